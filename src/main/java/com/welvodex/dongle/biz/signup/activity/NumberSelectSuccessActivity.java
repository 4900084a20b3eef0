/*
 * Shows the number just bought, which arrives as the "number" extra, and offers two ways on: the
 * personal center or MatchApplay. The intent must carry extras, because init reads them without
 * checking.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.view.View;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.person.PersonActivity;
import com.welvodex.dongle.common.utils.ActivityUtil;

public class NumberSelectSuccessActivity extends SignUpBaseActicity {
    private TextView tvCheck;
    private TextView tvBackHome;
    private TextView tvSelectNum;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_number_select_success;
    }

    @Override
    protected void findViewById() {
        tvCheck = (TextView) findViewById(R.id.tv_check);
        tvBackHome = (TextView) findViewById(R.id.tv_back_home);
        tvSelectNum = (TextView) findViewById(R.id.tv_selected_num);
    }

    @Override
    protected void init() {
        initTitle(false, "选号中心", 0, "");
        String number = getIntent().getExtras().getString("number");
        tvSelectNum.setText("恭喜您，您已经成功选定参赛号\n您号码为：" + number + ",\n进入个人中心查看参赛票");
    }

    @Override
    protected void setListeners() {
        tvCheck.setOnClickListener(this);
        tvBackHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                // Neither button finishes this activity, so it stays on the back stack beneath the
                // screen it opens.
                ActivityUtil.startActivity(this, PersonActivity.class);
                break;
            case R.id.tv_back_home:

                ActivityUtil.startActivity(this, MatchApplay.class);
                break;
        }
    }
}
