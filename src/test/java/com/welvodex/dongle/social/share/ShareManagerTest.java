/*
 * Checks that share outcomes reach the default EventBus as ShareEvent objects. A plain host
 * activity calls ShareManager, and the intent that call starts is used to build the
 * SocialShareActivity sheet. The Events subscriber collects each event in order; it is registered
 * in setUp and unregistered in tearDown so that it does not outlive a test. One test answers
 * through the WeChat handler, the other through QQ's activity result.
 */
package com.welvodex.dongle.social.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;
import com.welvodex.dongle.R;
import com.welvodex.dongle.network.WeChatApiHandler;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.social.ShareManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/** J31: the share sheet's outcomes as ShareEvents on the app's bus, for a page with a JS callback and for a local picture. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    public static class Events {
        /**
         * Holds events in arrival order, so the tests can index into it.
         */
        final List<ShareEvent> got = new ArrayList<>();

        @Subscribe
        public void on(ShareEvent event) {
            got.add(event);
        }
    }

    private final Events events = new Events();
    private Activity host;

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private SocialShareActivity openSheet(ShareContent content) {
        ShareManager.shareWithDefaultConfig(host, content);
        return Robolectric.buildActivity(SocialShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void weChatAnswerReachesTheBusWithTheCallbackName() throws Exception {
        // The last argument is the page's JS callback name, expected back as the cancel event's
        // extra.
        SocialShareActivity sheet = openSheet(new ShareContent(0, "Title", "Text", "", "http://example.com/page", "onShared"));
        sheet.shareScene.setAction(2);
        ShareManager.shareWithChannel(sheet, sheet.getString(R.string.app_name), sheet.shareScene);
        Thread.sleep(500); // the share task runs on its own thread

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // A cancel and then a success from WeChat give two events in that order, code 302 and then
        // code 301.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WeChatApiHandler.getInstance().onResp(resp);
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        WeChatApiHandler.getInstance().onResp(resp);

        assertEquals(2, events.got.size());
        assertEquals(302, events.got.get(0).getCode());
        assertEquals("onShared", events.got.get(0).getExtra());
        assertEquals(301, events.got.get(1).getCode());
        assertEquals("wechat", ShareContent.getSceneName(events.got.get(1).getScene()));
    }

    @Test
    public void localPictureGoesToQzoneAndAFailedAnswerIsReported() {
        // QQ's package is installed in the shadow package manager before the share, so the sheet
        // can hand off to QQ.
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // This three-argument content carries a local file path and no callback name.
        SocialShareActivity sheet = openSheet(new ShareContent(0, "Run", "/sdcard/run.png"));

        sheet.findViewById(R.id.tv_qzone).performClick();
        // The Qzone button records 4 in ShareEvent.lastClick.
        assertEquals(4, ShareEvent.lastClick);
        ShadowActivity.IntentForResult toQq = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals("/sdcard/run.png", toQq.intent.getStringExtra("imageLocalUrl"));
        // The request sent to QQ carries req_type 5 together with the local image path.
        assertEquals(5, toQq.intent.getIntExtra("req_type", 0));
        assertEquals(sheet.getString(R.string.app_name), toQq.intent.getStringExtra("appName"));

        // An OK result with an empty intent yields a single event with code 303, scene 5 and
        // action 2; its extra is null because this content has no callback.
        shadowOf(sheet).receiveResult(toQq.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, events.got.size());
        ShareEvent event = events.got.get(0);
        assertEquals(303, event.getCode());
        assertEquals(5, event.getScene());
        assertEquals(2, event.getActionType());
        assertNull(event.getExtra());
    }
}
