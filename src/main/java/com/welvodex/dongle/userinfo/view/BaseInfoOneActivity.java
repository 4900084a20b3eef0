/*
 * First step of a profile setup: the user picks a gender by tapping one of two pictures, and the
 * next button passes that choice on to the second step. onCreate inflates the layout, then looks
 * up views, attaches listeners and only then starts a profile fetch, so the views exist before any
 * presenter callback can use them. The chosen gender lives only in cordovaSex, which the click
 * handler both writes and reads.
 */
package com.welvodex.dongle.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.util.AppUtils;

/**
 * 基本信息1页
 */
public class BaseInfoOneActivity extends BaseActivity implements View.OnClickListener {
    //top bar
    private RelativeLayout topBar;
    private LinearLayout leftLayout;
    private TextView titleView;
    private ImageView femaleImage,maleImage;//图片控件
    private Button nextButton;//下一步提交
    /**
     * Stays -1 until a picture is tapped; the next button checks for -1 and shows a toast instead
     * of moving on.
     */
    private int cordovaSex = -1;//所选性别 1-男 2-女，-1未选择

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽物理键-返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so this step cannot be left with the hardware
            // back button; every other key goes to the base class.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void loadUserInfo() {
        // Results of the fetch go to a BaseInfoOneCallback built around this activity; this method
        // only starts the request.
        UserProfilePresenter presenter = new UserProfilePresenter(this, new BaseInfoOneCallback(this));
        presenter.fetchProfile();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        //TopBar
        topBar = (RelativeLayout) findViewById(R.id.abio_topbar);
        leftLayout = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
        titleView = (TextView) topBar.findViewById(R.id.tv_top_middle);
        //图片控件
        femaleImage = (ImageView) findViewById(R.id.abio_img_female);
        maleImage = (ImageView) findViewById(R.id.abio_img_male);
        //下一步提交
        nextButton = (Button) findViewById(R.id.abio_btn_next);
        //TopBar初始化
        leftLayout.setVisibility(View.GONE);
        titleView.setText(getString(R.string.personal_info_1));
        //按钮文字置灰
        nextButton.setTextColor(getResources().getColor(R.color.color_99));
    }

    /**
     * 绑定事件侦听器
     */
    private void bindListeners() {
        //TopBar绑定
        leftLayout.setOnClickListener(this);
        femaleImage.setOnClickListener(this);
        maleImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_layout_left:
                this.finish();
                break;

            // Each picture tap sets the code (2 female, 1 male), enables the next button in orange
            // and shows the tapped picture selected and the other one normal, so tapping the other
            // picture later simply switches the choice.
            case R.id.abio_img_female:
                cordovaSex = 2;
                nextButton.setEnabled(true);
                nextButton.setTextColor(getResources().getColor(R.color.color_orange));
                femaleImage.setImageResource(R.mipmap.ic_female_big_selected);
                maleImage.setImageResource(R.mipmap.ic_male_big_normal);
                break;

            case R.id.abio_img_male:
                cordovaSex = 1;
                nextButton.setEnabled(true);
                nextButton.setTextColor(getResources().getColor(R.color.color_orange));
                maleImage.setImageResource(R.mipmap.ic_male_big_selected);
                femaleImage.setImageResource(R.mipmap.ic_female_big_normal);
                break;

            case R.id.abio_btn_next:
                if (cordovaSex == -1) {
                    AppUtils.showToast(this, getString(R.string.please_select_gender));
                } else {
                    Intent intent = new Intent(this, BaseInfoTwoActivity.class);
                    // Sent as an int under "gender"; the second step reads it with getIntExtra and
                    // a default of 1.
                    intent.putExtra("gender", cordovaSex);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info_one);

        initViews();
        bindListeners();
        loadUserInfo();
    }

}
