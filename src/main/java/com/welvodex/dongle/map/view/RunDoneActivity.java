/*
 * Shows the record of one finished run. On create it reads a create time, an optional route id and
 * an upload flag from the intent, then hands the first two to a RunDoneRoutePresenter, which gets
 * this activity as both its context and its loading view. The presenter's route model and track
 * feed the path, data and detail fragments, which take turns in one container and are reused by
 * their class-name tags. Sharing goes through doShare: a network check, then the storage
 * permission (request 17, retried on grant), then a hide-map confirm dialog. Share results come
 * back over EventBus, which is registered at the end of onCreate and unregistered in onDestroy.
 */
package com.welvodex.dongle.map.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.ConfirmDialog;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.feedback.view.FeedbackActivity;
import com.welvodex.dongle.map.history.RunDoneRoutePresenter;
import com.welvodex.dongle.map.view.callback.RunDoneLoadingView;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.map.view.fragment.RunDoneDataFragment;
import com.welvodex.dongle.map.view.fragment.RunDoneDetailFragment;
import com.welvodex.dongle.map.view.fragment.RunDonePathFragment;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class RunDoneActivity extends BaseActivity implements RunDoneLoadingView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.rg_run_done)
    RadioGroup rgRunDone;
    @BindView(R.id.rb_path)
    RadioButton rbPath;
    @BindView(R.id.rb_data)
    RadioButton rbData;
    @BindView(R.id.rb_detail)
    RadioButton rbDetail;
    @BindView(R.id.rb_chart)
    RadioButton rbChart;
    /**
     * Built on the first doShare that has the permission, then reused on later taps.
     */
    ConfirmDialog hideMapDialog = null;
    /**
     * Null until showPathFragment runs; finish() asks it whether the run is finished before
     * setting RESULT_OK.
     */
    RunDonePathFragment pathFragment;
    private RunDoneRoutePresenter presenter;
    private long createTime;
    private String routeId;
    private boolean fromUpload;
    /**
     * Cancelable dialog for route loading, driven by the presenter through showLoading and
     * hideLoading; share progress uses the inherited loadingDialog instead.
     */
    private LoadingTipDialog loadingDialog4;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Carries only the create time, so readIntentExtras gets a null route id and fromUpload false.
     */
    public static Intent createIntent(Context context, long createTime) {
        Intent intent = new Intent(context, RunDoneActivity.class);
        intent.putExtra("intent_create_time", createTime);
        return intent;
    }

    public static Intent createIntentWithRoute(Context context, long createTime, String routeId) {
        Intent intent = createIntent(context, createTime);
        intent.putExtra("intent_route_id", routeId);
        return intent;
    }

    /**
     * Marks an entry from the upload screen, where back goes to MainActivity instead of popping
     * the task stack.
     */
    public static Intent createIntentFromUpload(Context context, long createTime, boolean fromUpload) {
        Intent intent = createIntent(context, createTime);
        intent.putExtra("intent_is_from_upload", fromUpload);
        return intent;
    }


    /**
     * Only the header back icon is handled here; any other id falls through.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_done);
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops share events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the inherited dialog as non-cancelable, then posts a RunDoneUploadTask carrying
     * showHidden 200 ms later on a Handler tied to the calling thread's looper.
     */
    final void showProgressDialog(boolean showHidden) {
        loadingDialog.setTitle(getString(R.string.picture_doing));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        new Handler().postDelayed(new RunDoneUploadTask(this, showHidden), 200);
    }

    private void initLoadingDialog() {
        loadingDialog4 = new LoadingTipDialog(this, getString(R.string.is_loadding));
        loadingDialog4.setCancelable(true);
    }

    /**
     * Missing extras fall back to createTime 0, a null routeId and fromUpload false; with a null
     * intent, the fields keep those same Java defaults.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            createTime = intent.getLongExtra("intent_create_time", 0);
            routeId = intent.getStringExtra("intent_route_id");
            fromUpload = intent.getBooleanExtra("intent_is_from_upload", false);
        }
    }

    /**
     * The loading dialog is created before loadRoute, so a showLoading call during the load finds
     * it ready.
     */
    private void initViews() {

        presenter = new RunDoneRoutePresenter(this, this);
        initLoadingDialog();
        presenter.loadRoute(createTime, routeId);

        // The share icon stays hidden until checkShareState finds the run valid.
        ivSet.setVisibility(View.GONE);
        ivSet.setImageResource(R.mipmap.icon_share);
        tvTitle.setText(R.string.record_detail);
        rgRunDone.setOnCheckedChangeListener(new RunDoneTabListener(this));

    }

    final void openFeedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * A fragment already registered under the class-name tag is reused, so it keeps the route
     * model it was first built with. commitAllowingStateLoss avoids the exception thrown after
     * onSaveInstanceState, but the change can be lost on restore.
     */
    final void showDetailFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        RunDoneDetailFragment detailFragment = (RunDoneDetailFragment) fm.findFragmentByTag(RunDoneDetailFragment.class.getSimpleName());
        detailFragment = detailFragment == null ? RunDoneDetailFragment.newInstance(presenter.getRouteModel()) : detailFragment;
        ft.replace(R.id.container, detailFragment, RunDoneDetailFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    final void showDataFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        RunDoneDataFragment dataFragment = (RunDoneDataFragment) fm.findFragmentByTag(RunDoneDataFragment.class.getSimpleName());
        dataFragment = dataFragment == null ? RunDoneDataFragment.newInstance(presenter.getRouteModel()) : dataFragment;
        ft.replace(R.id.container, dataFragment, RunDoneDataFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * The check keeps dismiss off a dialog that was never shown or is already closed.
     */
    final void dismissProgressDialog() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * The dialog is rebuilt if it is null, and show is skipped while it is already visible, so
     * repeated calls show only one dialog.
     */
    @Override
    public void showLoading() {
        if (loadingDialog4 == null)
            initLoadingDialog();
        if (!loadingDialog4.isShowing())
            loadingDialog4.show();
    }

    /**
     * The message goes to a toast rather than into the loading dialog's text.
     */
    @Override
    public void showLoadingMessage(String message) {
        AppUtils.showToast(this, message);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog4 != null && loadingDialog4.isShowing())
            loadingDialog4.dismiss();
    }

    public void checkShareState() {
        // a flagged run shows the cheat tip instead of enabling sharing
        if (presenter.getTrack().getValidity() == 1) {
            showCheatDialog();
        } else {
            ivSet.setVisibility(View.VISIBLE);
            ivSet.setImageResource(R.mipmap.icon_share);
        }
    }

    /**
     * Unlike the other two tabs, this keeps the fragment in a field and also passes the
     * presenter's track to newInstance.
     */
    public void showPathFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        pathFragment = (RunDonePathFragment) fm.findFragmentByTag(RunDonePathFragment.class.getSimpleName());
        pathFragment = pathFragment == null ? RunDonePathFragment.newInstance(presenter.getRouteModel(), presenter.getTrack()) : pathFragment;
        ft.replace(R.id.container, pathFragment, RunDonePathFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    private void showCheatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cheat_tip).setPositiveButton(R.string.i_want_feedback, new RunDoneExitCancelListener(this))
                .setNegativeButton(R.string.cancel, new RunDoneExitConfirmListener(this)).create().show();
    }

    @OnClick
    public void doShare() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.net_disconnect));
            return;
        }
        if (android.support.v4.content.ContextCompat.checkSelfPermission(RunDoneActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The rationale flag is false both on a first request and after the user picked don't
            // ask again; in both cases a toast is shown before requesting.
            boolean show = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!show)
                AppUtils.showToast(RunDoneActivity.this, getString(R.string.need_write_permission));
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
        } else {
            if (hideMapDialog == null) {
                hideMapDialog = new ConfirmDialog(this, getString(R.string.hide_map), true);
                hideMapDialog.setListener(new RunDoneUploadListener(this));
            }
            hideMapDialog.show();
        }
    }

    @Override
    public void finish() {
        if (pathFragment != null && pathFragment.isFinished()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (fromUpload) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] givenPermissions, int[] grantResults) {
        switch (requestCode) {
            // storage permission requested by doShare
            case 17:
                // An empty result array, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling doShare again rechecks the network and now passes the permission
                    // check, so the hide-map dialog opens.
                    doShare();
                } else {
                    AppUtils.showToast(RunDoneActivity.this, getString(R.string.need_write_permission));
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, givenPermissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShareResult(ShareEvent result) {
        EventTracker.trackShare(this, result.getExtra() != null ? 2 : 1,
                this.toString(), ShareEvent.lastClick, result.getActionType());
        switch (result.getCode()) {
            case 301:
                LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_SUCCESS " + ShareContent.getSceneName(result.getScene()) + " " + result.getOption());
                AppUtils.showToastWithGravity(this, getString(R.string.share_success), 0);
                break;
            case 303:
                Exception error = result.getError();
                LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_FAILURE " + ShareContent.getSceneName(result.getScene()) + " " + error.toString());
                AppUtils.showToastWithGravity(this, getString(R.string.share_failed), 0);
                break;
            case 302:
                LogUtils.logInfo(tag, "onShareResult#ShareBusEvent.TYPE_CANCEL " + ShareContent.getSceneName(result.getScene()) + " ");
                // A cancel toast appears only if the event is enabled and not already completed.
                if (result.isEnabled() && !result.isCompleted()) {
                    AppUtils.showToast(this, getString(R.string.wl_share_cancel));
                }
                break;
            default:
                break;
        }
        dismissProgressDialog();
    }


}
