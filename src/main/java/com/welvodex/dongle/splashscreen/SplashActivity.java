/*
 * Runs the launch screen. onCreate starts statistics, requests the app config and asks the
 * presenter for splash ads. It also posts a 2-second timeout. If the first ad's image finishes
 * loading, SplashImageListener sets imageReady and shows the ad with a countdown. Otherwise the
 * timeout opens the main screen. The countdown ending, a tap on the skip text, or coming back
 * after an ad click each lead to goToMain. The imageReady and adClicked flags are shared with the
 * timer, listener and timeout classes.
 */
package com.welvodex.dongle.splashscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.ZmDrawee;
import com.welvodex.dongle.mainpage.view.MainActivity;
import com.welvodex.dongle.model.AdInfo;
import com.welvodex.dongle.api.AppConfigApi;
import com.welvodex.dongle.splashscreen.presenter.SplashLoader;
import com.welvodex.dongle.splashscreen.presenter.SplashPresenter;
import com.welvodex.dongle.splashscreen.view.SplashView;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.ChannelUtil;
import com.welvodex.dongle.util.DraweeHierarchyUtils;
import com.welvodex.dongle.util.LogUtils;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements View.OnClickListener, SplashView {

    private ImageView defaultImage;
    private ZmDrawee powerAdView;
    private RelativeLayout powerAdLayout;
    TextView countDownText;
    private SplashPresenter presenter;
    private SplashLoader adLoader;
    private List<AdInfo> adItems = new ArrayList<>();

    /**
     * Package-visible so SplashImageListener, SplashTimeoutTask and SplashCountDownTimer can read
     * and set them.
     */
    boolean imageReady = false, adClicked = false;
    /**
     * Total countdown length; the extra 50 ms makes the first tick show 5 (5050 / 1000) instead of
     * 4. It is static, so an ad duration set during an earlier launch in the same process carries
     * over.
     */
    private static long countDownMillis = 5 * 1000 + 50;

    private void initViews() {
        defaultImage = (ImageView) findViewById(R.id.iv_default);
        powerAdView = (ZmDrawee) findViewById(R.id.as_power_ad);
        countDownText = (TextView) findViewById(R.id.as_tv_count_down_timer);
        powerAdLayout = (RelativeLayout) findViewById(R.id.as_layout_power_ad);
        // Shows a white rectangle placeholder until the ad image is loaded.
        powerAdView.setHierarchy(DraweeHierarchyUtils.buildHierarchyFromDrawable(getResources(), getResources().getDrawable(R.drawable.shape_rect_white)));
    }

    private void bindListeners() {
        countDownText.setOnClickListener(this);
        powerAdView.setOnClickListener(this);
    }

    private void initStats() {
        StatConfig.setInstallChannel(ChannelUtil.getChannel(this));
        try {
            // A start failure is logged and ignored, and the splash flow carries on.
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", "2.2.0");
        } catch (MtaSDkException e) {
            LogUtils.logError(tag, "MTA start failed.");
            e.printStackTrace();
        }
    }

    private void requestConfig() {
        AppConfigApi configApi = new AppConfigApi(this);
        // The handler stores the returned settings; the splash flow does not wait for it.
        configApi.getAppConfig(new ConfigResponseHandler(this, this));
    }

    private void markLaunch() {
        // The presenter was given this activity as its SplashView, and it reports ads back through
        // those view methods.
        presenter.requestSplash(1);
    }

    final void showPowerAd() {
        // The image callback can arrive after the activity has started finishing, so the ad and
        // timer are only shown while it is still alive.
        if (!isFinishing()) {
            powerAdLayout.setVisibility(View.VISIBLE);
            startCountDown();
        }
    }

    private void startCountDown() {
        // Ticks every second for countDownMillis, updating the skip text and calling goToMain at
        // the end.
        countDownTimer = new SplashCountDownTimer(this, countDownMillis, 1000);
        countDownTimer.start();
    }

    final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    ControllerListener imageListener = new SplashImageListener(this);

    @Override
    public void showData(List<AdInfo> adInfoList) {
        // The new list replaces the old one. An empty list loads nothing, so the 2-second timeout
        // opens the main screen.
        adItems = adInfoList;
        if (adItems.size() > 0) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(imageListener)
                    .setUri(Uri.parse(adItems.get(0).pic)).build();
            powerAdView.setController(controller);
            // The ad's time is in seconds and is only used from 1 to 10: a time of 3 gives 3050
            // ms. A value of 0 or 15 keeps the current duration.
            if (adItems.get(0).time > 0 && adItems.get(0).time <= 10) {
                countDownMillis = adItems.get(0).time * 1000 + 50;
            }
            LogUtils.logDebug("sss", "power ad url:" + adItems.get(0).pic);
        }
    }

    CountDownTimer countDownTimer;
    private Handler handler;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.as_power_ad:
                // Set before opening the ad, so the timer's onFinish does not navigate, and
                // onResume goes to main when the user returns.
                adClicked = true;
                AppUtils.openAdInfo(this, adItems.get(0), getString(R.string.wl_power_ad));
                break;
            case R.id.as_tv_count_down_timer:
                // Cancelling stops onFinish from calling goToMain a second time after this tap.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                goToMain();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.presenter = new SplashPresenter(this, this);
        adLoader = new SplashLoader(this);
        initViews();
        bindListeners();
        handler = new Handler();
        // The ad image must finish loading within 2000 ms; otherwise the timeout opens the main
        // screen.
        handler.postDelayed(new SplashTimeoutTask(this), 2000);
        // MTA统计
        initStats();
        // 获取系统配置
        requestConfig();
        markLaunch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks, onFinish and the pending timeout from touching a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an opened ad goes straight to the main screen.
        if (adClicked) {
            goToMain();
        }
    }
}
