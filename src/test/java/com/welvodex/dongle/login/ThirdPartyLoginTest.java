/*
 * Drives third-party login on LoginActivity by acting as each platform's client app: it catches
 * the request the screen starts, builds the answer that client would send and delivers it back. An
 * open id the server doesn't know leads to BindPhoneActivity with the id and a platform number. A
 * Weibo uid already stored on an account logs straight in. WeChat takes another path: the
 * WeChatClient shadow catches its request, and its answer arrives through WXEntryActivity. That
 * test therefore sends the response with the SDK and builds that activity from the resulting
 * intent.
 */
package com.welvodex.dongle.login;

import static com.welvodex.dongle.login.Accounts.click;
import static com.welvodex.dongle.login.Accounts.clickExpecting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.WeChatClient;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.bindphone.view.BindPhoneActivity;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * J2: log in with QQ, WeChat or Weibo. The test plays the part of the platform's client app: it
 * receives the app's request and answers as the client would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatClient.class, instrumentedPackages = "com.tencent.mm.opensdk")
public class ThirdPartyLoginTest {
    private LoginActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
        // The WeChatClient shadow is set to report the client as installed before the screen is
        // built.
        WeChatClient.installed = true;
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Adds a package to Robolectric's package manager shadow so the screen finds the client
     * installed; without it the QQ button only shows the not-installed toast.
     */
    private static void installClient(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void assertBindPhoneOpened(String openId, int platType) {
        // For an unbound account, the login screen finishes and starts the bind-phone screen with
        // "type" 2, the open id and the platform number (1 for QQ and 2 for WeChat in these
        // tests).
        TestSupport.waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(openId, next.getStringExtra("open_id"));
        assertEquals(platType, next.getIntExtra("plat_type", 0));
    }

    @Test
    public void qqAnswerOfAnUnboundAccountOpensBindPhone() {
        installClient("com.tencent.mobileqq");
        click(screen, R.id.ls_layout_login_qq);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The QQ login request is started for a result with the SDK's REQUEST_LOGIN code and is
        // addressed to the client's package.
        assertEquals(Constants.REQUEST_LOGIN, request.requestCode);
        assertEquals("com.tencent.mobileqq", request.intent.getPackage());

        String openId = "qq" + Accounts.newPhone();
        // The client's answer is a JSON string in the "key_response" extra that carries the open
        // id and an access token.
        Intent answer = new Intent().putExtra("key_response",
                "{\"openid\":\"" + openId + "\",\"access_token\":\"qq-token\"}");
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);

        assertBindPhoneOpened(openId, 1);
    }

    @Test
    public void qqNeedsItsClientAndReportsACancel() {
        clickExpecting(screen, R.id.ls_layout_login_qq, R.string.qq_no_install);

        installClient("com.tencent.mobileqq");
        click(screen, R.id.ls_layout_login_qq);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled result must produce the wl_u_cancel_auth toast.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(screen.getString(R.string.wl_u_cancel_auth), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboAnswerOfABoundAccountLogsIn() {
        Map<String, Object> user = Accounts.create(Accounts.newPhone(), "", "secret12");
        String uid = "wb" + Accounts.newPhone();
        // Storing the uid under "wb_open_id" on the server record binds the Weibo account to this
        // user.
        user.put("wb_open_id", uid);

        click(screen, R.id.ls_layout_login_sian_weibo);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo", request.intent.getPackage());
        // Weibo's answer comes as plain extras: the uid, an access token and the expiry in seconds
        // as a string.
        Intent answer = new Intent().putExtra("uid", uid).putExtra("access_token", "wb-token")
                .putExtra("expires_in", "3600");
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);

        TestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(user.get("zm_id"), ZmApplication.getInstance().getLoginInfo().zmId);
    }

    @Test
    public void weChatAnswerReachesTheLoginThroughWXEntryActivity() {
        click(screen, R.id.ls_layout_login_weixin);
        // The shadow records the request the app handed to WeChat, which must be an auth request.
        assertTrue(WeChatClient.received instanceof SendAuth.Req);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code" + Accounts.newPhone();
        // The response carries the same state as the request.
        resp.state = ((SendAuth.Req) WeChatClient.received).state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        // MMessageActV2.send starts an activity aimed at the app's package, and the test reads
        // that intent from the application shadow.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent toApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat marks its messages so
        assertEquals(WXEntryActivity.class.getName(), toApp.getComponent().getClassName());

        // WXEntryActivity passes the answer on and finishes itself at once.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, toApp).setup().get();
        assertTrue(entry.isFinishing());
        // The expected open id is "wx" plus the hex of the code's String.hashCode(). For a code
        // "ab" that is 97*31+98 = 3105 = 0xc21, which gives "wxc21".
        assertBindPhoneOpened("wx" + Integer.toHexString(resp.code.hashCode()), 2);
    }
}
