/*
 * Drives the entry-fee screen against the in-process test server. Each test signs up for race 102,
 * loads that sign record from /sign/detail into the pay_info extra, then picks a payment row and
 * presses confirm. WeChatClient, installed as a Robolectric shadow, plays the WeChat client, and
 * its static installed and received fields are shared by every test. Results are read from the UI
 * (toasts, dialogs, finishing) and from the server's sports.signs table through sign().
 */
package com.welvodex.dongle.pay;

import static com.welvodex.dongle.sports.Runners.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.WeChatClient;
import com.welvodex.dongle.pay.view.PayActivity;
import com.welvodex.dongle.sports.Runners;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** J3: pay the entry fee. /sign/pay opens an order; the test plays the WeChat client where a case needs one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatClient.class, instrumentedPackages = "com.tencent.mm.opensdk")
public class PayActivityTest {
    private PayActivity screen;
    private String signId;

    @Before
    public void setUp() throws Exception {
        // Static fields on the shadow survive from one test to the next, so they are cleared
        // before the screen is built; a test that needs WeChat sets installed itself.
        WeChatClient.installed = false;
        WeChatClient.received = null;
        TestSupport.server();
        String zmId = Runners.logIn();
        signId = Runners.signUp(zmId, "102");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        // The screen takes a parsed SignRecord, so the record is fetched from the server rather
        // than built by hand.
        intent.putExtra("pay_info", SignRecord.parseJsonObject(Runners.post("/sign/detail", "id", signId).getJSONObject("data")));
        screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * Finds this test's sign-up row in the server table by id; get() throws if no row matches,
     * which fails the test.
     */
    private Map<String, Object> sign() {
        List<Map<String, Object>> signs = TestSupport.server().table("sports.signs", CopyOnWriteArrayList::new);
        return signs.stream().filter(s -> signId.equals(s.get("id"))).findFirst().get();
    }

    /**
     * The row must be chosen before confirm: pressing confirm with no method chosen only shows a
     * toast, as the third test checks.
     */
    private void payBy(int row) {
        click(screen, row);
        click(screen, R.id.ap_btn_confirm_pay);
    }

    /** WeChat's answer, sent as the client sends it, reaches the app through WXPayEntryActivity. */
    private void weChatAnswers(int errCode) {
        // The request reaches the fake client some time after confirm returns, so the test waits
        // for it before building the reply.
        TestSupport.waitFor(() -> WeChatClient.received != null);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The reply reuses the prepayId of the request it answers.
        resp.prepayId = ((PayReq) WeChatClient.received).prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The same token string goes into the bundle and into args.token, as the client sends
        // them.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // send starts an activity in the app's package; Robolectric only records it, so the Intent
        // is taken from the started-activity queue and the entry activity is built by hand.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent toApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), toApp.getComponent().getClassName());
        // Building the entry activity delivers the answer to the app; it is expected to finish at
        // once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, toApp).setup().get().isFinishing());
    }

    @Test
    public void weChatPaymentEndsWithTheSuccessDialog() {
        WeChatClient.installed = true;
        payBy(R.id.ap_layout_wx);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);

        // The prepay id comes from the order the server opened, whose ids start with wxZM.
        assertTrue(((PayReq) WeChatClient.received).prepayId.startsWith("wxZM"));
        // is_paying is 1 once an order has been opened for the sign-up; pressing OK on the success
        // dialog then closes the screen.
        assertEquals(1, sign().get("is_paying"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutWeChatTheOrderStaysUnpaid() {
        payBy(R.id.ap_layout_wx);
        // The attempt has ended when confirm is enabled again; without WeChat no PayReq ever
        // reaches the client.
        TestSupport.waitFor(() -> screen.findViewById(R.id.ap_btn_confirm_pay).isEnabled());
        assertEquals(screen.getString(R.string.weixin_no_install), ShadowToast.getTextOfLatestToast());
        assertNull(WeChatClient.received);
    }

    @Test
    public void aMethodMustBeChosenAndAlipayNeedsItsApp() {
        assertEquals("Half marathon", Runners.text(screen.getWindow().getDecorView(), R.id.ap_tv_project_name));
        // The fee label and the amount are separate views; joined they give the full line, with
        // the amount shown to two decimals.
        assertEquals("Entry fee: 100.00 yuan", Runners.text(screen.getWindow().getDecorView(), R.id.ap_tv_fee_title)
                + Runners.text(screen.getWindow().getDecorView(), R.id.ap_tv_fee));
        click(screen, R.id.ap_btn_confirm_pay);
        assertEquals(screen.getString(R.string.please_choose_pay_way), ShadowToast.getTextOfLatestToast());
        // With no Alipay package installed, choosing Alipay stops before any order is opened, so
        // is_paying stays 0.
        payBy(R.id.ap_layout_zfb);
        assertEquals(screen.getString(R.string.zfb_no_install), ShadowToast.getTextOfLatestToast());
        assertEquals(0, sign().get("is_paying"));
    }

    @Test
    public void alipaySdkAnswersUnpaidHere() {
        // Registering a package under Alipay's name makes the app treat Alipay as installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        payBy(R.id.ap_layout_zfb);
        TestSupport.waitFor(() -> screen.findViewById(R.id.ap_btn_confirm_pay).isEnabled());
        // The order is opened (is_paying 1), but the Alipay SDK has no client to talk to, so its
        // answer is a failure shown as a toast ending in error, and the screen stays open.
        assertEquals(1, sign().get("is_paying"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("error"));
        assertFalse(screen.isFinishing());
    }
}
