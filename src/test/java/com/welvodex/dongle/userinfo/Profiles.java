package com.welvodex.dongle.userinfo;

import com.welvodex.dongle.login.Accounts;

import java.util.Map;

import stubserver.ProfileEndpoints;

/** The profile tests' users: an account on the stand-in server, logged in, its profile loaded as the app keeps it. */
public final class Profiles {
    private Profiles() {
    }

    /** A new logged-in user whose profile fields are the given key/value pairs. */
    public static Map<String, Object> loggedIn(Object... fields) throws Exception {
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        for (int i = 0; i < fields.length; i += 2) {
            ProfileEndpoints.fields(user).put((String) fields[i], fields[i + 1]);
        }
        Accounts.logIn(user);
        return user;
    }

    /** The user's profile fields on the server. */
    public static Map<String, Object> fields(Map<String, Object> user) {
        return ProfileEndpoints.fields(user);
    }
}
