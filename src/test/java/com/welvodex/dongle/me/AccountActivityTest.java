/*
 * Tests the account connections screen for a logged-in user. In one test, the screen finds an
 * installed QQ package, starts the QQ login, takes its JSON response, and shows and stores the new
 * binding. In the other, taps on the WeChat and QQ rows without those apps give toasts, and the
 * phone and e-mail rows open the binding screen with different type extras. The activity is built
 * after the profile is logged in, so its rows reflect that user.
 */
package com.welvodex.dongle.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.bindphone.view.BindPhoneActivity;
import com.welvodex.dongle.me.view.AccountActivity;
import com.welvodex.dongle.userinfo.Profiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J23, J24: account connections; binding QQ to the account, and the rows that lead to binding phone and e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private Map<String, Object> user;
    private AccountActivity screen;

    /**
     * The server must be up and the user logged in before the activity is built, because the
     * screen fills its rows from the login info when it starts.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        user = Profiles.loggedIn();
        screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    /**
     * Reads the text of a child view inside one of the screen's included rows; the same child ids
     * repeat in every row, so the row id picks which one.
     */
    private String row(int rowId, int viewId) {
        return ((TextView) screen.findViewById(rowId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void qqIsBoundThroughTheQqClientAndShownAfterwards() {
        // The mobile row shows the account's phone wrapped in parentheses.
        assertEquals("(" + user.get("phone") + ")", row(R.id.aa_layout_mobile, R.id.lai_tv_content));
        assertEquals(screen.getString(R.string.wl_unbind), row(R.id.aa_layout_qq, R.id.lai_tv_desc));

        // Registering a package under the QQ package name makes the app see QQ as installed, so
        // tapping the row starts the QQ login for a result instead of showing the not-installed
        // toast.
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        screen.findViewById(R.id.aa_layout_qq).performClick();
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, login.intent.getPackage());
        // Hands back the response JSON the way the QQ client would. Its openid must reach the
        // server's user record as qq_open_id.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE,
                "{\"openid\":\"QQ-OPEN-1\",\"access_token\":\"qq-token\"}"));

        TestSupport.waitFor(() -> screen.getString(R.string.wl_change).equals(row(R.id.aa_layout_qq, R.id.lai_tv_desc)));
        assertEquals("QQ-OPEN-1", user.get("qq_open_id"));
        assertEquals(screen.getString(R.string.wl_bind_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingAppsAreNamedAndPhoneAndEmailRowsOpenBinding() {
        // No packages are installed in this test, so each tap only toasts which app is missing.
        screen.findViewById(R.id.aa_layout_wx).performClick();
        assertEquals(screen.getString(R.string.weixin_no_install), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.aa_layout_qq).performClick();
        assertEquals(screen.getString(R.string.qq_no_install), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.aa_layout_mobile).performClick();
        Intent phone = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), phone.getComponent().getClassName());
        // The binding screen is told which kind to bind through the "type" extra: 1 for the phone
        // row and 4 for the e-mail row.
        assertEquals(1, phone.getIntExtra("type", 0));
        screen.findViewById(R.id.aa_layout_email).performClick();
        assertEquals(4, shadowOf(screen).getNextStartedActivity().getIntExtra("type", 0));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.aa_layout_email).findViewById(R.id.lai_tv_content).getVisibility());
    }
}
