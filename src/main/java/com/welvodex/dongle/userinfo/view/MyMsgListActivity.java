/*
 * Hosts two fragment tabs, sign-up records and scores, in one container, opening the tab named by
 * the "tag" extra or "sign_up" by default. Each tab fragment is created once and later found by
 * its tag, and showing one hides the other. The "scores" list and the "no_token_query" flag from
 * the intent feed the score fragment and choose the title.
 */
package com.welvodex.dongle.userinfo.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.userinfo.model.MyScore;

import java.util.ArrayList;

public class MyMsgListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These strings double as fragment tags in the FragmentManager; showTab hides every entry here
     * other than the one being shown.
     */
    private static final String[] TABS = {
            "sign_up",
            "score"
    };
    private String currentTag;
    private ArrayList<MyScore> scores;
    private boolean noTokenQuery = false;
    private RelativeLayout topBar;
    private LinearLayout leftButton;
    private TextView titleView;

    private void showTab(String tag) {
        // Skipped once the activity is finishing. Creation and show/hide run as separate
        // transactions, both committed with state loss allowed so they do not throw after state
        // has been saved.
        if (!isFinishing()) {
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                if ("sign_up".equals(tag)) {
                    fragment = SignUpListFragment.newInstance(tag);
                } else if ("score".equals(tag)) {
                    // In no-token query mode a missing list becomes an empty one before it is
                    // handed to the fragment.
                    if (scores == null && noTokenQuery) {
                        scores = new ArrayList<MyScore>();
                    }
                    fragment = MyScoreListFragment.newInstance(tag, scores);
                }
                getFragmentManager().beginTransaction()
                        .add(R.id.amml_layout_content, fragment, tag).commitAllowingStateLoss();
            }

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            for (int i = 0; i < TABS.length; i++) {
                if (!TABS[i].equals(tag)) {
                    Fragment f = getFragmentManager().findFragmentByTag(TABS[i]);
                    if (f != null) {
                        transaction.hide(f);
                    }
                }
            }
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
            currentTag = tag;
        }
    }

    /**
     * 得到相关数据
     */
    private void readIntent() {
        Intent i = getIntent();
        scores = i.getParcelableArrayListExtra("scores");
        noTokenQuery = i.getBooleanExtra("no_token_query", false);
        currentTag = i.getStringExtra("tag");
        // An absent or empty tag falls back to the sign-up tab.
        if (TextUtils.isEmpty(currentTag)) {
            currentTag = "sign_up";
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        leftButton.setOnClickListener(this);
    }

    /** 初始化标题栏 */
    public void initViews() {
        topBar = (RelativeLayout) findViewById(R.id.amml_layout_topbar);
        leftButton = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
        titleView = (TextView) topBar.findViewById(R.id.tv_top_middle);

        // Any tag other than "sign_up" gets a score title, and the query-result title when
        // no_token_query was set.
        if ("sign_up".equals(currentTag)) {
            titleView.setText(getString(R.string.my_sign_up));
        } else if (noTokenQuery){
            titleView.setText(getString(R.string.result_query));
        } else {
            titleView.setText(getString(R.string.my_score));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_layout_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg_list);
        readIntent();
        // readIntent must run first, since initViews picks the title from currentTag and
        // noTokenQuery.
        initViews();
        setListeners();
        showTab(currentTag);
    }

}
