/*
 * Shows the result screen just after a run. A TempRouteModel arrives as JSON in the intent and is
 * handed to a RunDoneUploadPresenter's startUpload, and its totals are formatted into the stat
 * views. loadRouteAndShowMap then takes the presenter's RunDoneRouteModel, sets the height view
 * and places a RunDoneMapFragment in the container. The upload button disables itself and calls
 * finishUpload. Giving up deletes the run by create time from the database, the operation log and
 * the run files, then opens MainActivity, as back also does.
 */
package com.welvodex.dongle.map.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.config.RouteUtils;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.map.util.SpeedFormatter;
import com.welvodex.dongle.map.greendao.gen.TrackDbManager;
import com.welvodex.dongle.map.history.RunDoneUploadPresenter;
import com.welvodex.dongle.map.location.RunFileWriter;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.map.view.fragment.RunDoneMapFragment;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.FontUtils;
import com.google.gson.Gson;

public class RunDoneUploadActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_total_distance)
    TextView tvTotalDistance;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_total_runtime)
    TextView tvTotalRuntime;
    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.btn_upload)
    Button btnUpload;
    private TempRouteModel tempRoute;
    private RunDoneUploadPresenter presenter;
    private TrackDbManager routeDao;
    private LoadingTipDialog loadingDialog5;
    private RunDoneMapFragment mapFragment;
    /**
     * Null until loadRouteAndShowMap assigns it, and giveUpRun reads its create time.
     */
    private RunDoneRouteModel routeModel;
    private boolean needPauseTip;

    /**
     * The route travels as a Gson JSON string that readIntentExtras parses back into a
     * TempRouteModel.
     */
    public static Intent createIntent(Context context, TempRouteModel tempRoute) {
        Intent intent = new Intent(context, RunDoneUploadActivity.class);
        intent.putExtra("intent_route", new Gson().toJson(tempRoute));
        return intent;
    }

    public static Intent createIntentWithPauseTip(Context context, TempRouteModel tempRoute, boolean needPauseTip) {
        Intent intent = createIntent(context, tempRoute);
        intent.putExtra("intent_is_need_pause_tip", needPauseTip);
        return intent;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            String routeStr = intent.getStringExtra("intent_route");
            // A missing extra gives a null string, which Gson turns into a null tempRoute.
            tempRoute = new Gson().fromJson(routeStr, TempRouteModel.class);
            needPauseTip = intent.getBooleanExtra("intent_is_need_pause_tip", false);
        }
    }

    /**
     * Presenter, routeDao and stat views are all filled from tempRoute here, so readIntentExtras
     * must run first.
     */
    private void initViews() {

        if (needPauseTip)
            showPauseTip();

        presenter = new RunDoneUploadPresenter(this);
        presenter.startUpload(tempRoute);

        routeDao = TrackDbManager.getInstance(this);

        tvTotalDistance.setTypeface(FontUtils.getDinTypeface(this));
        tvTotalRuntime.setTypeface(FontUtils.getDinTypeface(this));
        tvHeight.setTypeface(FontUtils.getDinTypeface(this));
        tvUsed.setTypeface(FontUtils.getDinTypeface(this));
        tvSpeed.setTypeface(FontUtils.getDinTypeface(this));
        // The distance is divided by 1000 before formatting; for example, 5230 gives 5.23.
        tvTotalDistance.setText(RouteUtils.formatFloorTwoDecimals(tempRoute.getTotalRunDistance() / 1000.0));
        tvTotalRuntime.setText(DurationFormatter.format(tempRoute.getTotalRunTimeStamp()));
        // For example, distance 5000 and time 1500000 give 5000 * 1000.0 / 1500000 ≈ 3.33. A time
        // of 0 gives Infinity, or NaN if the distance is also 0, rather than an exception, because
        // the division is in double.
        double speed = tempRoute.getTotalRunDistance() * 1000.0 / tempRoute.getTotalRunTimeStamp();
        tvSpeed.setText(SpeedFormatter.format(speed));
        tvUsed.setText(RouteUtils.formatOneDecimal(tempRoute.getCalorie()));
        // The back icon gives way to a give-up text, and the share icon turns INVISIBLE, so it
        // keeps its layout space.
        ivBack.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        ivSet.setVisibility(View.INVISIBLE);
        tvLeft.setText(getString(R.string.giveup));
        tvTitle.setText(getString((R.string.run_done)));

    }

    private void showPauseTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The OK button has a null listener, so it only dismisses the dialog.
        builder.setMessage(R.string.this_run_has_over_one_hour_has_auto_finished).setPositiveButton(R.string.sure, null).create().show();
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                EventTracker.trackRunResultOperate(this, getString(R.string.giveup_upload), true);
                showGiveUpDialog();
                break;
            case R.id.btn_upload:
                // The button is disabled before finishUpload so repeated taps cannot start it
                // twice; only a later setUploadEnabled(true) turns it back on.
                setUploadEnabled(false);
                presenter.finishUpload();
                break;
            default:
                break;
        }
    }

    /**
     * Needs routeModel, so it can run only after loadRouteAndShowMap. The track row, the
     * operation-log entry and the run files all share the same create time as their key.
     */
    final void giveUpRun() {
        routeDao.deleteTrack(routeModel.getCreateTime());
        RunOperationLog.getInstance().removeUploaded(routeModel.getCreateTime());
        RunFileWriter.removeFiles(routeModel.getCreateTime());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showGiveUpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The negative "give up" button gets the confirm listener; "think again" has a null
        // listener and just closes the dialog.
        builder.setMessage(R.string.run_upload_delete_alert).setNegativeButton(R.string.giveup, new RunDoneUploadConfirmListener(this))
                .setPositiveButton(R.string.think_again, null).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_done_upload);
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();

    }

    /**
     * Unlike the record screen's loading dialog, this one cannot be cancelled by the user.
     */
    private void initLoadingDialog() {
        loadingDialog5 = new LoadingTipDialog(this, getString(R.string.is_loadding));
        loadingDialog5.setCancelable(false);
    }

    public void loadRouteAndShowMap() {

        hideLoading();

        routeModel = presenter.getRouteModel();
        // If the peak altitude is below the route's start point, the height shows 0.0. Otherwise
        // it is peak minus tempRoute's own start altitude; for example, 120.5 - 100.0 shows 20.5.
        if (tempRoute.getMaxAlitude() < routeModel.getStartPoint().getAlititude())
            tvHeight.setText("0.0");
        else
            tvHeight.setText(RouteUtils.formatOneDecimal(tempRoute.getMaxAlitude() - tempRoute.getStartAlitude()));

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment already tagged is reused and keeps the arguments it was first built with.
        mapFragment = (RunDoneMapFragment) fm.findFragmentByTag(RunDoneMapFragment.class.getSimpleName());
        mapFragment = mapFragment == null ? RunDoneMapFragment.newInstance(routeModel, false, false, 10) : mapFragment;
        ft.replace(R.id.container, mapFragment, RunDoneMapFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    public void showUploadError() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.upload_error_title)
                .setMessage(R.string.upload_fail_msg).setPositiveButton(R.string.sure, new RunDoneUploadHistoryListener(this)).create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setUploadEnabled(boolean enabled) {
        // Clickable is switched with enabled, so the button ignores taps in both ways.
        btnUpload.setEnabled(enabled);
        btnUpload.setClickable(enabled);
    }

    /**
     * Builds the dialog on first use and shows it only if it is not already visible.
     */
    public void showLoading() {
        if (loadingDialog5 == null)
            initLoadingDialog();
        if (!loadingDialog5.isShowing())
            loadingDialog5.show();
    }

    public void hideLoading() {
        if (loadingDialog5 != null && loadingDialog5.isShowing())
            loadingDialog5.dismiss();
    }
}
