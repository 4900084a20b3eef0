/*
 * Collects a phone number, asks the server whether it is registered, and routes the user on the
 * answer. The button's click listener trims the field and, if it is not empty, calls
 * isPhoneNumberExist, which passes handler to the request. handler then reads the IntentInfo extra
 * that init stored and opens ResetPwd or VerificationCodeLogin, passing the trimmed number as
 * nickName. When the failure text says the number does not exist, it opens Register instead. The
 * text watcher only shows or hides the clear icon.
 */
package com.welvodex.dongle.biz.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

/**
 * 输入手机号页面
 *
 */
public class InputPhoneNumber extends SignUpBaseActicity {


    /**
     * Shown only while the field holds text; afterTextChanged sets this.
     */
    private ImageView imgDelNewPwd;//请填写手机号[该输入框]的清除图标
    private EditText edtPhoneNumber;//请填写手机号
    private Button btnSendVerificationCode;
    /**
     * Routing key read from the launching intent in init. MenuSet sends "ResetPwd" or
     * "VerificationCodeLogin", and handler compares against exactly those two values, so any other
     * value leaves a successful check doing nothing.
     */
    private String intentInfo;


    @Override
    protected int getContentViewId() {
        return R.layout.user_sendverification;
    }

    @Override
    protected void findViewById() {
        edtPhoneNumber = (EditText) findViewById(R.id.edtPhoneNumber);
        edtPhoneNumber.addTextChangedListener(new EditTextWatcherListener());
        imgDelNewPwd = (ImageView) findViewById(R.id.imgDelNewPwd);
        btnSendVerificationCode = (Button) findViewById(R.id.btnSendVerificationCode);
    }

    @Override
    protected void init() {
        initTitle(true, "找回密码", 0, "");
        intentInfo = getIntent().getStringExtra("IntentInfo");
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        btnSendVerificationCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Because of trim, input made only of spaces counts as empty and shows the prompt
                // instead of sending a request.
                if (edtPhoneNumber.getText().toString().trim().equals("")) {
                    Toast.makeText(InputPhoneNumber.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                } else {
                    isPhoneNumberExist(edtPhoneNumber.getText().toString().trim());
                }
            }
        });

        imgDelNewPwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edtPhoneNumber.setText("");
            }
        });
    }

    class EditTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // INVISIBLE rather than GONE keeps the icon's layout space, so the field does not
            // shift when text appears or is cleared.
            imgDelNewPwd.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Receives the reply to isPhoneNumberExist. what 10000 is taken as the number existing; what 0
     * is a failure with a String in obj. Any other what is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 10000) {
                if (intentInfo.equals("ResetPwd")) {
                    Intent intent = new Intent(InputPhoneNumber.this, ResetPwd.class);
                    intent.putExtra("IntentInfo", intentInfo);
                    // The number is read from the field again when the reply arrives, so an edit
                    // made while the request ran is what gets passed on.
                    intent.putExtra("nickName", edtPhoneNumber.getText().toString().trim());
                    startActivity(intent);
                    finish();
                } else if (intentInfo.equals("VerificationCodeLogin")) {
                    Intent intent = new Intent(InputPhoneNumber.this, VerificationCodeLogin.class);
                    intent.putExtra("IntentInfo", intentInfo);
                    intent.putExtra("nickName", edtPhoneNumber.getText().toString().trim());
                    startActivity(intent);
                    finish();
                }
            } else if (msg.what == 0) {
                // Only a failure text containing the not-exist message leads to registration. Any
                // other failure shows a generic failed-check toast and stays on this screen.
                if (((String) msg.obj).contains("手机号不存在")) {
                    Toast.makeText(InputPhoneNumber.this, "手机号不存在", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(InputPhoneNumber.this, Register.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(InputPhoneNumber.this, "验证失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 请求用户是否存在
     */
    private void isPhoneNumberExist(String nickName) {
        RequestParams params = new RequestParams();
        // Sent under the key nickName, the same extra name the next screens receive it under.
        params.put("nickName", nickName);
        String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.PHONENUMBEREXIST);
        // Returns at once; the result arrives later through handler.
        RequestData.decrptRequset(InputPhoneNumber.this, params, url, handler);
    }


}
