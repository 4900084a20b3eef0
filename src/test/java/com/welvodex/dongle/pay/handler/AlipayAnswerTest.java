/*
 * Feeds chosen Alipay result strings into the app's Alipay handling and checks what the pay screen
 * does with each. setUp signs up for race 102 and opens the pay screen with that record. payAndGet
 * connects an AlipayLauncher to an AlipayPresenterCallback over a PayPresenter on the same screen.
 * It then runs an AlipayTask whose PayTask returns the given string and drains the main looper so
 * the answer takes effect before the asserts.
 */
package com.welvodex.dongle.pay.handler;

import static com.welvodex.dongle.sports.Runners.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.welvodex.dongle.R;
import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.pay.view.PayActivity;
import com.welvodex.dongle.sports.Runners;
import com.welvodex.dongle.userinfo.model.SignRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * How the app handles each Alipay answer. The Alipay client is not here, so the test stands in for
 * it: a PayTask that gives the answer the test picks, run the way AlipayLauncher runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayAnswerTest {
    private PayActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        String signId = Runners.signUp(Runners.logIn(), "102");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("pay_info", SignRecord.parseJsonObject(Runners.post("/sign/detail", "id", signId).getJSONObject("data")));
        screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /** The answer reaches the screen as PayPresenter's Alipay path delivers it. */
    private void payAndGet(String answer) {
        // Choosing the Alipay row first puts the screen in the state a real attempt starts from.
        click(screen, R.id.ap_layout_zfb);
        AlipayLauncher launcher = new AlipayLauncher(screen);
        launcher.callback = new AlipayPresenterCallback(new PayPresenter(screen, screen));
        // Overriding pay bypasses the SDK, so the string passed in is the whole answer the app
        // sees.
        PayTask client = new PayTask(screen) {
            @Override
            public synchronized String pay(String orderInfo, boolean showLoading) {
                return answer;
            }
        };
        // run() executes on the test thread; idle() then runs whatever it handed to the main
        // thread.
        new AlipayTask(launcher, client, "out_trade_no=\"1\"").run();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void paidAnswerShowsTheSuccessDialog() {
        // resultStatus 9000 leads to the success ConfirmDialog, and its OK button closes the
        // screen.
        payAndGet("resultStatus={9000};memo={};result={success=\"true\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelAndFailureKeepTheScreen() {
        // 6001 and 8000 bring up no success dialog and leave confirm enabled for another try.
        payAndGet("resultStatus={6001};memo={user cancelled};result={}");
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(screen.findViewById(R.id.ap_btn_confirm_pay).isEnabled());
        payAndGet("resultStatus={8000};memo={};result={}");
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        payAndGet("resultStatus={4000};memo={system busy};result={}");
        // For 4000 the toast is the raw status followed by error, giving 4000error, and the screen
        // stays open.
        assertEquals("4000error", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
