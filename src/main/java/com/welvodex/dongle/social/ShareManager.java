package com.welvodex.dongle.social;

import android.app.Activity;
import android.content.Intent;

import com.welvodex.dongle.R;
import com.welvodex.dongle.social.api.ShareConfig;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.social.share.QqShareHelper;
import com.welvodex.dongle.social.share.ShareResultListener;
import com.welvodex.dongle.social.share.SocialShareActivity;
import com.welvodex.dongle.social.share.WeChatShareHelper;
import com.welvodex.dongle.social.share.WeiboShareHelper;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

/**
 * Opens the share sheet and sends the picked share to WeChat, QQ or Weibo. Every outcome is posted
 * on EventBus as a ShareEvent: 301 success, 302 cancel, 303 failure.
 */
public class ShareManager {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * The listener of the last QQ share; QQ hands its result back through onActivityResult.
     */
    private static IUiListener qqListener;

    /**
     * Opens SocialShareActivity with the content as "scene" and a config built from it as "info".
     * The config's extra data is the app name, which QQ shows as the source.
     */
    public static void shareWithDefaultConfig(Activity activity, ShareContent content) {
        ShareConfig config = new ShareConfig();
        config.setTitle(content.getTitle());
        config.setContent(content.getContent());
        config.setImageUrl(content.isImage() ? content.getImagePath() : content.getLogoUrl());
        config.setExtraData(activity.getString(R.string.app_name));
        Intent intent = new Intent(activity, SocialShareActivity.class);
        intent.putExtra("info", config);
        intent.putExtra("scene", content);
        activity.startActivity(intent);
    }

    /**
     * WeChat chat session.
     */
    public static void shareWithChannel(Activity activity, String title, ShareContent content) {
        if (content.isImage()) {
            WeChatShareHelper.shareImage(activity, WECHAT_APP_ID, content.getImagePath(), resultListener(content));
        } else {
            // The helper hands its third argument to the task as the title and its fourth as the
            // description.
            WeChatShareHelper.shareWebpage(activity, WECHAT_APP_ID, title, content.getContent(),
                    content.getTargetUrl(), content.getLogoUrl(), resultListener(content));
        }
    }

    /**
     * WeChat timeline.
     */
    public static void shareToTimeline(Activity activity, String title, ShareContent content) {
        if (content.isImage()) {
            WeChatShareHelper.shareImageToTimeline(activity, WECHAT_APP_ID, content.getImagePath(), resultListener(content));
        } else {
            WeChatShareHelper.shareWebpageToTimeline(activity, WECHAT_APP_ID, title, content.getContent(),
                    content.getTargetUrl(), content.getLogoUrl(), resultListener(content));
        }
    }

    /**
     * QQ friend; appName is the config's extra data.
     */
    public static void shareToSession(Activity activity, String appName, ShareContent content) {
        qqListener = new QqResultListener(content);
        if (content.isImage()) {
            QqShareHelper.shareLocalImage(activity, QQ_APP_ID, content.getImagePath(), appName, qqListener);
        } else {
            QqShareHelper.shareWebPage(activity, QQ_APP_ID, content.getTitle(), content.getContent(),
                    content.getTargetUrl(), content.getLogoUrl(), appName, qqListener);
        }
    }

    /**
     * Qzone; appName is the config's extra data.
     */
    public static void shareToQzone(Activity activity, String appName, ShareContent content) {
        qqListener = new QqResultListener(content);
        if (content.isImage()) {
            QqShareHelper.shareLocalImageToQzone(activity, QQ_APP_ID, appName, content.getImagePath(), qqListener);
        } else {
            QqShareHelper.shareNews(activity, QQ_APP_ID, content.getTitle(), content.getContent(),
                    content.getTargetUrl(), content.getLogoUrl(), qqListener);
        }
    }

    /**
     * Weibo: a web page card with imageUrl as its thumbnail; the reply comes back to
     * SocialShareActivity.onNewIntent. A local image is its own thumbnail.
     */
    public static void shareWithoutDescription(Activity activity, String imageUrl, ShareContent content) {
        String target = content.isImage() ? content.getImagePath() : content.getTargetUrl();
        WeiboShareHelper.shareWebpage(activity, WEIBO_APP_KEY, null, content.getTitle(),
                content.isImage() ? content.getTitle() : content.getContent(), imageUrl, target, null);
    }

    /**
     * QQ replies with request codes 10103 (QQ) and 10104 (Qzone).
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    public static void handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        IWeiboShareAPI api = WeiboShareHelper.getWeiboApi();
        if (api != null) {
            api.handleWeiboResponse(intent, response);
        }
    }

    private static ShareResultListener resultListener(final ShareContent content) {
        return new ShareResultListener() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new ShareEvent(301, content.getScene(), content.getOption(), content.getExtra()));
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ShareEvent(303, content.getScene(), e, content.getExtra()));
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new ShareEvent(302, content.getScene(), content.getExtra()));
            }
        };
    }

    private static class QqResultListener implements IUiListener {
        final ShareContent content;

        QqResultListener(ShareContent content) {
            this.content = content;
        }

        @Override
        public void onComplete(Object o) {
            EventBus.getDefault().post(new ShareEvent(301, content.getScene(), content.getOption(), content.getExtra()));
        }

        @Override
        public void onError(UiError uiError) {
            EventBus.getDefault().post(new ShareEvent(303, content.getScene(),
                    new Exception("QQ share failed"), content.getExtra()));
        }

        @Override
        public void onCancel() {
            EventBus.getDefault().post(new ShareEvent(302, content.getScene(), content.getExtra()));
        }
    }
}
