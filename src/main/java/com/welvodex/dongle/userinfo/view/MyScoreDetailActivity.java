/*
 * Shows one score record passed as the "score" extra: the match name, a list of labelled rows, a
 * certificate button and a share button. onCreate parses the record id, and without a positive id
 * only the no-data layout shows. Records flagged noTokenQuery == 1 are shown straight from the
 * extra; others are requested through MatchApi with a MyScoreDetailCallback. Share info is fetched
 * separately and its callbacks show or hide the share button. Share results arrive over EventBus,
 * which is registered from onCreate until onDestroy.
 */
package com.welvodex.dongle.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.api.MatchApi;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.picture.view.PhotoHandleActivity;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.api.ShareCallback;
import com.welvodex.dongle.social.api.ShareContent;
import com.welvodex.dongle.social.api.ShareInfo;
import com.welvodex.dongle.social.api.ShareInfoManager;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.userinfo.model.MyScore;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.DateUtil;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyScoreDetailActivity extends BaseActivity
        implements View.OnClickListener, ShareCallback {
    private RelativeLayout topBar;
    private LinearLayout leftButton;
    private TextView titleView;
    private RelativeLayout noDataLayout;
    private TextView noDataText;

    private TextView matchNameView;
    private LinearLayout detailLayout;
    private TextView certificateView;

    private MyScore score;
    private List<Map<String, String>> detailItems = new ArrayList();
    private MatchApi scoreLoader;
    /**
     * Stays 0 when the id is missing or unparseable, which onCreate treats as no data.
     */
    private long scoreId = 0L;
    /**
     * Set by onSuccess; share does nothing while it is null.
     */
    private ShareInfo shareInfo;

    /**
     * Labels and values are paired by index, so getShowContent must return at least as many
     * entries as getShowName. Rows are appended without clearing detailLayout, so each call adds
     * another full set.
     */
    void showDetail(MyScore myScore) {
        score = myScore;
        matchNameView.setText(score.matchName);
        List<String> showName = MyScore.getShowName(this);
        List<String> showContent = MyScore.getShowContent(myScore);

        for (int i = 0; i < showName.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_item_1, null);
            TextView itemName = (TextView) itemView.findViewById(R.id.item_tv_name);
            TextView itemContent = (TextView) itemView.findViewById(R.id.item_tv_content);
            itemName.setText(showName.get(i) + getString(R.string.mao_hao));
            itemName.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.color_33));
            // Rows are classified by comparing the label text with string resources. The three
            // score labels are formatted by getScoreString, the match-time label by DateUtil, and
            // every other value is shown as-is in grey.
            if (getString(R.string.match_score_1).equals(showName.get(i))
                    || getString(R.string.match_score_2).equals(showName.get(i))
                    || getString(R.string.match_score_3).equals(showName.get(i))) {
                itemContent.setText(MyScore.getScoreString(showContent.get(i),this));
            } else if (getString(R.string.match_time).equals(showName.get(i))) {
                itemContent.setText(DateUtil.formatDate(this, showContent.get(i)));
            } else {
                itemContent.setTextColor(getResources().getColor(R.color.color_99));
                itemContent.setText(showContent.get(i));
            }
            detailLayout.addView(itemView);
        }
    }

    /**
     * 获取数据
     */
    private void readIntent() {
        Intent i = getIntent();
        score = i.getParcelableExtra("score");
    }

    private void setShareVisible(boolean visible) {
        ImageView rightIcon = (ImageView) findViewById(R.id.iv_top_right);
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.ll_top_layout_right);
        if (visible) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.mipmap.icon_share);
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(this);
        } else {
            rightIcon.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.amsd_layout_topbar);
        leftButton = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
        titleView = (TextView) topBar.findViewById(R.id.tv_top_middle);
        matchNameView = (TextView) findViewById(R.id.amsd_tv_match_name);
        detailLayout = (LinearLayout) findViewById(R.id.amsd_layout_detail);
        certificateView = (TextView) findViewById(R.id.amsd_tv_look_certificate);
        noDataLayout = (RelativeLayout) findViewById(R.id.llnd_layout_no_data);
        noDataText = (TextView) findViewById(R.id.tv_nodata);
        noDataLayout.setVisibility(View.GONE);
        noDataText.setText(getString(R.string.match_score_no_update_note));
        // A null score falls through to the "my score" title.
        if (score != null && score.noTokenQuery == 1) {
            titleView.setText(getString(R.string.match_result));
        } else {
            titleView.setText(getString(R.string.my_score));
        }

        adjustLayout();
    }

    /**
     * 调整界面控件布局
     */
    private void adjustLayout() {
        // The middle view spans the screen minus 20 dp on each side, with its height scaled by
        // 788/630 to keep that aspect ratio. On a 1080 px screen at 3 px per dp, the width is 1080
        // - 120 = 960 and the height is 960 * 788 / 630 = 1200 after integer division. The side
        // views take the same height.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth - AppUtils.dipToPx(this, 20.0F) * 2;
        int height = 788;
        // Multiplying before dividing keeps the precision that dividing first would lose to
        // integer truncation.
        int middleHeight = width * height / 630;

        View leftView = findViewById(R.id.iv_left);
        View rightView = findViewById(R.id.iv_right);
        View middleView = findViewById(R.id.iv_middle);
        ViewGroup.LayoutParams params = middleView.getLayoutParams();
        params.width = width;
        params.height = middleHeight;
        middleView.setLayoutParams(params);

        params = leftView.getLayoutParams();
        params.height = middleHeight;
        leftView.setLayoutParams(params);

        params = rightView.getLayoutParams();
        params.height = middleHeight;
        rightView.setLayoutParams(params);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        leftButton.setOnClickListener(this);
        certificateView.setOnClickListener(this);
    }

    public void share() {
        // Acts only once share info has arrived; its title, content, logo and URL are copied into
        // a ShareContent and shared with the default configuration.
        if (shareInfo != null) {
            ShareContent shareContent = new ShareContent(
                    113,
                    shareInfo.title,
                    shareInfo.content,
                    shareInfo.logo,
                    shareInfo.url
            );
            ShareManager.shareWithDefaultConfig(this, shareContent);
        }
    }

    @Override
    public void onSuccess(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        if (this.shareInfo != null) {
            // The share button appears only when the share info has a non-empty URL; a null result
            // leaves the button as it was.
            setShareVisible(!TextUtils.isEmpty(this.shareInfo.url));
        }
    }

    @Override
    public void onError(String message) {
        // Any share-info failure hides the button.
        setShareVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amsd_tv_look_certificate:
                EventTracker.trackViewScoreCertificate(MyScoreDetailActivity.this);
                // Tracks the tap first, then opens the photo viewer only when the record has at
                // least one certificate URL; a null or empty list shows a toast instead.
                if (score.recordUrlList == null || score.recordUrlList.size() == 0) {
                    AppUtils.showToast(this, getString(R.string.scorce_url_null_note));
                } else {
                    startActivity(PhotoHandleActivity.createIntent(this, score));
                }
                break;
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
        setContentView(R.layout.activity_my_score_detail);
        readIntent();
        initViews();
        setListeners();
        scoreLoader = new MatchApi(this);
        // Long.parseLong throws for a null or non-numeric id, and a null score throws on field
        // access; catching Exception sends all of these to 0.
        try {
            scoreId = Long.parseLong(score.id);
        } catch (Exception e) {
            scoreId = 0L;
        }
        if (scoreId <= 0L) {
            noDataLayout.setVisibility(View.VISIBLE);
            // Removes any click listener from the no-data layout, leaving it display-only.
            noDataLayout.setOnClickListener(null);
        } else {
            if (score.noTokenQuery == 1) {
                showDetail(score);
            } else {
                MyScoreDetailCallback requestCallback = new MyScoreDetailCallback(this, this);
                scoreLoader.getSignUpDetail(requestCallback, score.id);
            }
            // Share info is fetched for every record with a positive id, whichever branch loads
            // the details.
            ShareInfoManager.getInstance().fetchShareInfo(3, score.id, this);
        }
        // Registered after the requests start; the matching unregister is in onDestroy, before
        // super.onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so toasts can be shown directly. Codes 301, 302 and 303 each
     * log and show a matching toast; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShareResult(ShareEvent event) {
        switch (event.getCode()) {
            case 301:
                LogUtils.logInfo(tag,
                        "onShareResult#ShareBusEvent.TYPE_SUCCESS " + ShareContent.getSceneName(event.getScene()) + " " + event.getOption());
                AppUtils.showToast(this, getString(R.string.wl_share_success));
                break;
            case 302:
                LogUtils.logInfo(tag,
                        "onShareResult#ShareBusEvent.TYPE_CANCEL " + ShareContent.getSceneName(event.getScene()) + " ");
                // The cancel toast shows only when the event is enabled and not already completed.
                if (!event.isEnabled() || event.isCompleted()) return;
                AppUtils.showToast(this, getString(R.string.wl_share_cancel));
                break;
            case 303:
                Exception error = event.getError();
                LogUtils.logInfo(tag,
                        "onShareResult#ShareBusEvent.TYPE_FAILURE "
                                + ShareContent.getSceneName(event.getScene()) + " " + error.toString());
                AppUtils.showToast(this, getString(R.string.wl_share_fail));
                break;
            default:
                break;
        }
    }
}
