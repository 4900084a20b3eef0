/*
 * Butter Knife binding for the sign-up screen: the constructor fills the activity's web view field
 * from the layout, and unbind lets go of the activity.
 */
package com.welvodex.dongle.sports;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.welvodex.dongle.R;
import com.welvodex.dongle.sports.webview.SignupWebView;

/**
 * Binds the sign-up page's web view.
 */
public class SignupH5ActivityUnbinder<T extends SignupH5Activity> implements Unbinder {
    protected T target;

    protected SignupH5ActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Throws when the layout has no view with this id or the view isn't a SignupWebView.
        target.signupWebView = finder.findRequiredViewAsType(source, R.id.signup_webview, "field 'signupWebView'", SignupWebView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
