/*
 * Logs in with a one-time verification code for the account named by the nickName intent extra. A
 * text watcher enables the complete button and the delete icon only while the code field holds
 * non-blank text. Complete sends nickName and code through RequestData.encryptionRequset, asking
 * for a UserBean result. Resend requests a new code and restarts a 10-second CountDownTimer that
 * keeps the link disabled until it runs out. handler routes replies by msg.what: 1 stores the user
 * and opens MainActivity, 2 confirms the send, 0 reports a wrong code.
 */
package com.welvodex.dongle.biz.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.util.Log;
import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.biz.signup.entity.UserBean;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

/**
 * 验证码登录界面
 * 
 */
public class VerificationCodeLogin extends SignUpBaseActicity
{
    private EditText edtVerificationCode;
    private ImageView imgDelNewPwd;
    private TextView txtPhone, txtResend;
    private Button btnComplete;
    /**
     * Assigned in init and used by the resend click, the success branch of handler and onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentViewId()
    {
        return R.layout.user_verificationlogin;
    }

    @Override
    protected void findViewById()
    {
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        txtResend = (TextView) findViewById(R.id.txtResend);
        edtVerificationCode = (EditText) findViewById(R.id.edtVerificationCode);
        edtVerificationCode.addTextChangedListener(new EditTextWatcherListener());
        btnComplete = (Button) findViewById(R.id.btnComplete);
        imgDelNewPwd = (ImageView) findViewById(R.id.imgDelNewPwd);
    }

    @Override
    protected void init()
    {
        initTitle("验证码登录");
        btnComplete.setText("完成");
        txtPhone.setText(getIntent().getStringExtra("nickName"));
        // Only 10000 ms here, against 60000 in the reset screen, with one tick per second.
        countDownTimer = new CountDownTimer(10000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // For example, 7600 ms remaining shows 7 because integer division drops the
                // fraction.
                txtResend.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }

            @Override
            public void onFinish()
            {
                txtResend.setEnabled(true);
                txtResend.setText("点我重新发送验证码");
            }

        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy()
    {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void setListeners()
    {
        super.setListeners();
        imgDelNewPwd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                edtVerificationCode.setText("");
            }
        });
        txtResend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendValidateCodeAgain(getIntent().getStringExtra("nickName"));
                // Starting the timer right after the request keeps the link disabled for the next
                // 10 seconds, until onFinish enables it again.
                countDownTimer.start();
                txtResend.setEnabled(false);
            }
        });
        btnComplete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String nickName = getIntent().getStringExtra("nickName"); //昵称
                // 请求接口，判断验证码是否正确
                validateCodeIsCorrect(nickName, edtVerificationCode.getText().toString());
            }
        });
    }

    /**
     * 再次发送验证码
     * 
     * @param nickName
     */
    private void sendValidateCodeAgain(String nickName)
    {
        Log.e(nickName);
        RequestParams params = new RequestParams();
        params.put("nickName", nickName);
        // The signed data for a resend is just nickName.
        String encryptData = nickName;
        String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.SENDMOBILEVALIDATECODE);
        RequestData.encryptionRequset(this, encryptData, params, url, handler, 2);
    }

    /**
     * 判断验证码是否正确
     * 
     * @param nickName 昵称
     * @param code 验证码
     */
    private void validateCodeIsCorrect(String nickName, String code)
    {
        RequestParams params = new RequestParams();
        params.put("nickName", nickName);
        params.put("code", code);
        // The signed data is nickName followed directly by the code, the same values as in params.
        String encryptData = nickName.concat(code);
        String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.VALIDATECODECORRECT);
        // Unlike the resend, this call passes UserBean.class, and handler's what == 1 branch casts
        // msg.obj to UserBean.
        RequestData.encryptionRequset(this, encryptData, params, url, UserBean.class, handler, 1);
    }

    // 定义编辑框的监听事件
    class EditTextWatcherListener implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // The button and the delete icon change together, so a field holding only spaces
            // counts as empty and also hides the icon.
            if (edtVerificationCode.getText().toString().trim().equals(""))
            {
                btnComplete.setEnabled(false);
                btnComplete.setAlpha(0.3f);
                imgDelNewPwd.setVisibility(View.INVISIBLE);
            }
            else
            {
                btnComplete.setEnabled(true);
                btnComplete.setAlpha(1);
                imgDelNewPwd.setVisibility(View.VISIBLE);
            }
        }

    }

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                UserBean userBean = (UserBean) msg.obj;
                // AppCtx.uid is set from the reply before either branch, so MainActivity starts
                // with it in both cases.
                AppCtx.uid = userBean.getId();
                // The two branches differ only in writeConfigInfo; when the stored user name
                // matches nickName, the saved config is kept as it is.
                if (UserInfoConfig.isUserNameSame(VerificationCodeLogin.this, getIntent().getStringExtra("nickName")))
                { // 登陆同一个账号
                    Intent intent = new Intent(VerificationCodeLogin.this, MainActivity.class);
                    startActivity(intent);
                    countDownTimer.cancel();
                    VerificationCodeLogin.this.finish();
                }
                else
                { // 覆盖上一个用户
                    // Overwrites the saved account with the new id and nickName before
                    // MainActivity opens.
                    UserInfoConfig.writeConfigInfo(VerificationCodeLogin.this, true, userBean.getId(), getIntent().getStringExtra("nickName"), "");
                    Intent intent = new Intent(VerificationCodeLogin.this, MainActivity.class);
                    startActivity(intent);
                    countDownTimer.cancel();
                    VerificationCodeLogin.this.finish();
                }
            }
            else if (msg.what == 2)
            {
                // This toast answers the resend request sent with tag 2.
                Toast.makeText(VerificationCodeLogin.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
            }
            else if (msg.what == 0)
            {
                Toast.makeText(VerificationCodeLogin.this, "验证码填写错误", Toast.LENGTH_SHORT).show();
            }
        };
    };
}
