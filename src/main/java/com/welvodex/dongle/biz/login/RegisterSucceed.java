/*
 * Final sign-up screen, where the user enters the SMS verification code and a password for the
 * phone number passed under "nickName". init shows the number and starts a 60-second countdown
 * that keeps the resend link disabled; tapping resend calls sendValidateCodeAgain and restarts the
 * countdown. Two text watchers enable the complete button only while both fields are non-blank,
 * and register posts the account, the MD5 password and the code. handler routes replies by
 * msg.what: error texts become toasts, the returned UserBean is saved as the logged-in user before
 * MainActivity opens, and resend confirmations show a toast.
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
 * 设置密码
 * 
 */
public class RegisterSucceed extends SignUpBaseActicity {
	
	private TextView txtSendInfo;// 已发送验证码到
	private TextView txtPhone;// 手机号
	// 重新发送验证码
	private TextView txtResend;
	// 验证码
	private EditText edtVerificationCode;
	// 删除验证码
	private ImageView imgDelNewPwd;
	// 密码
	private EditText edtPwd;
	// 删除密码
	private ImageView imgDelPwd;
	// 完成
	private Button btnComplete;

    /**
     * Replaced by the UserBean delivered to handler case 1.
     */
    private UserBean entity = new UserBean();
	/**
	 * Created in init and shared by the resend click, the success branch and onDestroy, which all
	 * call it.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected int getContentViewId() {
		return R.layout.user_verificationsucceed;
	}

	@Override
	protected void findViewById() {
		txtSendInfo = (TextView) findViewById(R.id.txtSendInfo);
		txtPhone = (TextView) findViewById(R.id.txtPhone);
		txtResend = (TextView) findViewById(R.id.txtResend);
		edtVerificationCode = (EditText) findViewById(R.id.edtVerificationCode);
		edtVerificationCode
				.addTextChangedListener(new EditTextCodeWatcherListener());
		edtPwd = (EditText) findViewById(R.id.edtPwd);
		edtPwd.addTextChangedListener(new EditTextPwdWatcherListener());
		imgDelNewPwd = (ImageView) findViewById(R.id.imgDelNewPwd);
		imgDelPwd = (ImageView) findViewById(R.id.imgDelPwd);
		btnComplete = (Button) findViewById(R.id.btnComplete);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		// 重发验证码
		txtResend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nickName = getIntent().getStringExtra("nickName");
				sendValidateCodeAgain(nickName);
				// Disabling first stops further taps from sending more codes until the timer's
				// onFinish enables the link again.
				txtResend.setEnabled(false);
				countDownTimer.start();
			}
		});
		// 完成
		btnComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String userName = getIntent().getStringExtra("nickName");
				// Length is the only check made in register; the button itself is enabled only
				// while both fields are non-blank, through the watchers.
				register(userName, edtPwd.getText().toString(),
						edtVerificationCode.getText().toString());
			}
		});
		imgDelNewPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtVerificationCode.setText("");
			}
		});
		imgDelPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtPwd.setText("");
			}
		});
	}

	/**
	 * @param nickName
	 * @机能:再次获取验证码
	 */
	private void sendValidateCodeAgain(String nickName) {
		Log.e(nickName);
		RequestParams params = new RequestParams();
		params.put("nickName", nickName);
		String encryptValue = nickName;

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(UrlHosts.getHttpMainAddress()).append(
				InterfaceRoute.SENDMOBILEVALIDATECODE);
		String url = stringBuilder.toString();
		// The trailing 2 is the value the handler's case 2 branch handles, kept apart from the 1
		// that register uses.
		RequestData.encryptionRequset(this, encryptValue, params, url, handler,
				2);

	}

	@Override
	protected void init() {
		String nickName = getIntent().getStringExtra("nickName");
		initTitle(true, "设置密码", 0, "");
		txtSendInfo.setText(getResources().getString(
				R.string.reset_verification_prompt));
		txtPhone.setText(nickName);
		// Counts 60 000 ms down in 1 000 ms steps; onTick divides by 1000, so 42 500 ms left shows
		// as 42.
		countDownTimer = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				txtResend.setText(", " + millisUntilFinished / 1000 + "秒后重新发送");
			}

