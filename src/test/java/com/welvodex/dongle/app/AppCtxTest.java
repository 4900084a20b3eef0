package com.welvodex.dongle.app;

import static org.junit.Assert.assertEquals;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.common.utils.UserInfoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.android.api.JPushInterface;

/** An app started with a member's saved login knows the member: the home screen sends its push token for that id. */
@RunWith(RobolectricTestRunner.class)
public class AppCtxTest {
    @Test
    public void theSavedLoginGivesTheUserIdAtStart() {
        UserInfoConfig.writeConfigInfo(RuntimeEnvironment.getApplication(), true, "424242", "13900424242", "x");
        TestSupport.server();
        // the app's start: in a new process the first use of AppCtx does this (its static initializer)
        AppCtx.getInstance();
        assertEquals("424242", AppCtx.uid);

        Map<String, Map<String, Object>> users = TestSupport.server().table("bizUsers", ConcurrentHashMap::new);
        Map<String, Object> member = new ConcurrentHashMap<>();
        member.put("id", "424242");
        member.put("mobile", "13900424242");
        users.put("424242", member);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> JPushInterface.getRegistrationID(home).equals(member.get("token")));
    }
}
