/*
 * Shows a match page in a WebView with a bottom sign-up button whose behaviour depends on
 * sports_type from the intent. Type 1, the default, loads html1, fetches share info and, for a
 * logged-in user, asks SportsNavigator for the match status on each resume; showRaceDetail then
 * enables and styles the button, and a click routes by that status. Any other type loads html2,
 * starts a one-time countdown, and a click opens the sign-up page. Links raised by the page
 * through handleZmScheme can open an image preview or toggle the share and back buttons.
 */
package com.welvodex.dongle.sports.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseH5Activity;
import com.welvodex.dongle.jsobj.H5ImgJsObj;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.model.MatchInfo;
import com.welvodex.dongle.model.ZmToken;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.api.ShareCallback;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.api.ShareInfo;
import com.welvodex.dongle.social.api.ShareInfoManager;
import com.welvodex.dongle.sports.model.MatchStatus;
import com.welvodex.dongle.sports.presenter.SportsNavigator;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.LogUtils;

import java.util.HashMap;

public class SportsH5Activity extends BaseH5Activity implements View.OnClickListener, ShareCallback, RaceDetailView {

    private RelativeLayout topBar;
    private LinearLayout leftLayout;
    private TextView titleView;
    private WebView webView;

    private ImageView backButton;
    private ImageView shareButton;
    Button signUpButton;

    /** 分割线 */
    private View bottomLine;

    private MatchInfo sportsInfo;
    private int sportsType;
    /** 要加载的URL地址 */
    private String url;

    /**
     * Login info re-read in each onResume; null means not logged in, so a sign-up click opens
     * LoginActivity.
     */
    private ZmToken user;
    /**
     * Set only by showRaceDetail; the type-1 click path reads it, and for a logged-in user the
     * button stays disabled until that call.
     */
    private MatchStatus status;
    private ShareInfo shareInfo;

