/*
 * Lists the projects of one match as rows, lets the user pick one signable project, and routes the
 * Next button to the matching sign-up flow. onCreate reads the match from the "sports_info" extra,
 * creates the loading dialog and a SportsInfoLoader that reports back to this view, wires the top
 * bar, and requests the projects. Next stays disabled until the first showItems or showMessage
 * call. showItems stores the list, and renderItems rebuilds one row per project. The rows' click
 * listeners receive this activity and their index, and selectedIndex holds the current choice.
 * refresh and updateItemStates repaint all rows from selectedIndex. A project with payType 3
 * reveals the top-bar refresh button, which reloads the list through the same presenter.
 */
package com.welvodex.dongle.sports.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.LoadingTipDialog;
import com.welvodex.dongle.model.MatchInfo;
import com.welvodex.dongle.sports.model.MatchProject;
import com.welvodex.dongle.sports.presenter.SportsInfoLoader;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

//马拉松参赛项目选择
public class MarathonTypeActivity extends BaseActivity implements View.OnClickListener, SportsDataView {
    private RelativeLayout topBar;
    private LinearLayout backLayout;
    private TextView titleText;
    private TextView rightText;
    private LinearLayout rightLayout;

    private RelativeLayout noDataLayout;
    private TextView noDataText;//无数据提示

    private LinearLayout contentLayout;
    private Button nextButton;
    private MatchInfo sportsInfo;
    private SportsInfoLoader presenter;
    private List<MatchProject> projects = new ArrayList<>();
    /**
     * The value -1 means nothing is selected. Any other value indexes both projects and
     * contentLayout's children.
     */
    int selectedIndex = -1;
    /**
     * Set to true when the top-bar refresh entry is tapped, before the reload request is sent.
     */
    private boolean refreshRequested = false;
    /**
     * Becomes true once any loaded project has payType 3, in the same pass that shows the refresh
     * button.
     */
    private boolean hasSpecialItem = false;

    /**
     * Both branches use the normal background. Non-signable rows (signable 0) get grey text and no
     * click listener. Every other row gets dark text and a MarathonTypeSelectListener bound to its
     * index.
     */
    private RelativeLayout createItemView(final int index) {
        RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_marathon_type_item, null);
        final TextView text = (TextView) item.findViewById(R.id.lmti_tv);
        text.setText(projects.get(index).projectName);

        RelativeLayout box = (RelativeLayout) item.findViewById(R.id.lmti_layout);

