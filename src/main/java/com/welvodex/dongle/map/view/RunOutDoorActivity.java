/*
 * Run screen for an outdoor run, built on a 2D AMap map whose location source is a
 * RunTrackPresenter created with this activity as its RunDoneOverlayView. The presenter's
 * callbacks start and extend route polylines, fill the data text views, and raise end-of-run
 * dialogs or open the upload screen. onCreate binds views, reads the crash flag, sets up the map
 * and listeners, then takes a partial wake lock and starts a five-minute timer task; onDestroy
 * undoes these. The pause, continue, lock and end buttons run paired animations and log each
 * action to RunOperationLog, and a static field exposes the live screen.
 */
package com.welvodex.dongle.map.view;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.CircleProgressView;
import com.welvodex.dongle.common.customview.RunUnlockTipPopup;
import com.welvodex.dongle.map.util.GpsAccuracyLevels;
import com.welvodex.dongle.map.history.RunTrackPresenter;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.map.view.callback.RunDoneOverlayView;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.FontUtils;
import com.welvodex.dongle.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RunOutDoorActivity extends BaseActivity implements View.OnClickListener, RunDoneOverlayView {
    private static final String TAG = RunOutDoorActivity.class.getSimpleName();
    /**
     * Static handle to the live run screen: set in onCreate and cleared in both onDestroy and
     * onFinish, so it is null once the screen has gone.
     */
    public static RunOutDoorActivity instance;
    // 是否是从 Crash 后重启 APP
    @SuppressWarnings("FieldCanBeLocal")
    boolean isFromCrash;

    /**
     * Partial wake lock with ON_AFTER_RELEASE, created and acquired by acquireScreenWakeLock from
     * onCreate and released and nulled in onDestroy.
     */
    private WakeLock screenWakeLock;
    /**
     * Screen-dim wake lock with ACQUIRE_CAUSES_WAKEUP, created lazily by startKeepAlive.
     */
    private WakeLock cpuWakeLock;
    private PowerManager powerManager;
    /**
     * Timer and task for the periodic keep-alive; stopKeepAlive cancels and nulls both, so the
     * next startKeepAlive builds new ones, because a cancelled Timer cannot schedule again.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * True from onPause until onResume; onSuccess checks it so the auto-end dialog is only built
     * while the screen is in the foreground.
     */
    private boolean isPaused = false;

    private AMap aMap;
    /**
     * Collects every point that is drawn, across all segments, so fitBoundsToRoute can frame the
     * whole run; it is created once in initMap and never reset.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * State of the current route segment: highlightLocation and showKmLabel each start a new
     * polyline with a fresh one-point list, and removeLocationMarker and moveToLocation append to
     * that list and push all of it with setPoints.
     */
    private PolylineOptions polylineOptions;
    private Polyline polyline;
    private List<LatLng> latLngs;

    /**
     * Created in initMap and also set as the map's location source; set to null in onDestroy.
     */
    RunTrackPresenter presenter;

    @BindView(R.id.tv_current_speed)
    TextView tvCurrentSpeed;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_current_step)
    TextView tvCurrentStep;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_interval_distance)
    TextView tvIntervalDistance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_test_isvaild)
    TextView tvTestIsvaild;
    @BindView(R.id.tv_used)
    TextView tvUsed;

    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.iv_gps_signal)
    ImageView ivGpsSignal;
    @BindView(R.id.tv_gps_signal)
    TextView tvGpsSignal;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.rel_unlock)
    RelativeLayout relUnlock;
    @BindView(R.id.rel_end)
    RelativeLayout relEnd;
    @BindView(R.id.ll_pause)
    LinearLayout llPause;
    @BindView(R.id.ll_continue)
    LinearLayout llContinue;
    @BindView(R.id.ll_pause_tip)
    LinearLayout llPauseTip;
    @BindView(R.id.tv_pause_tip)
    TextView tvPauseTip;
    @BindView(R.id.rel_mapview)
    RelativeLayout relMapview;
    @BindView(R.id.ll_all_data)
    LinearLayout llAllData;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.ll_gps_signal)
    LinearLayout llGpsSignal;
    @BindView(R.id.progress_unlock)
    CircleProgressView progressUnlock;
    @BindView(R.id.progress_end)
    CircleProgressView progressEnd;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_set)
    ImageView ivSet;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * dataHeight is measured on each expand, and collapseData moves the panel back by that same
     * amount, so the panel returns to its starting position.
     */
    int dataHeight;
    int mapHeight;
    /**
     * Half the vertical gap between the pause and lock buttons, computed in onLockClicked.
     */
    float lockTranslationY;
    /**
     * 4002 means the next size toggle expands the map and 4001 means it collapses it; initMap
     * starts it at 4002.
     */
    private int mapSizeState;

    @Override
    @OnClick
    public void onClick(View view) {
        // Each branch records the action with EventTracker before acting on it; any other view id
        // falls through to default and nothing happens.
        switch (view.getId()) {
            case R.id.ll_pause:
                EventTracker.trackRunningOperate(this, getString(R.string.pause));
                onPauseClicked();
                break;
            case R.id.ll_continue:
                EventTracker.trackRunningOperate(this, getString(R.string.continue_run));
                onContinueClicked();
                break;
            case R.id.iv_lock:
                EventTracker.trackRunningOperate(this, getString(R.string.lock));
                onLockClicked();
                break;
            case R.id.tv_left:
                EventTracker.trackRunningOperate(this, getString(R.string.hidden));
                // The "hidden" action only calls onBackPressed, which opens MainActivity without
                // finishing this screen.
                onBackPressed();
                break;
            case R.id.iv_set:
                EventTracker.trackRunSetEntry(this);
                openRunMapSet();
                break;
            default:
                //empty
        }
    }

    private void openRunMapSet() {
        this.startActivity(RunMapSetActivity.createIntent(this));
    }

    /**
     * The flag is stored under "intent_is_from_crash", the same key that readIntentExtras reads
     * back.
     */
    public static Intent createIntent(Context context,boolean isFromCrash) {
        Intent intent = new Intent(context, RunOutDoorActivity.class);
        intent.putExtra("intent_is_from_crash", isFromCrash);
        return intent;
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapview.onCreate(savedInstanceState);
        aMap = mapview.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(MapConfig.zoom));
        //不显示定位按钮和缩放按钮
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        //定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        BitmapDescriptorFactory descriptorFactory = new BitmapDescriptorFactory();
        myLocationStyle.myLocationIcon(descriptorFactory.fromResource(R.mipmap.ic_my_location_style));
        aMap.setMyLocationStyle(myLocationStyle);
        //定位初始化
        presenter = new RunTrackPresenter(this);
        aMap.setLocationSource(presenter);
        // 显示定位层并可触发定位
        aMap.setMyLocationEnabled(true);
        //绘制路线
        boundsBuilder = new LatLngBounds.Builder();

        // The title bar replaces the back arrow with a left text action labelled "hidden".
        ivBack.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(getString(R.string.hidden));
        tvTitle.setText(getString(R.string.runing));

        //设置字体
        tvDistance.setTypeface(FontUtils.getDinTypeface(this));
        tvTime.setTypeface(FontUtils.getDinTypeface(this));
        tvSpeed.setTypeface(FontUtils.getDinTypeface(this));
        tvHigh.setTypeface(FontUtils.getDinTypeface(this));
        tvUsed.setTypeface(FontUtils.getDinTypeface(this));
        // Starting in state 4002 means the first size toggle always expands, so dataHeight is
        // measured before any collapse uses it.
        mapSizeState = 4002;
        relMapview.setFocusable(false);
        // readIntentExtras must have run already so that this log shows the real crash flag.
        LogUtils.logDebug(TAG, "is From crash -- " + isFromCrash);
        aMap.setOnMapLoadedListener(new RunOutDoorMapLoadedListener(this));
    }

    /** 启动保活程序 */
    private void startKeepAlive() {
        // Each object is created only when it is still null, so repeated calls reuse the
        // PowerManager, the wake lock and any live timer.
        if (powerManager == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        }
        if (cpuWakeLock == null) {
            cpuWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new RunOutDoorLightTimerTask(this);
        }
        //每隔 5 分钟执行一次
        timer.schedule(timerTask, 0, 5 * 60 * 1000);
    }

    /** 停止保活程序 */
    private void stopKeepAlive() {
        // The task is cancelled before the timer, and both are nulled so that startKeepAlive
        // creates fresh instances.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** 读取从跑步意图传过来的参数 */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // If the extra is missing, isFromCrash is set to false.
        if (intent != null) {
            isFromCrash = intent.getBooleanExtra("intent_is_from_crash", false);
        }
    }

    /**
     * 添加各种监听器
     */
    private void initListeners() {
        aMap.setOnMapClickListener(new RunOutDoorMapClickListener(this));
        // A single popup instance is shared by the unlock and end progress callbacks.
        final RunUnlockTipPopup unlockTipPopup = new RunUnlockTipPopup(this);
        progressUnlock.setAutoProgressCallback(new RunOutDoorUnlockTipListener(this, unlockTipPopup));
        progressEnd.setAutoProgressCallback(new RunOutDoorEndTipListener(this, unlockTipPopup));
    }

    /**
     * 点击暂停按钮瞬间回调方法
     */
    private void onPauseClicked() {
        // The steps run in this order: log the action, call the presenter, then switch to the
        // pause layout.
        RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_click_pause));
        presenter.registerPointListener();
        enterPauseLayout();
    }

    //点击继续按钮
    private void onContinueClicked() {
        RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_click_continue));
        tvTitle.setText(R.string.runing);
        presenter.registerRecordListener();
        llPauseTip.setVisibility(View.INVISIBLE);
        llGpsSignal.setVisibility(View.VISIBLE);
        // This reverses enterPauseLayout: relEnd moves 80 right and llContinue moves 80 left, and
        // both fade to alpha 0 and rotate back to 0. Because translationXBy is relative, each
        // pause must be matched by exactly one continue, or the buttons drift.
        relEnd.animate().translationXBy(AppUtils.dipToPx(this, 80)).rotation(0).alpha(0)
                .setDuration(500).setListener(new RunOutDoorEndAnimListener(this)).start();
        //透明度 0, 旋转还原
        llContinue.animate().translationXBy(-AppUtils.dipToPx(this, 80)).rotation(0).alpha(0).setListener(new RunOutDoorContinueHideListener(this)).setDuration(500).start();
        // The lock button fades back in over the same 500 ms as the other buttons.
        ivLock.animate().alpha(1).setDuration(500).setListener(new RunOutDoorLockShowListener(this)).start();

    }

    /**
     * Logs the end action and hands control to presenter.registerRouteCallback; no views change
     * here.
     */
    final void onEndClicked() {
        RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_click_end));
        presenter.registerRouteCallback();
    }

    private void onLockClicked() {
        RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_click_lock));
        //锁定屏幕，ivLock移到暂停按钮与自身之间的位置
        ivLock.setEnabled(false);
        llPause.setEnabled(false);
        tvLeft.setVisibility(View.INVISIBLE);
        ivSet.setVisibility(View.INVISIBLE);
        tvLeft.setEnabled(false);
        ivSet.setEnabled(false);
        // For example, with llPause at y 800 and ivLock at y 600, this gives (800 - 600) / 2 =
        // 100, so ivLock moves down 100 px to the midpoint between them.
        lockTranslationY = (llPause.getY() - ivLock.getY()) / 2;
        final ObjectAnimator x = ObjectAnimator.ofFloat(relUnlock, "scaleX", 0f, 1f);
        final ObjectAnimator y = ObjectAnimator.ofFloat(relUnlock, "scaleY", 0f, 1f);
        x.setDuration(500);
        y.setDuration(500);
        // The two scale animators are not started here; they are passed to
        // RunOutDoorUnlockAnimListener.
        ivLock.animate().translationYBy(lockTranslationY).setDuration(500).setListener(new RunOutDoorUnlockAnimListener(this, x, y)).start();
        llPause.animate().alpha(0).setDuration(500).setListener(new RunOutDoorPauseHideListener(this)).start();
    }

    final void hideUnlockView() {
        // Shrinks the unlock panel to scale 0 over 500 ms, and RunOutDoorUnlockEndListener reacts
        // when the animation ends.
        relUnlock.animate().scaleX(0).scaleY(0).setDuration(500).setListener(new RunOutDoorUnlockEndListener(this)).start();
    }

    /** 控制地图大小快捷键点击时候触发 */
    final void onSizeToggleClicked() {
        // Each tap flips between the two states, logging which direction it goes.
        if (mapSizeState == 4002) {
            RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_click_2_big));
            expandData();
            mapSizeState = 4001;
            return;
        }
        RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_click_2_small));
        collapseData();
        mapSizeState = 4002;
    }

    /**
     * expandData 数据区下移，地图变大
     * collapseData 数据区上移还原
     */
    private void expandData() {
        LogUtils.logDebug(TAG, "click2Big");
        // Both heights are read at tap time, so they reflect the current layout.
        dataHeight = llData.getHeight();
        mapHeight = mapview.getHeight();
        llAllData.animate().yBy(dataHeight).setListener(new RunOutDoorExpandListener(this))
                .setDuration(300).start();
    }

    private void collapseData() {
        // Moves the panel up by the dataHeight saved at the last expand.
        llAllData.animate().yBy(-dataHeight).setDuration(300)
                .setListener(new RunOutDoorMapResizeListener(this)).start();
    }

    /** 点亮屏幕 */
    public void wakeScreen() {
        // Acquiring a lock with ACQUIRE_CAUSES_WAKEUP turns the screen on, and releasing it at
        // once means nothing stays held afterward.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        WakeLock tempWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        tempWakeLock.acquire();
        tempWakeLock.release();
    }
    /**
     * 精度图标变化
     * { 5 : 4001; 4 : 4002; 3 : 4003; 2 : 4004; 1 : 4005}
     */
    public void updateGpsSignal(double accuracy) {
        // Maps each level to an icon, for example 4003 to ic_gps_signal_3; any level outside 4001
        // to 4005 leaves the current icon unchanged.
        int level = GpsAccuracyLevels.getLevel(accuracy);
        switch (level) {
            case 4001: {
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_5);
                break;
            }
            case 4002: {
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_4);
                break;
            }
            case 4003: {
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_3);
                break;
            }
            case 4004: {
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_2);
                break;
            }
            case 4005: {
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_1);
                break;
            }
        }
    }

    /**
     * 移动地图到指定位置
     */
    public void animateToLocation(LatLng latLng) {
        // A null point is ignored; otherwise only the map centre changes and the zoom stays as it
        // is.
        if (latLng != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    @Override
    public void addLocationMarker(RunLocationModel locationModel) {
        // Markers are not stored, so each added marker stays on the map.
        MarkerOptions options = new MarkerOptions();
        options.position(locationModel.getLatLng());
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_point_origin));
        aMap.addMarker(options);
    }

    @Override
    public void drawTempRoute(TempRouteModel tempRouteModel) {
        // 停止计时
        stopKeepAlive();
        // 跳转到跑步完成页面
        startActivity(RunDoneUploadActivity.createIntent(RunOutDoorActivity.this, tempRouteModel));
        // Closes the run screen after the upload screen has been launched.
        finish();
    }

    @Override
    public void showToast(String message) {
        // The message is written into tvTime; no toast is shown.
        tvTime.setText(message);
    }

    public RunTrackPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void highlightLocation(RunLocationModel locationModel) {
        // Starts a segment in the default line colour. The earlier polyline stays on the map, and
        // the new list holds only this point, so a line appears only once a second point is
        // appended.
        LatLng latLng = locationModel.getLatLng();
        polylineOptions = new PolylineOptions();
        polylineOptions.width(MapConfig.mapLineWidth);
        polylineOptions.color(getResources().getColor(R.color.run_map_line_default));
        polyline = aMap.addPolyline(polylineOptions);
        latLngs = new ArrayList<>();
        latLngs.add(latLng);
        boundsBuilder.include(locationModel.getLatLng());
    }

    @Override
    public void showDialog(String message) {
        tvDistance.setText(message);
    }

    public void fitBoundsToRoute() {
        // Builds the bounds from every included point and frames them with 0 px padding, then
        // removes the camera-change listener.
        LatLngBounds bounds = boundsBuilder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        aMap.setOnCameraChangeListener(null);
    }
    @Override
    public void showKmLabel(RunLocationModel locationModel) {
        // Works like highlightLocation, but the new segment uses the run_map_line_invaild_default
        // colour.
        LatLng latLng = locationModel.getLatLng();
        polylineOptions = new PolylineOptions();
        polylineOptions.width(MapConfig.mapLineWidth);
        polylineOptions.color(getResources().getColor(R.color.run_map_line_invaild_default));
        polyline = aMap.addPolyline(polylineOptions);
        latLngs = new ArrayList<>();
        latLngs.add(latLng);
        boundsBuilder.include(locationModel.getLatLng());
    }

    @Override
    public void showInfo(String message) {
        tvHigh.setText(message);
    }

    @Override
    public void setStatus(String message) {
    }

    @Override
    public void clearRoute() {
        // A non-cancelable dialog whose only button is handled by RunOutDoorContinueClickListener.
        new AlertDialog.Builder(this)
                .setMessage(R.string.start_location_error)
                .setPositiveButton(R.string.sure, new RunOutDoorContinueClickListener(this))
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void removeLocationMarker(RunLocationModel locationModel) {
        // If no segment has been started, the point is logged and dropped; moveToLocation drops
        // such points silently.
        if (latLngs == null) {
            RunOperationLog.getInstance().appendIfRunning(getString(R.string.run_operation_not_create_positions));
            return;
        }
        latLngs.add(locationModel.getLatLng());
        // setPoints replaces the polyline's whole point list on every call, so the work grows with
        // the segment's length.
        polyline.setPoints(latLngs);
        boundsBuilder.include(locationModel.getLatLng());
    }

    @Override
    public void showWarning(String message) {
        tvSpeed.setText(message);
    }

    @Override
    public void resetMap() {
        // A non-cancelable two-button dialog: "sure" goes to RunOutDoorSettingOffListener and
        // "cancel" to RunOutDoorSettingOnListener.
        new AlertDialog.Builder(this)
                .setMessage(R.string.distance_too_short_cannot_cache_sure_quit)
                .setPositiveButton(R.string.sure, new RunOutDoorSettingOffListener(this))
                .setNegativeButton(R.string.cancel, new RunOutDoorSettingOnListener(this))
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void moveToLocation(RunLocationModel locationModel) {
        if (latLngs != null) {
            latLngs.add(locationModel.getLatLng());
            polyline.setPoints(latLngs);
            boundsBuilder.include(locationModel.getLatLng());
        }
    }

    @Override
    public void showNotice(String locationModel) {
        tvUsed.setText(locationModel);
    }

    @Override
    public void setTip(String tip) {
        LogUtils.logDebug("test", "showPauseTip -- " + tip);
        tvPauseTip.setVisibility(View.VISIBLE);
        // The tip fills the placeholder in pause_tip_count_time_xx.
        tvPauseTip.setText(getString(R.string.pause_tip_count_time_xx, tip));
    }

    public void enterPauseLayout() {
        // Hides the GPS row, pause button and lock button, and shows the pause tip and the end and
        // continue buttons before animating them.
        tvTitle.setText(R.string.pause_run);
        llGpsSignal.setVisibility(View.INVISIBLE);
        llPauseTip.setVisibility(View.VISIBLE);
        llPause.setVisibility(View.INVISIBLE);
        relEnd.setVisibility(View.VISIBLE);
        llContinue.setVisibility(View.VISIBLE);
        ivLock.setVisibility(View.INVISIBLE);
        //透明度 1f, 旋转 360°
        relEnd.animate().translationXBy(-AppUtils.dipToPx(this, 80)).alpha(1).rotation(360)
                .setListener(new RunOutDoorEndButtonAnimListener(this)).setDuration(500).start();
        //透明度 1f, 旋转 360°
        llContinue.animate().translationXBy(AppUtils.dipToPx(this, 80)).alpha(1).rotation(360)
                .setListener(new RunOutDoorContinueStartEndListener(this)).setDuration(500).start();
    }

    @Override
    public void onSuccess() {
        LogUtils.logDebug("pauseAlert", "showPauseOverAlert()");
        // The dialog is skipped while the screen is paused.
        if (!isPaused) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.this_run_has_pause_over_xx_has_auto_end, MapConfig.getPauseTimeDescription()))
                    .setPositiveButton(R.string.sure, new RunOutDoorPromptClickListener(this))
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    @Override
    public void showShortDistanceAlert() {
        // Unlike resetMap, this dialog has only a confirm button.
        new AlertDialog.Builder(this)
                .setMessage(R.string.distance_too_short_cannot_cache_sure_quit)
                .setPositiveButton(R.string.sure, new RunOutDoorStopConfirmListener(this))
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onFinish() {
        // The steps run in this order: stop the timer, clear the static handle, open MainActivity
        // through onBackPressed, then finish.
        stopKeepAlive();
        RunOutDoorActivity.instance = null;
        onBackPressed();
        finish();
    }

    public void refreshPauseLayout() {
        enterPauseLayout();
    }

    /** 申请 CPU 唤醒锁，保持 CPU 运行 */
    public void acquireScreenWakeLock() {
        if (powerManager == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        }
        if (this.screenWakeLock == null) {
            this.screenWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        }
        // The lock is always non-null at this point; it is acquired with no timeout and held until
        // releaseScreenWakeLock is called.
        if (this.screenWakeLock != null) {
            this.screenWakeLock.acquire();
        }
    }

    /** 释放唤醒锁 */
    public void releaseScreenWakeLock() {
        if (screenWakeLock != null) {
            // Nulling the lock after release makes a second call do nothing.
            screenWakeLock.release();
            screenWakeLock = null;
        }
    }

    @Override
    public void onBackPressed() {
        //返回首页
        startActivity(new Intent(RunOutDoorActivity.this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logDebug("test", "onCreate");
        RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_create_run_screen));
        RunOutDoorActivity.instance = this;
        setContentView(R.layout.activity_run_map);
        // Views must be bound here, before initMap and initListeners use them.
        ButterKnife.bind(this);
        //readIntentExtras 一定要在 initMap 之前
        readIntentExtras();
        initMap(savedInstanceState);
        initListeners();
        // The wake lock and timer start last, once the map and presenter exist.
        acquireScreenWakeLock();
        startKeepAlive();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapview.onDestroy();
        // Teardown before super: drop the presenter and the static handle, stop the timer and
        // release the wake lock.
        presenter = null;
        RunOutDoorActivity.instance = null;
        stopKeepAlive();
        releaseScreenWakeLock();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        RunOperationLog.getInstance().appendIfRunning(getString(R.string.run_operation_runmap_pause));
        // Set before the map pauses, so onSuccess sees the paused state.
        isPaused = true;
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapview.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RunOperationLog.getInstance().appendIfRunning(getString(R.string.run_operation_runmap_restart));
    }

    @Override
    protected void onResume() {
        LogUtils.logDebug("test", "onResume");
        RunOperationLog.getInstance().appendIfRunning(getString(R.string.run_operation_runmap_resume));
        // Cleared here, which allows the auto-end dialog in onSuccess again.
        isPaused = false;
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapview.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        RunOperationLog.getInstance().appendIfRunning(getString(R.string.run_operation_run_map_stop));
    }
}