    private SportsNavigator presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_h5);
        
        presenter = new SportsNavigator(this, this);

        this.readIntent();
        this.initViews();
        this.bindListeners();

        // The result arrives in onSuccess or onError, which show or hide the share button.
        if(sportsType == 1) {
            ShareInfoManager.getInstance().fetchShareInfo(1, "" + sportsInfo.id, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        ZmApplication app = ZmApplication.getInstance();
        user = app.getLoginInfo();

        if (sportsType == 1) {
            if (user != null) {
                // Disabled until showRaceDetail delivers the status, because the click handler
                // reads status.
                signUpButton.setEnabled(false);
                presenter.openSportsDetail(sportsInfo.id);
            } else {
                updateSignButton(sportsInfo);
            }
        } else {
            signUpButton.setVisibility(View.VISIBLE);
            startCountdown();
        }
    }
        
    /**
     * Stops onResume from starting a second countdown; onDestroy cancels the timer.
     */
    private boolean countdownStarted = false;
    private SignupCountdownTimer countdownTimer;
    private void startCountdown() {
        if(!countdownStarted) {
            countdownStarted = true;
            countdownTimer = new SignupCountdownTimer(this, 11 * 1000L, 1 * 1000L);
            countdownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Statuses 1, 3 and 5 show the status name in gray, 2 and 4 in orange; any other value leaves
     * the button as it was.
     */
    private void updateSignButton(MatchInfo sportsInfo) {
        boolean show = false;
        int color = 0;

        switch (sportsInfo.matchStatus) {
        case 1:
        case 3:
        case 5: {
            color = ContextCompat.getColor(this, R.color.status_gray);
            show = true;
        } break;
        case 2:
        case 4: {
            color = ContextCompat.getColor(this, R.color.color_orange);
            show = true;
        } break;
        }
        
        if(show) {
            signUpButton.setVisibility(View.VISIBLE);
            signUpButton.setEnabled(true);
            bottomLine.setVisibility(View.VISIBLE);
            signUpButton.setTextColor(color);
            signUpButton.setText(sportsInfo.matchStatusName);
        }
    }

    private void refreshSignButton(MatchStatus status) {
        // The button stays only when the user has already signed or the status is 2, and then
        // takes its colour and text from the intent's MatchInfo rather than the fetched status.
        if(status.signed || sportsInfo.matchStatus == 2) {
            updateSignButton(sportsInfo);
        } else {
            signUpButton.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    private void toggleShareButton(boolean show) {
        // Show requests are ignored until share info with a non-empty URL exists, so initViews
        // leaves the share button hidden even for type 1.
        show = show && shareInfo != null && !TextUtils.isEmpty(shareInfo.url);
        shareButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void readIntent() {
        sportsInfo = (MatchInfo) getIntent().getSerializableExtra("sports_info");
        // Missing sports_type counts as type 1.
        sportsType = this.getIntent().getIntExtra("sports_type", 1);
    }

    private void initViews() {
        topBar = (RelativeLayout) this.findViewById(R.id.asd_layout_topbar);
        leftLayout = (LinearLayout) this.topBar
                .findViewById(R.id.ll_top_layout_left);
        titleView = (TextView) topBar.findViewById(R.id.tv_top_middle);
        webView = (WebView) this.findViewById(R.id.asd_webview);
        backButton = (ImageView) this.findViewById(R.id.asd_img_back);
        shareButton = (ImageView) this.findViewById(R.id.iv_share);
        signUpButton = (Button) this.findViewById(R.id.asd_btn_sign_up);
        bottomLine = findViewById(R.id.ash_bottom_line);

        titleView.setText(sportsInfo.name);

        if (sportsType == 1) {// 正在报名
            url = sportsInfo.html1;
            signUpButton.setText(getString(R.string.is_signning));
            
            topBar.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            toggleShareButton(true);
        } else {// 活动介绍
            backButton.setVisibility(View.GONE);
            toggleShareButton(false);

            url = sportsInfo.html2;
            signUpButton.setText(getString(R.string.accept_and_signup));
        }
        // url must be set before getH5Url2 runs here, since that appends the common request
        // parameters to it.
        this.initWebView2(webView);
        webView.loadUrl(this.getH5Url2());
    }
    
    @Override 
    protected int handleZmScheme(String url) {
    	// Only code 1 is handled further; the base class code is returned either way.
    	int code = super.handleZmScheme(url);
        if(code == 1) {
            handleScheme(url);
        }
        return code;
    }
    
    /**
     * A params query value opens the image preview with it. Otherwise btn and show together toggle
     * a button: show=1 means visible and any other number hidden; btn=share targets the share
     * button, still subject to share info, and any other btn the back button. A non-numeric show
     * is caught and logged.
     */
    private void handleScheme(String url) {
        if(!TextUtils.isEmpty(url)) {
            HashMap<String, String> params = AppUtils.parseUrlParams(url);
            final String PARAMS = "params";
            
            if(params.containsKey(PARAMS)) {
                H5ImgJsObj.showImagePreview(this, params.get(PARAMS));
            } else {
                if(params.containsKey("btn") && params.containsKey("show")) {
                    final String BTN = "btn";
                	try {
                		int visibility = Integer.parseInt(params.get("show"));
                		 if("share".equals(params.get(BTN))) {
                			 toggleShareButton(visibility == 1);
                		 } else {
                			 backButton.setVisibility(visibility==1 ? View.VISIBLE : View.GONE);
                		 }
                	} catch(Exception ex) {
                		LogUtils.logError(tag, "show button error, url=" + url + ", error: " + ex.getMessage());
                	}
                   
                }
            }
        } else {
            LogUtils.logError(tag, "url's param is null");
        }
        
        LogUtils.logInfo(tag, "handleScheme, url=" + url);
    }

    private void bindListeners() {
        leftLayout.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_top_layout_left:
        case R.id.asd_img_back:
            finish();
            break;
            
        case R.id.iv_share:
            this.share();
            break;

        case R.id.asd_btn_sign_up:
            // Login state is the value read in onResume.
            if (user != null) {
                 if (sportsType == 1) {
                     // Status 2 opens the sign-up result if already signed, else the sign-up page;
                     // 3 and 4 open the sign-up result; 5 opens the score detail; other values do
                     // nothing.
                     switch (status.matchStatus) {
                     case 2: {
                    	 if(status.signed) {
                    		 presenter.openSignUpResult(status.signId);
                    	 } else {
                    		 presenter.openSportsH5(sportsInfo);
                    	 }
                     } break;
                     case 3:
                     case 4: {
                    	 presenter.openSignUpResult(status.signId);
                     } break;
                     case 5: {
                    	 presenter.openScoreDetail(status.recordId);
                     } break;
                     }
                } else {
                	EventTracker.trackSignUpEnter(this, sportsInfo.name);
                	presenter.openH5(sportsInfo);
                }
            } else {
                startActivity(new Intent(SportsH5Activity.this, LoginActivity.class));
            }
            break;

        }
    }

    /**
     * Does nothing until share info has arrived.
     */
    private void share() {
        if(shareInfo != null) {
            ShareManager.shareWithDefaultConfig(this, new ShareContent(
                    111, shareInfo.title, shareInfo.content, shareInfo.logo, shareInfo.url));
        }
    }
    
    @Override
    protected String getH5Url2() {
        return RequestParams.appendCommonParams(this.url);
    }

	/**
	 * Shows the share button only when the delivered info carries a non-empty URL; a null result
	 * is stored but changes nothing on screen.
	 */
	@Override
	public void onSuccess(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
		if(this.shareInfo != null) {
		    this.toggleShareButton(!TextUtils.isEmpty(shareInfo.url));
		}
	}

	/**
	 * Re-enables the button that onResume disabled, then applies the status to it.
	 */
	@Override
	public void showRaceDetail(MatchStatus status) {
		this.status = status;
		this.signUpButton.setEnabled(true);
		this.refreshSignButton(status);
	}

	@Override public void hideProgress() {}
	/**
	 * A failed share-info fetch hides the share button.
	 */
	@Override public void onError(String message) {
	    this.toggleShareButton(false);
	}
 
	@Override
	public void showError(String message) {
		AppUtils.showToast(this, message);
	}
}
