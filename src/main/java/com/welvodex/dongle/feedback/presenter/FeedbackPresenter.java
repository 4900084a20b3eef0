/*
 * Loads and saves a per-user feedback draft in the local database, and submits feedback with
 * optional images to the server. loadDraft shows the draft at once, or first fetches the profile
 * through FeedbackLoginListener, which calls back into showDraft. For images, uploadImages and
 * FeedbackUploadHandler call each other once per image, and FeedbackSendHandler then handles the
 * final submission. Those helper classes update the package-private fields userInfo, feedEntity
 * and sent from their callbacks.
 */
package com.welvodex.dongle.feedback.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.FeedEntityDao;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.cache.DatabaseManager;
import com.welvodex.dongle.feedback.model.FeedEntity;
import com.welvodex.dongle.feedback.view.FeedbackView;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.util.AppInfo;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends BaseRequest implements FeedbackContract {
    /**
     * Held weakly so the presenter does not keep the screen alive. After detach, getView() returns
     * null.
     */
    private WeakReference<FeedbackView> viewRef;
    UserInfo userInfo;
    private UserApi dataManager;
    FeedEntity feedEntity;
    /**
     * Set by FeedbackSendHandler after a successful send so that saveDraft stops writing the sent
     * text back.
     */
    boolean sent = false;

    public FeedbackPresenter(UserInfo userInfo, FeedbackView listener) {
        this.userInfo = userInfo;
        this.viewRef = new WeakReference<>(listener);
        dataManager = new UserApi(ZmApplication.getInstance());
    }


    /**
     * Reads the stored draft only for a non-empty uid and keeps it in feedEntity for later saves
     * and deletion. When there is no draft, the view gets empty strings.
     */
    void showDraft(String uid) {
        String cotent = "", contracts = "";
        if (!TextUtils.isEmpty(uid)) {
            feedEntity = queryDraft(uid);
            if (feedEntity != null) {
                cotent = feedEntity.cotent;
                contracts = feedEntity.contracts;
            }
        }
        FeedbackView view = getView();
        if (view == null) return;
        view.hideLoading();
        view.setFeedbackContent(cotent, contracts);
    }

    private FeedEntity queryDraft(String uid) {
        FeedEntityDao feedEntityDao = DatabaseManager.getInstance().getDatabase().getSession().getFeedEntityDao();
        // Only the first row for the uid is used, and an empty result gives null.
        List<FeedEntity> list = feedEntityDao.queryBuilder().where(FeedEntityDao.Properties.Uid.eq(uid)).build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private void fetchContacts(Context context) {
        new UserProfilePresenter(context, new FeedbackLoginListener(this)).fetchProfile();
    }

    @Override
    public void detach() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void loadDraft(Context context) {
        // getView() is used without a null check, so this must be called while the view is
        // attached; the same holds for send.
        getView().showLoading(ZmApplication.getInstance().getString(R.string.loading));
        // A null zmId means the profile is not known yet, so FeedbackLoginListener shows the draft
        // once the fetch answers.
        if (userInfo.zmId == null) {
            fetchContacts(context);
        } else {
            showDraft(userInfo.zmId);
        }
    }

    @Override
    public void send(Context context, String title, String cotent, List<String> imageUris) {
        getView().showLoading(context.getString(R.string.sending));
        List<Uri> uris = new ArrayList<>();
        if (imageUris != null && imageUris.size() > 0) {
            for (String imageUri : imageUris) {
                // Every image is compressed into the cache on the calling thread before any upload
                // starts.
                uris.add(ImageFileUtils.saveCompressedImageToCache(context, Uri.parse(imageUri)));
            }
        }
        uploadImages(uris, 0, title, cotent, new ArrayList<String>());
    }

    @Override
    public void saveDraft(String cotent, String contracts) {
        // Without a user id there is no key for the draft row, so nothing is saved.
        if (sent || TextUtils.isEmpty(userInfo.zmId)) return;
        if (feedEntity == null) {
            feedEntity = new FeedEntity(null, userInfo.zmId, cotent, System.currentTimeMillis(), contracts);
            DatabaseManager.getInstance().getDatabase().getSession().insert(feedEntity);
            // feedEntity is replaced by the row read back by uid, which later calls update and a
            // successful send deletes.
            feedEntity = queryDraft(userInfo.zmId);
        } else {
            feedEntity.cotent = cotent;
            feedEntity.contracts = contracts;
            feedEntity.update();
        }
        LogUtils.logInfo("bad-boy", "fed: " + feedEntity.toString());
    }

    private void sendFeedback(String title, String content, List<String> imageUris) {
        String systemVersion = AppInfo.getSystemVersion();
        String deviceModel = AppInfo.getDeviceModel();
        dataManager.submitFeed(new FeedbackSendHandler(this, ZmApplication.getInstance()), Uri.parse(ApiConfig.feedbackAddUrl), title,
                content, systemVersion, deviceModel, imageUris);
    }

    // Uploads the images one at a time, then sends the feedback with the collected remote urls.
    final void uploadImages(List<Uri> imageUris, int i, String title, String content, List<String> imageRemoteUris) {
        // Stops once i reaches the list size. With two images, i values 0 and 1 upload, and i of 2
        // sends. An empty or null list sends at once.
        if (imageUris != null && imageUris.size() > i) {
            Uri imageUri = imageUris.get(i);
            // The remote file name is the last path segment of the local uri, e.g.
            // ".../cache/a.jpg" gives "a.jpg".
            String[] strs = imageUri.toString().split("/");
            String fileName = strs[strs.length - 1];
            dataManager.uploadBackground(new FeedbackUploadHandler(this, ZmApplication.getInstance(), imageRemoteUris
                    , imageUris, i, title, content), imageUri, fileName);
        } else {
            sendFeedback(title, content, imageRemoteUris);
        }
    }

    final void showError(String ret) {
        // Does nothing after detach, so late network callbacks never reach a released view.
        if (hasView()) {
            FeedbackView view = getView();
            view.hideLoading();
            view.showToast(ret);
        }
    }

    public boolean hasView() {
        return getView() != null;
    }

    public FeedbackView getView() {
        return viewRef != null ? viewRef.get() : null;
    }

}
