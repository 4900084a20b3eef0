/*
 * Shows a finished run with two child map fragments, stat text views filled through the
 * RunDoneShareView callbacks, and a share card built from the user profile and the record figures.
 * newInstance stores the route and the record as JSON arguments. onCreateView binds the views,
 * reads the arguments back and calls initMapFragments, which adds the maps, creates
 * RunHistoryPresenter2 with this fragment as its view and fills the share card. A tap opens the
 * detail activity, and loadTrackScreenshot captures the second map for sharing.
 */
package com.welvodex.dongle.map.view.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.feedback.view.FeedbackActivity;
import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.model.RunDoneRouteModel;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.history.RunHistoryPresenter2;
import com.welvodex.dongle.map.history.RunMapPresenter;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.map.view.RunDataDetailActivity;
import com.welvodex.dongle.map.view.callback.RunDoneShareView;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.DraweeHierarchyUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.FontUtils;
import com.welvodex.dongle.config.DateFormatUtils;
import com.welvodex.dongle.config.RouteUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RunDonePathFragment extends Fragment implements RunDoneShareView {

    private View rootView;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Built in initMapFragments. The distance, duration, calorie, step and speed figures for the
     * share card and the detail screen are read from it, keyed by the route's creation time.
     */
    RunHistoryPresenter2 pathCalculator;

    @BindView(R.id.tv_seeDetail_fragmentRunPath)
    TextView tvSeeDetail;
    @BindView(R.id.tv_time_fragmentRunPath)
    TextView tvTime;
    @BindView(R.id.tv_distance_fragmentRunPath)
    TextView tvDistance;
    @BindView(R.id.tv_minSpeed_fragmentRunPath)
    TextView tvMinSpeed;
    @BindView(R.id.tv_commonSpeed_fragmentRunPath)
    TextView tvCommonSpeed;
    @BindView(R.id.tv_maxSpeed_fragmentRunPath)
    TextView tvMaxSpeed;
    @BindView(R.id.fl_map)
    FrameLayout flMap;
    @BindView(R.id.ll_data)
    LinearLayout llData;

    /**
     * Share card root. setFontText and setTextById search only under it, so their ids must live in
     * this layout or the lookup returns null.
     */
    @BindView(R.id.rl_shareContent_runDone)
    RelativeLayout rlShareContent;
    @BindView(R.id.iv_map_runDone)
    ImageView ivMap;
    @BindView(R.id.iv_qrCode_runDone)
    ImageView mQrCodeView;
    @BindView(R.id.zavn_headImage_runDone)
    ZmDrawee zmAvantor;
    @BindView(R.id.iv_gender_runDone)
    ImageView ivGender;
    @BindView(R.id.tv_name_runDone)
    TextView tvName;

    /**
     * Filled by readArguments. Both stay null when there are no arguments, yet initMapFragments
     * dereferences them, so the fragment must be created through newInstance.
     */
    private RunDoneRouteModel routeModel;

    private RunDoneMapFragment mapFragment;

    private RunDoneMapFragment trackMapFragment;

    private RunRecord trackModel;

    private boolean finished = false;

    private LoadingTipDialog loadingDialog;

    /**
     * Serialises both models to JSON with Gson and stores them in the arguments so they survive
     * re-creation. The keys must match the ones readArguments reads.
     */
    public static RunDonePathFragment newInstance(RunDoneRouteModel model, RunRecord trackModel) {
        RunDonePathFragment fragment = new RunDonePathFragment();
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        String strModel = gson.toJson(model);
        String strTrackModel = gson.toJson(trackModel);
        bundle.putString("arguements_route", strModel);
        bundle.putString("arguements_track", strTrackModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_run_done_path,null);
        // Views are bound first because initMapFragments and fillShareContent use the bound
        // fields. readArguments comes before initMapFragments because both models are needed
        // there.
        ButterKnife.bind(this, rootView);
        readArguments();
        initMapFragments();
        return rootView;
    }

    private void setFontText(int viewId, String value) {
        TextView view = (TextView) rlShareContent.findViewById(viewId);
        view.setTypeface(FontUtils.getDinTypeface(getActivity()));
        view.setText(value);
    }

    /**
     * Shows the first argument as the step total only if it lies between distance / (height / 100)
     * × 1.1 and distance × 2. With height 170 and distance 1000, the lower bound is (int)(588.2 ×
     * 1.1) = 647 and the upper bound is 2000, so 800 is shown while 500 or 2500 show --. A height
     * of 0 with a positive distance pushes the lower bound to Integer.MAX_VALUE, so -- is shown.
     */
    private void updateStepCount(long duration, double distance) {

        int userHeight = ZmApplication.getInstance().getUserInfo().height;
        double strideLen = userHeight / 100f;
        int minPossibleSteps = (int) (distance / strideLen * 1.1);
        if (duration > (int) (distance * 2) || duration < minPossibleSteps) {

            setTotalStep("--");
        } else {
            setTotalStep(String.valueOf(duration));
        }
    }

    private void setTextById(int viewId, String text) {
        TextView view = (TextView) rlShareContent.findViewById(viewId);
        view.setText(text);
    }

    /**
     * The back key cannot cancel it; within this class only hideLoading2 dismisses it.
     */
    private void initLoadingDialog() {
        loadingDialog = new LoadingTipDialog(getActivity(), getString(R.string.is_loadding));
        loadingDialog.setCancelable(false);
    }

    private void readArguments() {

        Bundle bundle = getArguments();

        if (bundle != null) {
            String strModel = bundle.getString("arguements_route");
            String strTrackModel = bundle.getString("arguements_track");
            Gson gson = new Gson();
            routeModel = gson.fromJson(strModel, RunDoneRouteModel.class);
            trackModel = gson.fromJson(strTrackModel, RunRecord.class);
        }
    }

    private void initMapFragments() {

        FragmentManager fragmentManager = getChildFragmentManager();

        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // mapFragment is null on the first onCreateView of an instance, so both children are
        // created here. On a later call on the same instance the field is already set, and both
        // children are found by their tags instead.
        if (mapFragment == null) {

            // Sport type 1 marks the run as outside and validity 1 marks it as valid; any other
            // value gives false.
            boolean isOutSide = trackModel.getSportType() == 1;
            boolean isValid = trackModel.getValidity() == 1;

            mapFragment = RunDoneMapFragment.newInstance(routeModel, isOutSide, isValid, 10);
            trackMapFragment = RunDoneMapFragment.newInstance(routeModel, isOutSide, isValid, 30);
        } else {
            mapFragment = (RunDoneMapFragment) fragmentManager.findFragmentByTag(RunDoneMapFragment.class.getSimpleName());
            trackMapFragment = (RunDoneMapFragment) fragmentManager.findFragmentByTag(RunDoneMapFragment.class.getSimpleName() + "_track");
        }

        tvTime.setTypeface(FontUtils.getDinTypeface(getActivity()));
        tvDistance.setTypeface(FontUtils.getDinTypeface(getActivity()));
        tvMinSpeed.setTypeface(FontUtils.getDinTypeface(getActivity()));
        tvCommonSpeed.setTypeface(FontUtils.getDinTypeface(getActivity()));
        tvMaxSpeed.setTypeface(FontUtils.getDinTypeface(getActivity()));

        // The isAdded check stops a child recovered by tag from being added twice.
        // commitAllowingStateLoss commits even after state has been saved, so the add can be lost
        // if the activity is later restored.
        if (!mapFragment.isAdded()) {
            beginTransaction.add(R.id.container, mapFragment, RunDoneMapFragment.class.getSimpleName());
        }
        beginTransaction.commitAllowingStateLoss();

        // The second child is added in its own transaction, under its own tag.
        FragmentTransaction beginTransaction2 = getChildFragmentManager().beginTransaction();
        if (!trackMapFragment.isAdded()) {
            beginTransaction2.add(R.id.fl_map, trackMapFragment, RunDoneMapFragment.class.getSimpleName() + "_track");
        }
        beginTransaction2.commitAllowingStateLoss();

        // This fragment becomes the presenter's RunDoneShareView, whose callbacks below write into
        // the stat text views. The presenter must exist before fillShareContent reads from it.
        pathCalculator = new RunHistoryPresenter2(getActivity(), this, routeModel, trackModel);
        pathCalculator.updateRecordView(routeModel.getCreateTime());

        mapFragment.setCheatListener(new ReloadListener(this));
        mapFragment.setUploadListener(new PresenterCallbackImpl(this));

        mapFragment.setProjector(new ShareBottomPointProvider(this));
        trackMapFragment.setProjector(new MapPointProvider(this));

        // fillShareContent copies tvCommonSpeed's text, so it runs after updateRecordView to pick
        // up anything written there by that point.
        fillShareContent();
        adjustQrCodeSize();
    }

    /**
     * Sizes the QR image to the full screen width, with a height of width × 200 / 750 in integer
     * math. For example, a 1080-wide screen gives a height of 288. The cast requires the image's
     * parent to be a LinearLayout.
     */
    private void adjustQrCodeSize() {
        int imageWidth = AppUtils.getScreenWidth();
        int imageHeight = imageWidth * 200 / 750;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mQrCodeView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        mQrCodeView.setLayoutParams(layoutParams);
    }

    private void fillShareContent() {
        GenericDraweeHierarchy hierarchy = DraweeHierarchyUtils.buildHierarchyWithRounding(getResources(),
                R.mipmap.icon_camera, R.color.white, AppUtils.dipToPx(getActivity(), 3));
        zmAvantor.setHierarchy(hierarchy);

        UserInfo userInfo = ZmApplication.getInstance().getUserInfo();
        String path = userInfo.headUrl;
        // An empty or null headUrl falls back to a default avatar chosen by gender; otherwise the
        // URL is parsed and loaded by the drawee.
        if (TextUtils.isEmpty(path)) {
            zmAvantor.setImageResource(userInfo.isMale()? R.mipmap.icon_avator_man :R.mipmap.icon_avator_woman);
        } else {
            Uri imageUri = Uri.parse(path);
            zmAvantor.setImageURI(imageUri);
        }
        ivGender.setImageResource(userInfo.isMale()? R.mipmap.ic_male_small_selected: R.mipmap.ic_female_small_selected );
        tvName.setText(userInfo.nickName);

        // Each local is used for what its getter returns, not what its name says. stepCount (from
        // getRecordKcal) is shown as calories, duration (from getRecordStepCount) as steps, and
        // recordCalorie (from getRecordAvgSpeed) in the altitude field.
        double recordDistance = pathCalculator.getRecordDistance(routeModel.getCreateTime());
        double recordTime = pathCalculator.getRecordDuration(routeModel.getCreateTime());
        double stepCount = pathCalculator.getRecordKcal(routeModel.getCreateTime());
        long duration = pathCalculator.getRecordStepCount(routeModel.getCreateTime());
        double recordCalorie = pathCalculator.getRecordAvgSpeed(routeModel.getCreateTime());

        // The pace is copied from tvCommonSpeed's current text, which showError writes, rather
        // than computed here.
        String speedJunText = tvCommonSpeed.getText().toString();
        if (speedJunText == null) {
            speedJunText = "--";
        }
        setTimeText(DateFormatUtils.formatMinute(routeModel.getCreateTime() * 1000L));
        setTotalDistance(String.valueOf(RouteUtils.formatFloorTwoDecimals(recordDistance / 1000)));
        setTotalTime(DurationFormatter.format((long)(recordTime * 1000)));
        setAveragePace(speedJunText);
        setTotalCalorie(String.valueOf((int) Math.ceil(stepCount)));
        updateStepCount(duration, recordDistance);

        // String.format uses the default locale, so the decimal separator follows the device;
        // 3.456 shows as 3.46 under an English locale.
        setAltitudeDiff(String.format("%.2f", recordCalorie));

    }

    /**
     * Opens the detail screen with the same figures as the share card, the first map's points and
     * km points, the current tvCommonSpeed text and mapFragment.isInvalid(). The first map's
     * presenter must already be available.
     */
    @OnClick
    public void onClick() {
        EventTracker.trackQueryRunResultDetail(getActivity());
        RunMapPresenter presenter = mapFragment.getPresenter();

        double recordDistance = pathCalculator.getRecordDistance(routeModel.getCreateTime());
        double recordTime = pathCalculator.getRecordDuration(routeModel.getCreateTime());
        double stepCount = pathCalculator.getRecordKcal(routeModel.getCreateTime());
        long duration = pathCalculator.getRecordStepCount(routeModel.getCreateTime());
        double recordCalorie = pathCalculator.getRecordAvgSpeed(routeModel.getCreateTime());

        List<RunLocationModel> kmPointModels = presenter.getKmPoints();
        // add start marker
        List<RunLocationModel> locationModels = new ArrayList<>();
        // The list is ordered start, valid points, end. Start and end are added only when present,
        // so the list may hold just the valid points.
        RunLocationModel start = presenter.getStartPoint();
        if (start != null) {
            locationModels.add(start);
        }
        List<RunLocationModel> points = presenter.getValidPoints();
        locationModels.addAll(points);
        RunLocationModel end = presenter.getEndPoint();
        if (end != null) {
            locationModels.add(end);
        }

        // The dialog is shown and dismissed on the same thread around building the intent, before
        // startActivity is called.
        showLoading();
        Intent intent = RunDataDetailActivity.createIntent(getActivity(), locationModels, kmPointModels, recordDistance, recordTime,
                stepCount, duration, routeModel.getCreateTime(), recordCalorie, tvCommonSpeed.getText().toString(), mapFragment.isInvalid());
        hideLoading2();
        startActivity(intent);
    }

    final void showCheatDialog() {

        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.cheat_tip)
                .setPositiveButton(R.string.i_want_feedback, new DiscardRecordClickListener(this))
                .setNegativeButton(R.string.cancel, new KeepRecordClickListener(this))
                .create()
                .show();
    }

    final void openFeedback() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    public void showLoading() {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The view callbacks map onto the stat views as follows: title to tvMinSpeed, subtitle to
     * tvMaxSpeed, error to tvCommonSpeed, message to tvTime and result to tvDistance.
     */
    @Override
    public void showTitle(String title) {
        tvMinSpeed.setText(title);
    }

    public void setMapGesturesEnabled(boolean gesturesEnabled) {
        mapFragment.setUploadEnabled(gesturesEnabled);
    }

    /**
     * Before capturing, hides the track map's buttons and, when isFilled is true, its map; nothing
     * here shows them again. The bitmap reaches listener through ShareImageCallback, and the
     * method returns true in every case.
     */
    public boolean loadTrackScreenshot(boolean isFilled, ShareImageListener listener) {
        if (trackMapFragment != null) {
            trackMapFragment.setButtonsVisible(false);
            trackMapFragment.setMapHidden(isFilled);
        }
        trackMapFragment.takeScreenshot(new ShareImageCallback(this, listener));
        return true;
    }

    public void hideLoading2() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showSubtitle(String data) {
        tvMaxSpeed.setText(data);
    }

    public void setMapTouchable(boolean touchable) {
        mapFragment.setUploadVisible(touchable);
    }

    /**
     * This callback leaves the loading dialog open. It marks the fragment finished and hides the
     * first map's upload control through setMapTouchable(false).
     */
    @Override
    public void hideLoading() {
        finished = true;
        setMapTouchable(false);
    }

    @Override
    public void showError(String text) {
        tvCommonSpeed.setText(text);
    }

    @Override
    public void showMessage(String data) {
        tvTime.setText(data);

    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void showResult(String totalDistance) {
        tvDistance.setText(totalDistance);
    }

    public void setTotalDistance(String totalDistance) {
        setFontText(R.id.tv_totalDistance_runDataDetail, totalDistance);
    }

    public void setTotalTime(String totalTime) {
        setFontText(R.id.tv_totalTime_runDataDetail, totalTime);
    }

    public void setAveragePace(String averagePace) {
        setFontText(R.id.tv_averagePace_runDataDetail, averagePace);
    }

    public void setTotalCalorie(String totalCalorie) {
        setFontText(R.id.tv_totalCal_runDataDetail, totalCalorie);
    }

    public void setTotalStep(String totalStep) {
        setFontText(R.id.tv_totalStep_runDataDetail, totalStep);
    }

    public void setAltitudeDiff(String altitudeDiff) {
        setFontText(R.id.tv_altitudeDiff_runDataDetail, altitudeDiff);
    }

    public void setTimeText(String timeText) {
        setTextById(R.id.tv_time_run, timeText);
    }
}
