/*
 * Checks a promotion code for one match and hands the result back to the screen that opened this
 * one. The validate button reads the code, shows a loading dialog and sends the match id and the
 * code. The handler closes the dialog for any message. On CHECK_SUCCESS it either returns the
 * entity under "data" with RESULT_OK and finishes, or shows a toast when no project fits the code.
 * ProjectSelectActivity reads that "data" extra in its onActivityResult.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.entity.PromotionCheckEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

/**
 * Description :优惠码通道界面
 */
public class PromotionCodeChannelActivity extends SignUpBaseActicity {

    /**
     * The what code given to autoParseRequest in onClick and matched in the handler.
     */
    public static final int CHECK_SUCCESS = 10;
    private EditText etPromotionCode;
    private TextView tvValidate;
    private TextView tvCodeIntro;
    private String code;
    /**
     * Stays empty when the intent carries no extras.
     */
    private String matchId = "";
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closed before the switch, so the loading dialog goes away whatever message arrives.
            LoadingDialog.dismissLoadingDialog();
            switch (msg.what) {
                case CHECK_SUCCESS:
                    // If msg.obj is not a PromotionCheckEntity, the cast fails and the catch shows
                    // msg.obj as the toast text, treating it as a String.
                    try {
                        PromotionCheckEntity entity = (PromotionCheckEntity) msg.obj;
                        // Only a value of 1 closes the screen with a result. Otherwise the screen
                        // stays open so the user can change the code.
                        if (entity.getIsExistProject() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("data", entity);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(PromotionCodeChannelActivity.this, "没有该优惠码适应的项目", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PromotionCodeChannelActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_promotion_code_channel;
    }

    @Override
    protected void findViewById() {
        tvValidate = (TextView) findViewById(R.id.tv_validate);
        tvCodeIntro = (TextView) findViewById(R.id.tv_code_introduce);
        etPromotionCode = (EditText) findViewById(R.id.et_promotion_code);
    }

    @Override
    protected void init() {
        initTitle("优惠码通道");
        try {
            matchId = getIntent().getExtras().getString("matchId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListeners() {
        tvValidate.setOnClickListener(this);
        tvCodeIntro.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_validate:
                code = etPromotionCode.getText().toString().trim();
                // A code that is empty after trimming only brings a toast and sends no request.
                if (StringUtil.isEmpty(code)) {
                    Toast.makeText(PromotionCodeChannelActivity.this, "请输入优惠码", Toast.LENGTH_LONG).show();
                } else {
                    LoadingDialog.showLoadingDialog(PromotionCodeChannelActivity.this, "正在验证...");
                    String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.INVITATION_CODECHECK_PROJECT_URL;
                    RequestParams params = new RequestParams();
                    params.put("matchId", matchId);
                    params.put("invitationCode", code);
                    // matchId is passed as the first argument to autoParseRequest, and the
                    // response is delivered to the handler as CHECK_SUCCESS.
                    RequestData.autoParseRequest(this, matchId, params, url,  PromotionCheckEntity.class, handler, CHECK_SUCCESS);
                }
                break;
            case R.id.tv_code_introduce:
                ActivityUtil.startActivity(this, CodeIntroActivity.class);
                break;
        }
    }
}
