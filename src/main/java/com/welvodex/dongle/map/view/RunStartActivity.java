/*
 * Runs the start-a-run screen. onCreate binds the views, creates the presenter and starts its
 * location service, then shows the first-run guide. The presenter's RunDoneTextView callbacks
 * write its text into fixed views: setTitle goes to the distance view, setSubtitle to the time
 * view, setNote to the times view, setFooter to the countdown view, and setHeader to a toast. A
 * tap on start passes through the permission check, then the login check, then the accuracy check,
 * before startRun hands off to the presenter. onResume, onBackPressed and onDestroy all use
 * presenter, so they rely on onCreate having run first.
 */
package com.welvodex.dongle.map.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.RippleBackground;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.map.history.RunCountdownPresenter;
import com.welvodex.dongle.map.view.callback.RunDoneTextView;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.FontUtils;
import com.welvodex.dongle.util.LocationUtils;
import com.welvodex.dongle.config.RunPreferences;

/**
 * The presenter reports GPS level, run totals and countdown text back through the RunDoneTextView
 * methods. countingDown blocks back navigation once the countdown has begun.
 */
public class RunStartActivity extends BaseActivity implements RunDoneTextView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.iv_gps_signal)
    ImageView ivGpsSignal;
    @BindView(R.id.tv_total_distance)
    TextView tvTotalDistance;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ripple)
    RippleBackground ripple;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.ripple_countdown)
    RippleBackground rippleCountdown;

    /**
     * This field and firstRunStartButton stay null until showFirstRunGuide inflates the stub.
     * hideFirstRunGuide dereferences firstRunAnim, so it can only run after the guide was shown.
     */
    ImageView firstRunAnim;
    ImageButton firstRunStartButton;
    /**
     * A ViewStub can be inflated once, because inflating removes it from its parent. The null
     * check in showFirstRunGuide keeps a second call from inflating it again.
     */
    @BindView(R.id.vs_first_run_layout)
    ViewStub mFirstRunLayout;
    /**
     * Only startCountdown assigns this field, and it sets it to true. Nothing in this class clears
     * it, so back presses stay ignored for the rest of this instance.
     */
    private boolean countingDown;
    /**
     * Created in initViews, then released and set to null in onDestroy. Callbacks that reach it
     * after onDestroy would find null.
     */
    RunCountdownPresenter presenter;

    /**
     * Read once per onCreate from the launching intent. An intent built by createIntent carries no
     * extra, so the flag stays false.
     */
    private boolean isFromCrash = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, RunStartActivity.class);
    }

    /**
     * A null intent or a missing extra leaves isFromCrash at false, so no crash alert is shown.
     */
    private void readCrashFlag() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromCrash = intent.getBooleanExtra("intent_is_from_crash", false);
        }
    }

    /**
     * Must run after ButterKnife.bind, because every line here touches a bound view. The crash
     * alert and the GPS-off alert are separate dialogs, so both can appear on the same launch.
     */
    private void initViews() {
        readCrashFlag();
        if (isFromCrash) {
            showCrashAlert();
        }
        llTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
        ripple.startRippleAnimation();
        rippleCountdown.startRippleAnimation();
        // The activity is passed for both arguments. The presenter has to exist before
        // startLocationService on the next line and before onResume calls requestRunStats.
        presenter = new RunCountdownPresenter(this, this);
        presenter.startLocationService();

        if (!LocationUtils.isGpsEnabled(RunStartActivity.this)) {
            showGpsOffAlert();
        }

        // The same DIN typeface goes on all four numeric views. It is fetched again on each of the
        // four calls.
        tvTotalDistance.setTypeface(FontUtils.getDinTypeface(this));
        tvTotalTime.setTypeface(FontUtils.getDinTypeface(this));
        tvTimes.setTypeface(FontUtils.getDinTypeface(this));
        tvCountdown.setTypeface(FontUtils.getDinTypeface(this));
        tvTitle.setText(R.string.start_run);
    }

    private void showCrashAlert() {
        new AlertDialog.Builder(RunStartActivity.this)
                .setMessage(R.string.crash_alert_in_start)
                .setPositiveButton(R.string.sure, null)
                .create().show();
    }

    /**
     * The run-start log entry is written before any check, so it is recorded even when no run
     * follows. The checks go in order: no login opens LoginActivity, poor accuracy opens the
     * low-GPS dialog, and otherwise startRun runs. For example, a logged-in user with poor
     * accuracy gets only the dialog.
     */
    private void startRunIfReady() {
        RunOperationLog.getInstance().writeRunStart();
        if (!ZmApplication.getInstance().hasLoginInfo()) {
            startActivity(new Intent(RunStartActivity.this, LoginActivity.class));
        } else if (!presenter.isAccuracyGood()) {
            showLowGpsDialog();
        } else {
            startRun();
        }
    }

    /**
     * Hands off to presenter.refreshRunView. startRunIfReady reaches it only when the user is
     * logged in and the presenter reports good accuracy.
     */
    final void startRun() {
        presenter.refreshRunView();
    }

    private void showGpsOffAlert() {
        new AlertDialog.Builder(RunStartActivity.this)
                .setMessage(R.string.you_have_not_open_gps)
                .setPositiveButton(R.string.sure, null)
                .create().show();
    }

    /**
     * setCancelable(false) means back and outside touches do not close the dialog, so the user
     * must pick one of its two buttons. Each button has its own listener object.
     */
    public void showLowGpsDialog() {
        new AlertDialog.Builder(RunStartActivity.this)
                .setMessage(R.string.gps_signal_is_low_whether_go_on_run)
                .setPositiveButton(R.string.sure, new RunStartDialogOffListener(this))
                .setNegativeButton(R.string.cancel, new RunStartDialogOnListener(this))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Example: a level of 4003 shows ic_gps_signal_3. Any value outside 4001 to 4005, such as 0,
     * shows the same icon as 4005.
     */
    @Override
    public void showProgress(int level) {
        // Map the GPS signal level to its icon, strongest first
        switch (level) {
            case 4001:
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_5);
                break;
            case 4002:
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_4);
                break;
            case 4003:
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_3);
                break;
            case 4004:
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_2);
                break;
            case 4005:
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_1);
                break;
            default:
                ivGpsSignal.setImageResource(R.mipmap.ic_gps_signal_1);
                break;
        }
    }

    /**
     * This String overload differs from Activity's setTitle(CharSequence) and setTitle(int). A
     * String argument resolves here, so the text goes to the distance view, not the window title.
     */
    @Override
    public void setTitle(String content) {
        tvTotalDistance.setText(content);
    }

    /**
     * The ripple is made visible before its alpha animation starts, so the 300 ms fade-in can be
     * seen while llAll fades out over the same span. RunStartRippleAnimListener receives this
     * animation's callbacks.
     */
    public void startCountdown() {
        countingDown = true;
        llAll.animate().alpha(0.0f).setDuration(300).start();
        rippleCountdown.setVisibility(View.VISIBLE);
        rippleCountdown.animate().alpha(1.0f).setDuration(300).setListener(new RunStartRippleAnimListener(this)).start();
    }

    @Override
    public void setSubtitle(String content) {
        tvTotalTime.setText(content);
    }


    /**
     * Does nothing unless RunPreferences reports a first run. The click listener is set again and
     * the animation restarted on every call, even when the stub was already inflated. The view's
     * background must be an AnimationDrawable, or the cast throws.
     */
    public void showFirstRunGuide() {
        if (RunPreferences.isFirstRun(this)) {
            if (firstRunAnim == null || firstRunStartButton == null) {
                View anotherView = this.mFirstRunLayout.inflate();
                anotherView.setVisibility(View.VISIBLE);
                firstRunAnim = (ImageView) anotherView.findViewById(R.id.anim_firstRun);
                firstRunStartButton = (ImageButton) anotherView.findViewById(R.id.ib_firstRunStart);

            }
            firstRunStartButton.setOnClickListener(new RunStartClickListener(this));
            ((AnimationDrawable) firstRunAnim.getBackground()).start();

        }
    }

    @Override
    public void setNote(String content) {
        tvTimes.setText(content);
    }

    /**
     * Marks the run as done before tearing down. Recycling the frame bitmaps means this animation
     * cannot be started again.
     */
    public void hideFirstRunGuide() {
        RunPreferences.markHadRun(this);

        AnimationDrawable frameAnimation = (AnimationDrawable) firstRunAnim.getBackground();
        frameAnimation.stop();
        // Recycle the frame bitmaps and detach the drawable callbacks
        // so the animation's resources can be reclaimed
        for (int i = 0; i < frameAnimation.getNumberOfFrames(); i++) {
            Drawable d = frameAnimation.getFrame(i);
            if (d instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
                bitmap.recycle();
            }
            // Every frame is detached here, not only the bitmap frames.
            d.setCallback(null);
        }
        frameAnimation.setCallback(null);
        // Replacing the background keeps the view from drawing the bitmaps that were just
        // recycled.
        firstRunAnim.setBackgroundColor(Color.TRANSPARENT);
        // After inflation, ViewStub.setVisibility applies to the inflated layout, so this hides
        // the guide.
        mFirstRunLayout.setVisibility(View.GONE);
    }

    /**
     * Each call sets the text, then scales the view up to 1.6 times over 500 ms. Each call also
     * replaces the animator's listener with a new RunStartCountdownAnimListener.
     */
    @Override
    public void setFooter(String content) {
        tvCountdown.setText(content);
        tvCountdown.animate().scaleY(1.6f).scaleX(1.6f).setDuration(500).setListener(new RunStartCountdownAnimListener(this)).start();
    }

    @Override
    public void setHeader(String content) {
        AppUtils.showToast(this, content);
    }

    /**
     * Once countingDown is set, a back press does nothing at all. Otherwise MainActivity is
     * started and location updates stop before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (!countingDown) {
            startActivity(new Intent(this, MainActivity.class));
            presenter.stopLocationService();
            super.onBackPressed();
        }
    }

    /**
     * This no-argument overload is bound to the history icon only. A user without login info is
     * sent to the login screen, and no history event is tracked.
     */
    @OnClick({R.id.iv_history})
    public void onClick() {
        if (!ZmApplication.getInstance().hasLoginInfo()) {
            startActivity(new Intent(RunStartActivity.this, LoginActivity.class));
        } else {
            EventTracker.trackRunHistoryEnter(this, getString(R.string.run_page));
            startActivity(RunHistoryActivity.createIntent(RunStartActivity.this));
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_set, R.id.tv_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon goes through onBackPressed, so the countdown guard applies to it
                // too.
                onBackPressed();
                break;
            case R.id.iv_set:
                EventTracker.trackRunSetEntry(this);
                startActivity(RunMapSetActivity.createIntent(this));
                break;
            case R.id.tv_start:
                EventTracker.trackRunStart(this);
                // On Android 6.0 and later the location permission is asked for before starting
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        && (android.support.v4.app.ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)) {
                    // No run starts from this tap while the permission is being requested. API
                    // levels below M skip the check and go straight to startRunIfReady.
                    requestPermissions(new String[]
                                    {Manifest.permission.ACCESS_FINE_LOCATION},
                            268435460);
                } else {
                    startRunIfReady();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the layout is set before binding, binding happens before initViews uses
     * the fields, and the guide comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_start);
        ButterKnife.bind(this);
        initViews();
        showFirstRunGuide();
    }

    @Override
    protected void onDestroy() {
        // Releasing before super.onDestroy, then nulling, stops the activity from holding the
        // presenter any longer.
        presenter.release();
        presenter = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for fresh stats each time the screen comes back, including the first resume right
        // after onCreate.
        presenter.requestRunStats();
    }
}