			@Override
			public void onFinish() {
				txtResend.setText("点我重新发送验证码");
				txtResend.setEnabled(true);
				txtResend.setTextColor(getResources().getColor(R.color.blue));
			}
		};
		// The link stays disabled until onFinish enables it again and turns it blue after the full
		// minute.
		txtResend.setEnabled(false);
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks from touching txtResend after the activity is gone; the null
		// check covers destruction before init ran.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * @param name 用户账号
	 * @param pwd 密码
	 * @param code 验证码
	 * @机能:注册
	 */
	private void register(String name, String pwd, String code) {
		// Length is measured on the raw text, spaces included, so "abc12" (length 5) is rejected
		// with a toast and no request, while "abc123" (length 6) goes ahead.
		if (pwd.length() < 6) {
			Toast.makeText(RegisterSucceed.this, "密码至少为6位！", Toast.LENGTH_LONG)
					.show();
		} else {
			RequestParams params = new RequestParams();
			// 用户账号
			params.put("nickName", name);
			// 密码
			params.put("password", UserInfoConfig.md5(pwd));
			// 验证码
			params.put("code", code);
			// 加密串：账号 + 密码MD5 + 验证码
			StringBuilder s = new StringBuilder();
			// Joined with no separators, in the same order as the params: account, then password
			// MD5, then code.
			s.append(name).append(UserInfoConfig.md5(pwd)).append(code);
			String encryptValue = s.toString();
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(UrlHosts.getHttpMainAddress()).append(
					InterfaceRoute.REGISTER);
			String url = stringBuilder.toString();
			// UserBean.class is passed along with handler and 1, and case 1 casts msg.obj to
			// UserBean.
			RequestData.encryptionRequset(this, encryptValue, params, url,
					UserBean.class, handler, 1);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only two exact error texts produce a toast; any other case 0 text is ignored.
				String text = (String) msg.obj;
				if (text.equals("验证码输入有误，请重新输入")) {
					Toast.makeText(RegisterSucceed.this, "验证码输入有误，请重新输入",
							Toast.LENGTH_SHORT).show();
					Log.e("Error", "输入错误");
				} else {
					if (text.equals("验证码无效，请重新获取")) {
						Toast.makeText(RegisterSucceed.this, "验证码无效，请重新获取",
								Toast.LENGTH_SHORT).show();
						Log.e("Error", "验证码无效");
					}
				}
				break;
			case 1:
				entity = (UserBean) msg.obj;
				AppCtx.uid = entity.getId();
				// The stored password is hashed again from the field as it reads now, with the
				// same MD5 applied to the password that was sent; AppCtx.uid is already set from
				// the returned id.
				String pwd = UserInfoConfig.md5(edtPwd.getText().toString());
				UserInfoConfig.writeConfigInfo(RegisterSucceed.this, true,
						entity.getId(), entity.getName(), pwd);
				Intent intent = new Intent(RegisterSucceed.this,
						MainActivity.class);
				startActivity(intent);
				// The timer is cancelled here as well as in onDestroy, so no tick runs between
				// finish and destruction.
				countDownTimer.cancel();
				finish();
				break;
			case 2:
				Toast.makeText(RegisterSucceed.this, "发送验证码成功", Toast.LENGTH_SHORT)
						.show();
				Log.e("再次发送验证码--------------------------------------");
				break;

			}
		};
	};

	class EditTextCodeWatcherListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 判断删除按钮是否显示
			if (edtVerificationCode.getText().toString().trim().equals("")) {
				imgDelNewPwd.setVisibility(View.INVISIBLE);
			} else {
				imgDelNewPwd.setVisibility(View.VISIBLE);
			}
			// 判断完成按钮是否可用
			if (edtPwd.getText().toString().trim().equals("")
					|| edtVerificationCode.getText().toString().trim()
							.equals("")) {
				btnComplete.setAlpha((float) 0.3);
				btnComplete.setEnabled(false);
			} else {
				btnComplete.setAlpha((float) 1);
				btnComplete.setEnabled(true);
			}
		}
	}

	class EditTextPwdWatcherListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 判断删除按钮是否显示
			if (edtPwd.getText().toString().trim().equals("")) {
				imgDelPwd.setVisibility(View.INVISIBLE);
			} else {
				imgDelPwd.setVisibility(View.VISIBLE);
			}
			// 判断完成按钮是否可用
			if (edtPwd.getText().toString().trim().equals("")
					|| edtVerificationCode.getText().toString().trim()
							.equals("")) {
				btnComplete.setAlpha((float) 0.3);
				btnComplete.setEnabled(false);
			} else {
				btnComplete.setAlpha((float) 1);
				btnComplete.setEnabled(true);
			}
		}
	}

}
