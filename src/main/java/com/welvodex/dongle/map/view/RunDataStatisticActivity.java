/*
 * Lists a user's overall running statistics, driven by a RunSummaryPresenter that onCreate
 * creates, clears and then asks to load. The presenter calls the RunDoneActivityView methods, and
 * each one writes a single value into a stat field. Best-result fields show a grey "unfinished"
 * placeholder and hide their arrow when given null, while total fields simply clear. Click
 * handlers forward to the presenter's report methods. An OK result from the screen started with
 * request code 10 reloads the summary.
 */
package com.welvodex.dongle.map.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.map.history.RunSummaryPresenter;
import com.welvodex.dongle.map.view.callback.RunDoneActivityView;
import com.welvodex.dongle.util.EmptyViewHelper;
import com.welvodex.dongle.util.FontUtils;

/**
 * 描述：跑步统计数据类
 */
public class RunDataStatisticActivity extends BaseActivity implements RunDoneActivityView {
    private static final String TAG = RunDataStatisticActivity.class.getSimpleName();

    private RunSummaryPresenter presenter;
    /**
     * Maps each text view id to its original ColorStateList and pixel text size, saved the first
     * time a placeholder is shown so that a later real value can restore them.
     */
    private final SparseArray<Object[]> mStatStyles = new SparseArray<>();
    @BindView(R.id.view_content)
    View mContentLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, RunDataStatisticActivity.class);
    }

    private void setViewVisibility(int resId, String value) {
        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        findViewById(resId).setVisibility(value == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * With isSingle, a null value shows the grey 12sp placeholder. A later value restores the
     * original colour and size. Without isSingle, a null value clears the text.
     */
    private void setStatText(int resId, String value, boolean isSingle) {
        TextView text1 = (TextView) findViewById(resId);
        Typeface type = FontUtils.getDinTypeface(this);
        text1.setTypeface(type);

        if (isSingle && value == null) {
            // Saved only when absent, so repeated null values do not overwrite the original style
            // with the placeholder's.
            if (mStatStyles.get(resId) == null) {
                mStatStyles.put(resId, new Object[]{text1.getTextColors(), text1.getTextSize()});
            }
            text1.setTextColor(getResources().getColor(R.color.color_99));
            text1.setText(R.string.run_statistic_unfinished);
            text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            Object[] style = mStatStyles.get(resId);
            if (style != null) {
                text1.setTextColor((ColorStateList) style[0]);
                // getTextSize returned pixels, so the size is restored in COMPLEX_UNIT_PX rather
                // than SP.
                text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) style[1]);
            }
            text1.setText(value);
        }
    }

    @OnClick
    public void backButtonPress() {
        finish();
    }

    private void initTitleBar() {
        RelativeLayout title = (RelativeLayout) findViewById(R.id.titleView);
        title.setBackgroundColor(getResources().getColor(R.color.topbar_black));
        ImageView set = (ImageView) title.findViewById(R.id.iv_set);
        set.setVisibility(View.INVISIBLE);
        TextView titleTxt = (TextView) title.findViewById(R.id.tv_title);
        titleTxt.setText(R.string.run_data_statistic);
    }

    @Override
    public void showStart() {
        // Shows the inherited loading dialog; showEnd and the back key dismiss it.
        loadingDialog.show();
    }

    @Override
    public void showProgress(long unitTime, String kcal) {
        // Request code 10 is the one onActivityResult matches to reload the summary.
        Intent i = RunDoneActivity.createIntentWithRoute(this,
                unitTime, kcal);
        startActivityForResult(i, 10);
    }


    @Override
    public void showMessage(String message) {
        // Fills the farthest-distance field and its arrow.
        setStatText(R.id.tv_farthestDistance_runStatistic, message, true);
        setViewVisibility(R.id.arrow_farthestDistance_runStatistic, message);
    }

    @Override
    public void showEnd() {
        loadingDialog.dismiss();
    }

    @Override
    public void showTitle(String pace) {
        setStatText(R.id.tv_bestTime_pace, pace, true);
        setViewVisibility(R.id.arrow_bestTime_pase, pace);
    }

    @Override
    public void hideProgress() {
        EmptyViewHelper.hideEmptyView(mContentLayout);
    }

    @Override
    public void showError(String pace5km) {
        // Fills the 5 km best-time field and its arrow.
        setStatText(R.id.tv_bestTime_5km, pace5km, true);
        setViewVisibility(R.id.arrow_bestTime_5km, pace5km);
    }

    @Override
    public void hideContent() {
        EmptyViewHelper.showIfNetworkDown(mContentLayout);
    }

    @Override
    public void showWarning(String pace10km) {
        setStatText(R.id.tv_bestTime_10km, pace10km, true);
        setViewVisibility(R.id.arrow_bestTime_10km, pace10km);
    }

    @Override
    public void showInfo(String paceHalfMarathon) {
        setStatText(R.id.tv_bestTime_halfMarathon, paceHalfMarathon, true);
        setViewVisibility(R.id.arrow_bestTime_halfMarathon, paceHalfMarathon);
    }

    @Override
    public void showDistance(String paceFullMarathon) {
        setStatText(R.id.tv_bestTime_fullMarathon, paceFullMarathon, true);
        setViewVisibility(R.id.arrow_bestTime_fullMarathon, paceFullMarathon);
    }

    @OnClick
    public void farthestDistanceClick() {
        presenter.reportMaxDistance();
    }

    @OnClick
    public void reLoad() {
        presenter.loadSummary();
    }

    @OnClick
    public void fastestPaceClick() {
        presenter.reportFastestPace();
    }

    @OnClick
    public void fastestTime10km() {
        presenter.reportTenFastest();
    }

    @OnClick
    public void fastestTime5km() {
        presenter.reportFiveFastest();
    }

    @OnClick
    public void fastestTimeFullMarathon() {
        presenter.reportFullMarathon();
    }

    @OnClick
    public void fastestTimeHalfMarathon() {
        presenter.reportHalfMarathon();
    }


    @Override
    public void showDuration(String value) {
        // Fills the total-distance field, clearing it on null.
        setStatText(R.id.tv_totalDistance_runStatistic, value, false);
    }

    @Override
    public void showPace(String value) {
        // Fills the total-duration field.
        setStatText(R.id.tv_totalDuration_dataStatistic, value, false);
    }

    @Override
    public void showCalories(String value) {
        // Fills the add-up-times field.
        setStatText(R.id.tv_addUpTimes_runStatistic, value, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10) {
            presenter.loadSummary();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_run_data_statistics);
        ButterKnife.bind(this);
        initTitleBar();

        presenter = new RunSummaryPresenter(this, this);
        presenter.clearSummary();
        presenter.loadSummary();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The loading dialog is dismissed on back, and the event still goes on to the
            // inherited handler.
            showEnd();
        }
        return super.onKey(dialog, keyCode, event);
    }
}
