/*
 * Runs the reset-password screen for the account named by the nickName intent extra. The user
 * enters the verification code they received and a new password, and can ask for a new code. Two
 * text watchers enable the complete button only while both fields hold non-blank text, and show
 * each delete icon only while its field is non-empty. Submitting hashes the password with
 * UserInfoConfig.md5 and sends it with the code through RequestData.encryptionRequset, and the
 * replies reach handler. A single 60-second CountDownTimer, started in init and restarted on each
 * resend, decides when the resend link can be clicked; it is cancelled on success and in
 * onDestroy.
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

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

public class ResetPwd extends SignUpBaseActicity
{
    private EditText edtVerificationCode, edtPwd;
    /**
     * imgDelNewPwd clears edtVerificationCode and imgDelPwd clears edtPwd, as wired in
     * setListeners.
     */
    private ImageView imgDelNewPwd, imgDelPwd;
    private TextView txtPhone, txtResend;
    private Button btnComplete;
    /**
     * Created in init and used by the resend click, both handler branches and onDestroy, so it
     * must be assigned before any of them runs.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentViewId()
    {
        return R.layout.user_verificationsucceed;
    }

    @Override
    protected void findViewById()
    {
        findViewById(R.id.txtSendInfo);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        txtResend = (TextView) findViewById(R.id.txtResend);
        edtVerificationCode = (EditText) findViewById(R.id.edtVerificationCode);
        edtVerificationCode.addTextChangedListener(new EditTextCodeWatcherListener());
        edtPwd = (EditText) findViewById(R.id.edtPwd);
        edtPwd.addTextChangedListener(new EditTextPwdWatcherListener());
        imgDelNewPwd = (ImageView) findViewById(R.id.imgDelNewPwd);
        imgDelPwd = (ImageView) findViewById(R.id.imgDelPwd);
        btnComplete = (Button) findViewById(R.id.btnComplete);
    }

    @Override
    protected void setListeners()
    {
        super.setListeners();
        txtResend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The account comes from the intent each time rather than from txtPhone, so the
                // request does not depend on what the label shows.
                String nickName = getIntent().getStringExtra("nickName");
                RequestParams params = new RequestParams();
                params.put("nickName", nickName);
                String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.SENDMOBILEVALIDATECODE);
                // Only nickName is passed as the data argument, and the request is tagged 2, which
                // handler's switch sends to default, so a resend shows nothing on reply.
                RequestData.encryptionRequset(ResetPwd.this, nickName, params, url, handler, 2);
                // Resend is disabled here and enabled again only by onFinish or by the
                // invalid-code branch of handler, which cancels the timer first, so start runs
                // while the timer is idle.
                countDownTimer.start();
                txtResend.setEnabled(false);
            }

        });
        btnComplete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                register(getIntent().getStringExtra("nickName"), edtPwd.getText().toString(), edtVerificationCode.getText().toString());
            }
        });
        imgDelNewPwd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                edtVerificationCode.setText("");
            }
        });
        imgDelPwd.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                edtPwd.setText("");
            }
        });
    }

    @Override
    protected void init()
    {
        String nickName = getIntent().getStringExtra("nickName");
        // txtPhone shows the same nickName extra that every request sends.
        initTitle("重置密码");
        txtPhone.setText(nickName);
        // 60000 ms total with a tick every 1000 ms; onFinish restores the resend link text and
        // makes it clickable.
        countDownTimer = new CountDownTimer(60000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Integer division drops the fraction, so 45300 ms remaining shows 45.
                txtResend.setText(", " + millisUntilFinished / 1000 + "秒后重新发送");
            }

            @Override
            public void onFinish()
            {
                txtResend.setText("点我重新发送验证码");
                txtResend.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops pending ticks from writing to txtResend after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 提交新密码和验证码，请求重置密码
     * 
     * @param nickName
     */
    private void register(String nickName, String pwd, String code)
    {
        // The length is counted on the raw text with spaces, so "abc12" (5 chars) only shows the
        // toast and sends nothing, while "abc123" goes on.
        if (pwd.length() < 6)
            Toast.makeText(this, "密码至少为6位！", Toast.LENGTH_LONG).show();
        else
        {
            RequestParams params = new RequestParams();
            params.put("nickName", nickName);
            params.put("password", UserInfoConfig.md5(pwd));
            params.put("code", code);
            // The signed data is nickName, then the MD5 of the password, then the code, joined
            // with no separator and in the same order as the params; a missing nickName extra
            // makes concat throw here.
            String encryptData = nickName.concat(UserInfoConfig.md5(pwd)).concat(code);
            String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.RESETPWD);
            // Tag 1 matches handler's case 1, which finishes the reset.
            RequestData.encryptionRequset(this, encryptData, params, url, handler, 1);
        }
    }

    // 定义编辑框的监听事件
    class EditTextPwdWatcherListener implements TextWatcher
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
            if (edtPwd.getText().toString().trim().equals(""))
            {
                imgDelPwd.setVisibility(View.INVISIBLE);
            }
            else
            {
                imgDelPwd.setVisibility(View.VISIBLE);
            }
            // Both watchers run this same check, so whichever field changes, the button reflects
            // both fields; blank or spaces-only text counts as empty.
            if (edtPwd.getText().toString().trim().equals("") || edtVerificationCode.getText().toString().trim().equals(""))
            {
                btnComplete.setEnabled(false);
                btnComplete.setAlpha(0.3f);
            }
            else
            {
                btnComplete.setAlpha(1);
                btnComplete.setEnabled(true);
            }
        }

    }

    class EditTextCodeWatcherListener implements TextWatcher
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
            if (edtVerificationCode.getText().toString().trim().equals(""))
            {
                imgDelNewPwd.setVisibility(View.INVISIBLE);
            }
            else
            {
                imgDelNewPwd.setVisibility(View.VISIBLE);
            }
            if (edtPwd.getText().toString().trim().equals("") || edtVerificationCode.getText().toString().trim().equals(""))
            {
                btnComplete.setEnabled(false);
                btnComplete.setAlpha(0.3f);
            }
            else
            {
                btnComplete.setAlpha(1);
                btnComplete.setEnabled(true);
            }
        }

    }

    /**
     * Created with the default constructor in a field initializer, so it is bound to the main
     * looper and may touch views directly.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // msg.obj is cast to String and compared with one exact error text; that text
                    // means the code was mistyped and the countdown keeps running.
                    if (((String) msg.obj).equals("验证码错误"))
                    {
                        Toast.makeText(ResetPwd.this, "验证码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(ResetPwd.this, "验证码无效，请重新获取", Toast.LENGTH_SHORT).show();
                        // Any other failure is treated as an expired code: the countdown stops and
                        // resend is offered at once.
                        countDownTimer.cancel();
                        txtResend.setText("点我重新发送验证码");
                        txtResend.setEnabled(true);
                    }
                    break;
                case 1:
                    // Hashes the password field's current text the same way register did and
                    // stores it locally before returning to Login.
                    String pwd = UserInfoConfig.md5(edtPwd.getText().toString());
                    UserInfoConfig.resetPwd(ResetPwd.this, pwd);
                    Intent intent = new Intent(ResetPwd.this, Login.class);
                    startActivity(intent);
                    countDownTimer.cancel();
                    ResetPwd.this.finish();
                default:
                    break;
            }
        }
    };
}
