/*
 * Shows the user's medals grouped by category and lets them share a picture of the medals they
 * have won. onCreate builds the presenter and an empty adapter, then initViews shows a loading
 * dialog and asks the presenter to load; the presenter answers through onGetMedalsSuccess or
 * onGetMedalsFailed. On success, medals with status 1 go into the static winMedals list, which
 * MedalLayout also reads. The off-screen share view is then filled and measured, the share button
 * appears, and the medal images are downloaded ahead of time. Sharing draws that view into a PNG
 * after network, shareability and storage-permission checks, and the outcome returns as a
 * ShareEvent over EventBus.
 */
package com.welvodex.dongle.medal.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.medal.ImageDownloader;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.medal.MedalHelper;
import com.welvodex.dongle.medal.adapter.MedalListAdapter;
import com.welvodex.dongle.medal.model.MedalCategory;
import com.welvodex.dongle.medal.model.MedalInfo;
import com.welvodex.dongle.medal.presenter.MedalPresenter;
import com.welvodex.dongle.social.BitmapUtils;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.medal.ShareRecorder;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MyMedalsActivity extends BaseActivity implements MyMedalsView {

    /**
     * Static so that MedalLayout can hand it to the detail screen. It is rebuilt on each
     * successful load and set to null in onDestroy, so a later screen does not see stale medals.
     */
    public static ArrayList<MedalInfo> winMedals; // 获得的奖牌数据，共享图片要用。

    private MedalListAdapter adapter;
    private MedalPresenter presenter;

    @BindView(R.id.iv_top_left)
    ImageView ivTopLeft;

    @BindView(R.id.tv_top_left)
    TextView tvTopLeft;

    @BindView(R.id.ll_top_layout_left)
    LinearLayout llTopLayoutLeft;

    @BindView(R.id.tv_top_middle)
    TextView tvTopMiddle;

    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;

    @BindView(R.id.ll_top_layout_right)
    LinearLayout llTopLayoutRight;

    @BindView(R.id.tv_top_right)
    TextView tvTopRight;

    @BindView(R.id.lv_medals) // 奖牌列表
    ListView lvMedals;

    @BindView(R.id.iv_empty) // 空状态
    ImageView ivEmpty;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    @BindView(R.id.rl_share_medals_layout) // 分享数据页面
    RelativeLayout rlShareView;

    /**
     * Backs only the first, empty adapter. A successful load installs a new adapter over the
     * returned data and leaves this list untouched.
     */
    private List<MedalCategory> medalGroups; // 奖牌列表数据
    private TextView tvMedalWinCount; // 获奖数量

    /**
     * Must run before initViews, which sets this adapter on the list and calls the presenter.
     */
    private void initPresenter() {
        medalGroups = new ArrayList<>();
        adapter = new MedalListAdapter(medalGroups);
        presenter = new MedalPresenter();
        presenter.attachView(this);
    }

    /**
     * When the empty image is shown, the toolbar gets a solid status-bar color. Hiding the image
     * changes nothing else.
     */
    private void showEmptyState(boolean show) {
        ivEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            rlToolbar.getBackground().setAlpha(0);
            rlToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_black));
            LogUtils.logDebug("medal-log", "show: " + show);
        }
    }

    private void initViews() {
        ivTopRight.setImageResource(R.mipmap.icon_share);
        ivTopRight.setVisibility(View.VISIBLE);

        tvTopMiddle.setText(getString(R.string.my_medals));

        rlToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_black));

        // header view
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.header_my_medals, lvMedals, false);

        tvMedalWinCount = (TextView) headerView.findViewById(R.id.tv_num_of_medal_win);

        // The header height keeps a 392:750 ratio to the screen width. Example: a 1080px-wide
        // screen gives 1080 * 392 / 750 = 564px.
        int height = AppUtils.getScreenWidth() * 392 / 750;
        // Inflating with the list as parent but without attaching gives the header list-type
        // LayoutParams, which this cast requires.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);

        lvMedals.addHeaderView(headerView);

        lvMedals.setAdapter(adapter);

        lvMedals.setOnScrollListener(new MyMedalsScrollListener(this));

        // This runs before any data arrives, so the share button stays hidden unless winMedals
        // already holds medals.
        updateTopRightVisibility();

        // The dialog stays up until one of the presenter callbacks dismisses it.
        loadingDialog.show();
        presenter.loadMyMedals();
    }

    /**
     * Fills the off-screen share layout with the user's nickname, avatar and won medals, then
     * measures it so saveShareImage can size its bitmap.
     */
    private void fillShareView() {
        ImageView topImage = (ImageView) rlShareView.findViewById(R.id.iv_top);
        RelativeLayout.LayoutParams topImageParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        topImageParams.height = AppUtils.getScreenWidth() * 392 / 750;
        topImage.setLayoutParams(topImageParams);

        UserInfo userInfo = ZmApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            TextView tvNickName = (TextView) rlShareView.findViewById(R.id.tv_nick_name);

            if (!TextUtils.isEmpty(userInfo.nickName)) {
                tvNickName.setText(userInfo.nickName); // 昵称
            }

            ZmDrawee drawee = (ZmDrawee) rlShareView.findViewById(R.id.zm_avantor);

            if (!TextUtils.isEmpty(userInfo.headUrl)) {
                drawee.setImageURI(Uri.parse(userInfo.headUrl)); // 头像
            } else {
                // Without an avatar URL, a default image is chosen by the user's gender.
                drawee.setImageResource(userInfo.isMale() ?
                        R.mipmap.icon_avator_man : R.mipmap.icon_avator_woman);
            }
        }

        // 奖牌列表
        MedalLayout medalLayout = (MedalLayout) rlShareView.findViewById(R.id.flow_layout_medals);
        medalLayout.setMedalList(winMedals);

        // Measure specs of 0 mean UNSPECIFIED in both directions, which yields the layout's
        // natural size.
        rlShareView.measure(0, 0);
        int rlHeight = rlShareView.getMeasuredHeight();
        int sysHeight = AppUtils.getScreenHeight() - MedalHelper.getStatusBarHeight(MyMedalsActivity.this);
        // If the share layout is shorter than the screen minus the status bar, the QR image is
        // pushed down by the difference. Example: a 1920px screen, a 60px status bar and a 1500px
        // layout add 360px to its top margin.
        int topOffset = sysHeight - rlHeight;
        if (topOffset > 0) {
            ImageView ivQr = (ImageView) findViewById(R.id.iv_qr);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivQr.getLayoutParams();
            params.topMargin = params.topMargin + topOffset;
            ivQr.setLayoutParams(params);
        }
    }

    /**
     * 分享奖章
     */
    private void share() {
        // Sharing requires, in order: a network connection; at least one won medal, with every won
        // medal shareable per MedalHelper; and, on Android 6.0 and later, permission to write
        // external storage.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.net_disconnect));
            return;
        }

        // 所有奖牌都可分享时才能分享
        boolean canShare = false;
        // The loop stops at the first medal that cannot be shared. A null or empty list also
        // blocks sharing.
        if (winMedals != null && winMedals.size() > 0) {
            for (MedalInfo medalInfo : winMedals) {
                canShare = MedalHelper.isShareable(medalInfo);
                if (!canShare) {
                    break;
                }
            }
        } else {
            canShare = false;
        }

        if (!canShare) {
            new ConfirmDialog(this, getString(R.string.cannt_share),
                    getString(R.string.cannt_share_desc), 0, false).show();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // The toast shows when the system offers no rationale, such as on a first request
                // or after the user asked not to be asked again. The permission request is made
                // either way.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AppUtils.showToast(this, getString(R.string.need_write_permission));
                }
                // Request code 17 is matched in onRequestPermissionsResult, which calls share
                // again once the permission is granted.
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 17);
                return;
            }
        }

        String shareImage = saveShareImage();
        if (shareImage != null) {
            // The option value 69633 set here is the same one onShareResult filters on.
            ShareManager.shareWithDefaultConfig(this, new ShareContent(69633,
                    getString(R.string.app_name), shareImage));
        } else {
            AppUtils.showToast(this, getString(R.string.process_img_failed));
        }
    }

    private void preloadMedalImages() {
        if (winMedals != null) {
            ImageDownloader imageDownloader = ImageDownloader.getInstance();
            for (MedalInfo medalInfo : winMedals) {
                // Each won medal's image is saved to MedalHelper.getLocalPath, the file
                // MedalLayout.bindMedal uses before falling back to the remote URL.
                imageDownloader.download(medalInfo.getImageUrl(), MedalHelper.getLocalPath(medalInfo.getImageUrl()), null);
            }
        }
    }

    private void updateTopRightVisibility() {
        // The share button shows only when at least one medal is won.
        int visibility = (winMedals == null || winMedals.size() == 0) ? View.GONE : View.VISIBLE;
        llTopLayoutRight.setVisibility(visibility);// 右上角
    }

    public String saveShareImage() {
        // Draws the share layout into a bitmap as wide as the screen and as tall as its last
        // measure in fillShareView. The bitmap is written to share.png at the external storage
        // root; the method returns that path, or null if saving fails.
        String saveFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/share.png";
        Bitmap bitmap = Bitmap.createBitmap(AppUtils.getScreenWidth(), rlShareView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas imageCanvas = new Canvas(bitmap);
        rlShareView.draw(imageCanvas);
        // Detaches the bitmap from the canvas once drawing is finished.
        imageCanvas.setBitmap(null);
        return BitmapUtils.saveBitmap(bitmap, saveFile) ? saveFile : null;
    }

    @Override
    public void onGetMedalsFailed(String cause) {
        LogUtils.logDebug(tag, "showGetMyMedalsFail, msg: " + cause);
        // A failed load shows the empty state, dismisses the loading dialog and shows the error
        // text as a toast.
        showEmptyState(true);
        loadingDialog.dismiss();
        Toast.makeText(MyMedalsActivity.this, cause, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetMedalsSuccess(List<MedalCategory> data) {
        // A new adapter over the returned categories replaces the one created in initPresenter.
        adapter = new MedalListAdapter(data);
        lvMedals.setAdapter(adapter);

        winMedals = new ArrayList<>();

        for (MedalCategory medalCategory : data) {
            if (medalCategory.medals != null) {
                for (MedalInfo medalInfo : medalCategory.medals) {
                    // Only non-null medals with status 1 count as won. Categories whose medal list
                    // is null are skipped.
                    if (medalInfo != null && medalInfo.status == 1) {
                        winMedals.add(medalInfo);
                        LogUtils.logDebug("medal-log", "mediaInfo: " + medalInfo.toString());
                    }
                }
            }
        }

        if (winMedals.size() > 0) {
            tvMedalWinCount.setText(getString(R.string.num_of_medal_win_format, winMedals.size()));
        } else {
            tvMedalWinCount.setText("");
        }

        // winMedals must be complete before these calls, because both the share view and the share
        // button read it.
        fillShareView();

        updateTopRightVisibility();

        loadingDialog.dismiss();

        // Images are requested only after the list is shown and the dialog is dismissed.
        preloadMedalImages();
    }

    /**
     * Cancels the dialog and any pending presenter request, then finishes. onDestroy calls this
     * method.
     */
    protected void onExit() {
        loadingDialog.cancel();
        presenter.cancelRequest();
        finish();
    }

    @OnClick({R.id.ll_top_layout_left, R.id.ll_top_layout_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_layout_left:
                finish();
                break;
            case R.id.ll_top_layout_right:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medals);
        ButterKnife.bind(this);

        initPresenter();
        initViews();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: cancel pending work, unregister from EventBus, detach the presenter from
        // this view, then clear the shared won list.
        onExit();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
        winMedals = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only code 17, the storage request made by share. A grant retries share; a denial
        // shows a toast explaining that the permission is needed.
        switch (requestCode) {
            case 17:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    share();
                } else {
                    AppUtils.showToast(this, getString(R.string.need_write_permission));
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Events are delivered on the main thread, so toasts can be shown here directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShareResult(ShareEvent event) {
        // Share events with any other option value are ignored. Tracking passes 2 when the event
        // carries extra data and 1 otherwise.
        if (event.getOption() == 69633) { // 分享
            EventTracker.trackShare(this, event.getExtra() != null ? 2 : 1,
                    getString(R.string.my_medals), ShareEvent.lastClick, event.getActionType());

            switch (event.getCode()) {
                // Per the log text, 301 means success: it shows a toast and adds 5 to the share
                // score. 302 means cancel and 303 means failure.
                case 301:
                    LogUtils.logDebug(tag, "onShareResult#ShareBusEvent.TYPE_SUCCESS "
                            + ShareContent.getPlatformName(event.getScene()) + " " + event.getOption());
                    AppUtils.showToast(this, getString(R.string.share_success));
                    ShareRecorder.getInstance().addScore(5);
                    break;
                case 302:
                    LogUtils.logDebug(tag, "onShareResult#ShareBusEvent.TYPE_CANCEL "
                            + ShareContent.getPlatformName(event.getScene()) + " ");
                    // 弹出取消提示
                    if (event.isEnabled() && !event.isCompleted()) {
                        AppUtils.showToast(this, getString(R.string.wl_share_cancel));
                    }
                    break;
                case 303:
                    Exception e = event.getError();
                    LogUtils.logDebug(tag, "onShareResult#ShareBusEvent.TYPE_FAILURE "
                            + ShareContent.getPlatformName(event.getScene())
                            + " " + e.toString());
                    AppUtils.showToast(this, getString(R.string.share_failed));
                    break;
            }

        }
    }
}
