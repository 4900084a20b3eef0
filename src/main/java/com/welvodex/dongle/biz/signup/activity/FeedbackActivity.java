/*
 * Collects feedback text and an optional contact, checks them, and posts them to the feedback
 * route. The overridden hooks supply the layout, the view lookups, the title and the submit
 * listener. onClick validates the input and passes the request to RequestData.notParseRequest
 * along with the handler field and code 1. The handler expects that code: on message 1 it shows
 * the reply text as a toast and closes the page.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

/**
 * 报名模块意见反馈页面
 *
 */
public class FeedbackActivity extends SignUpBaseActicity {
    private ImageView ivSubmit;
    private EditText etContent;
    private EditText etContactMethod;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_signup_feedback;
    }

    @Override
    protected void findViewById() {
        ivSubmit = (ImageView) findViewById(R.id.iv_submit);
        etContent = (EditText) findViewById(R.id.et_feedback_content);
        etContactMethod = (EditText) findViewById(R.id.et_feedback_contact_method);
    }

    @Override
    protected void init() {
        initTitle("意见反馈");
    }

    @Override
    protected void setListeners() {
        ivSubmit.setOnClickListener(this);
    }

    /**
     * Runs only for the submit view. Each failed check shows a toast and returns before any
     * request is built.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_submit:
                String content = etContent.getText().toString().trim();
                String contactMethod = etContactMethod.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!StringUtil.isEmpty(contactMethod)){
                    if(contactMethod.contains("@")){
                        if(!StringUtil.isEmail(contactMethod)){
                            Toast.makeText(FeedbackActivity.this, "请输入正确格式的邮箱", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else{
                        if(!StringUtil.validatePhoneNumber(contactMethod)){
                            Toast.makeText(FeedbackActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                String uid = AppCtx.uid;
                String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.FEEDBACK_URL;
                // The uid is passed through unchanged as the value that RequestData receives
                // alongside the parameters.
                String encryptValue = uid;
                RequestParams params = new RequestParams();
                params.put("uid", uid);
                // The contact is sent under "mobile" whether it is a phone number or an email. It
                // is sent as an empty string when left blank.
                params.put("mobile", contactMethod);
                params.put("suggestion", content);
                // The final argument 1 must match the case in handleMessage, or the reply is never
                // shown and the page stays open.
                RequestData.notParseRequest(FeedbackActivity.this, encryptValue, params, url,
                        handler, 1);
                break;
            default:
                break;

        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Treats msg.obj as the reply text. Any other object type would fail this
                    // cast.
                    String message = (String) msg.obj;
                    Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                    // Closes the page after any message 1, whatever text it carries.
                    finish();
                    break;
                default:
                    break;
            }
        }

    };
}