        if (projects.get(index).signable == 0) {
            box.setBackgroundResource(R.drawable.shape_marathon_type_normal);
            item.setOnClickListener(null);
            text.setTextColor(getResources().getColor(R.color.color_99));
        } else {
            box.setBackgroundResource(R.drawable.shape_marathon_type_normal);
            item.setOnClickListener(new MarathonTypeSelectListener(this, index));
            text.setTextColor(getResources().getColor(R.color.color_33));
        }

        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(pms);
        return item;
    }

    private void loadSportsInfo() {
        // The extra must be present, because initViews and onCreate dereference sportsInfo.name
        // and sportsInfo.id.
        sportsInfo = (MatchInfo) getIntent().getSerializableExtra("sports_info");
    }

    private void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.amt_layout_topbar);
        backLayout = (LinearLayout) topBar.findViewById(R.id.ltw_layout_back);
        titleText = (TextView) topBar.findViewById(R.id.ltw_tv_title);
        rightText = (TextView) topBar.findViewById(R.id.ltw_tv_right);
        rightLayout = (LinearLayout) topBar.findViewById(R.id.ltw_layout_right);

        contentLayout = (LinearLayout) findViewById(R.id.amt_layout_content);

        nextButton = (Button) findViewById(R.id.amt_btn_next);

        noDataLayout = (RelativeLayout) findViewById(R.id.llnd_layout_no_data);
        noDataText = (TextView) findViewById(R.id.tv_nodata);
        noDataText.setText(getString(R.string.no_project_to_select));

        titleText.setText(sportsInfo.name);
        rightText.setText(getString(R.string.refresh));
        // The refresh entry stays hidden until renderItems finds a project with payType 3.
        rightLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);

        nextButton.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    /**
     * Repaints the selection without replacing the row click listeners.
     */
    final void refresh() {
        updateItemStates(false);
    }

    /**
     * 刷新参赛项目的选中状态
     *
     * @param createListeners true 表明需要为可报名项重新设置点击监听 false 表明只刷新界面
     */
    private void updateItemStates(boolean createListeners) {
        // Child i is assumed to be project i. That holds because renderItems adds exactly one row
        // per project, in list order.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            final RelativeLayout item = (RelativeLayout) contentLayout.getChildAt(i);
            final RelativeLayout box = (RelativeLayout) item.findViewById(R.id.lmti_layout);
            final TextView text = (TextView) item.findViewById(R.id.lmti_tv);
            final ImageView image = (ImageView) item.findViewById(R.id.lmti_img);

            // The selected row gets the check image, red text and the selected background,
            // whatever its signable value.
            if (selectedIndex == i) {
                image.setVisibility(View.VISIBLE);
                text.setTextColor(getResources().getColor(R.color.red_btn));
                box.setBackgroundResource(R.drawable.shape_marathon_type_selected);
            } else {
                // Signable rows are fully reset to the unselected look. Non-signable rows only
                // have their text colour set, so their image and background stay as they were.
                if (projects.get(i).signable == 1) {
                    image.setVisibility(View.GONE);
                    box.setBackgroundResource(R.drawable.shape_marathon_type_normal);
                    text.setTextColor(getResources().getColor(R.color.color_33));
                } else {
                    text.setTextColor(getResources().getColor(R.color.color_99));
                }
            }

            if (createListeners) {
                if (projects.get(i).signable == 1) {
                    item.setOnClickListener(new MarathonTypeChoiceListener(this, i));
                } else {
                    item.setOnClickListener(null);
                }
            }
        }
    }

    private void renderItems() {
        // The selection is cleared because the old index may point at a different project, or past
        // the end, in the new list.
        selectedIndex = -1;

        // Rows are rebuilt from scratch, so each reload drops the previous rows along with their
        // listeners.
        contentLayout.removeAllViews();

        LogUtils.logDebug(tag, tag + " type size : " + projects.size());
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).payType == 3) {
                hasSpecialItem = true;
                rightLayout.setVisibility(View.VISIBLE);
            }
            contentLayout.addView(createItemView(i));
        }
    }

    @Override
    public void showProgress() {
        // loadingDialog is assigned in onCreate before the presenter exists, so it is ready for
        // the first callback.
        loadingDialog.show();
    }

    @Override
    public void showMessage(String msg) {
        // On a failure message the dialog closes and Next is re-enabled. The current list and rows
        // are left untouched.
        loadingDialog.dismiss();
        nextButton.setEnabled(true);
    }

    @Override
    public void showItems(List<MatchProject> data) {
        loadingDialog.dismiss();

        nextButton.setEnabled(true);

        // The no-data view is shown only when the first load is empty. Later loads replace the
        // list with any non-null data and redraw it.
        if (projects.size() == 0) {

            if (data == null || data.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                projects = data;
                if (projects != null) {
                    renderItems();
                }
            }
        } else {
            // Example: if a later load returns an empty list, renderItems clears every row, but
            // the no-data layout stays hidden because that branch runs only on the first load.
            if (data != null) {
                projects = data;
                renderItems();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ltw_layout_back:
                finish();
                break;
            case R.id.amt_btn_next:
                // Next requires a non-empty list and a selection. Multi-person projects go to
                // participant selection. Single-person projects go straight to sign-up with the
                // current user's default race card id.
                if (projects.size() > 0) {
                    // Rows start unselected after each render, so Next does nothing but show a
                    // toast until a row is tapped.
                    if (selectedIndex >= 0) {
                        // If signRules is null, or signPersonCount is 0 or 1, the project takes
                        // the single-person path below.
                        if (projects.get(selectedIndex).signRules != null && projects.get(selectedIndex).signRules.signPersonCount > 1) {
                            // A team project must have exactly one rule per person. For example,
                            // signPersonCount 3 needs 3 entries in rules. No rules means a single-person project.
                            if (projects.get(selectedIndex).signRules.rules.size() != projects.get(selectedIndex).signRules.signPersonCount) {
                                AppUtils.showToast(this, getString(R.string.wl_sign_rule_error));
                                return;
                            }
                            EventTracker.trackProjectClick(this, sportsInfo.name, projects.get(selectedIndex).projectName);
                            startActivity(RacePeoPleSelectActivity.newIntent(this, projects.get(selectedIndex)));
                        } else {
                            EventTracker.trackProjectClick(this, sportsInfo.name, projects.get(selectedIndex).projectName);
                            // The user's defaultRaceCardId is turned into a string and passed as
                            // the race card id. This requires getUserInfo() to be non-null.
                            startActivity(SignupActivity.buildIntent(MarathonTypeActivity.this, projects.get(selectedIndex), ZmApplication.getInstance().getUserInfo().defaultRaceCardId + ""));
                        }
                    } else {
                        AppUtils.showToast(this, getString(R.string.wl_no_select_match_project));
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.no_project_note));
                }
                break;
            case R.id.ltw_layout_right:
                // The reload result comes back through showItems. Because projects is usually
                // non-empty by then, it takes the replace-and-redraw branch.
                refreshRequested = true;
                presenter.loadSportsInfo(sportsInfo.id + "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marathon_type);

        loadSportsInfo();
        loadingDialog = new LoadingTipDialog(this, getString(R.string.is_requesting));

        presenter = new SportsInfoLoader(this, this);

        initViews();
        bindListeners();

        // The request is sent only after the views are bound, because every presenter callback
        // touches loadingDialog and nextButton.
        presenter.loadSportsInfo(sportsInfo.id + "");

        // Next stays disabled until showItems or showMessage re-enables it. This blocks taps while
        // the list is still empty.
        nextButton.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class. No presenter or dialog cleanup happens here.
        super.onDestroy();
    }
}
