/*
 * Bottom-aligned share sheet. It reads a ShareConfig and a ShareContent from its intent and wires
 * one click listener per channel. It then turns channel replies into ShareEvents posted on
 * EventBus. WeChat, QQ and Qzone taps are gated on the target app being installed. Weibo replies
 * arrive through onNewIntent and come back via onResponse. QQ results come through
 * onActivityResult. Scenes 2 and 3 close when the user returns to this screen.
 */
package com.welvodex.dongle.social.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welvodex.dongle.R;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.api.ShareConfig;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.util.AppUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

public class SocialShareActivity extends Activity implements IWeiboHandler.Response {
    /**
     * Both fields are set in onCreate. The listeners and lifecycle methods assume they are
     * non-null after that.
     */
    ShareConfig shareConfig;
    ShareContent shareScene;


    /**
     * Each listener keeps this activity to read shareConfig and shareScene and to set the scene's
     * action.
     */
    private void setupButtons() {
        findViewById(R.id.tv_wechat).setOnClickListener(new WeChatClickListener(this));
        findViewById(R.id.tv_wechat_timeline).setOnClickListener(new WeChatTimelineClickListener
                (this));
        findViewById(R.id.tv_weibo).setOnClickListener(new WeiboClickListener(this));
        findViewById(R.id.tv_qq).setOnClickListener(new QqClickListener(this));
        findViewById(R.id.tv_qzone).setOnClickListener(new QzoneClickListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
    }

    /**
     * The event coordinates are relative to this window. For example, with decor width 1080 and
     * slop 16, x = 1100 counts as outside but x = 1090 does not.
     */
    private boolean isTouchOutside(Activity activity, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decor = activity.getWindow().getDecorView();
        if (x < -slop || y < -slop || x > decor.getWidth() + slop ||
                y > decor.getHeight() + slop) {
            return true;
        }
        return false;
    }

    /**
     * WxApiHolder caches the API, so the app id here only matters on the very first call in the
     * process.
     */
    final boolean isWeChatInstalled() {
        IWXAPI api = WxApiHolder.getApi(this, "YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();
    }

    /**
     * Checks installation by package name.
     */
    final boolean isQqInstalled() {
        return AppUtils.isAppInstalled(this, "com.tencent.mobileqq");
    }

    /**
     * Replaces the default close animation with the slide-out animation and no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.snack_out);
    }

    /**
     * Only request codes 10103 and 10104 are handed to ShareManager and close the sheet. Other
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10104 || requestCode == 10103) {
            ShareManager.handleActivityResult(requestCode, resultCode, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_share);
        getWindow().setGravity(Gravity.BOTTOM);
        // This throws if the intent has no extras, and it throws a ClassCastException if "info"
        // holds another type.
        shareConfig = (ShareConfig) getIntent().getExtras().getSerializable("info");
        shareScene = (ShareContent) getIntent().getExtras().getSerializable("scene");
        setupButtons();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only scene 1 treats a new intent as a Weibo reply. It passes this activity, which
        // implements IWeiboHandler.Response, to ShareManager.
        if (shareScene.getScene() == 1) {
            ShareManager.handleWeiboResponse(intent, this);
            finish();
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // errCode 0 posts a 301 event with the scene's option. 1 posts 302. 2 posts 303 with an
        // exception carrying errMsg. Any other code posts nothing.
        switch (baseResponse.errCode) {
            case 0: {
                EventBus.getDefault().post(new ShareEvent(301, shareScene
                        .getScene(), shareScene.getOption(), shareScene.getExtra()));
                break;
            }
            case 1: {
                EventBus.getDefault().post(new ShareEvent(302, shareScene
                        .getScene(), shareScene.getExtra()));
                break;
            }
            case 2: {
                EventBus.getDefault().post(new ShareEvent(303, shareScene
                        .getScene(), new Exception("WBConstants.ErrorCode.ERR_FAIL: " +
                        baseResponse.errMsg), shareScene.getExtra()));
                break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // For scenes 2 and 3, returning to this activity closes it.
        if (shareScene.getScene() == 2 ||
                shareScene.getScene() == 3) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside tap posts a disabled cancel event but does not call finish here. The event
        // still goes to the default handling.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && isTouchOutside(this, event)) {
            ShareEvent evt = new ShareEvent(302, shareScene.getScene(),
                    shareScene.getExtra());
            evt.setEnabled(false);
            EventBus.getDefault().post(evt);
        }
        return super.onTouchEvent(event);
    }
}
