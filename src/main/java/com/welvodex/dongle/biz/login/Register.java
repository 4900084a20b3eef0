/*
 * First step of sign-up: it checks the typed phone number locally, then asks the server whether
 * that number is already registered. onClick validates with isCheckRegisterInfo and then calls
 * isExistPhoneNumber, which hands handler to the request. In handler, case 1 moves on to
 * RegisterSucceed with the trimmed number under "nickName", and case 0 shows a toast only for the
 * already-exists text. The login link just opens Login and closes this screen.
 */
package com.welvodex.dongle.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

/**
 * 验证手机号是否存在
 * */
public class Register extends Activity implements View.OnClickListener {

	// 填写手机号
	private EditText edtPhoneNumber;
	// 确定
	private Button btnRegister;
	// 返回登录
	private TextView txtLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_register);
		initWidgets();
	}

	private void initWidgets() {
		edtPhoneNumber = (EditText) findViewById(R.id.edtPhoneNumber);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		txtLogin = (TextView) findViewById(R.id.txtLogin);
		txtLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This Intent is used only by the login branch; the register branch builds its own in the
		// handler.
		Intent intent = new Intent();
		if (v == btnRegister) {
			// 注册
			if (isCheckRegisterInfo()) {
				isExistPhoneNumber(edtPhoneNumber.getText().toString().trim());
			}
		} else if (v == txtLogin) {
			// 返回登录
			intent.setClass(Register.this, Login.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * @param phoneBumber 手机号
	 * @机能:验证手机号是否已注册
	 * */
	private void isExistPhoneNumber(String phoneBumber) {
		Log.e("isExistPhoneNumber", phoneBumber);
		RequestParams params = new RequestParams();
		params.put("nickName", phoneBumber);
		// For this route the encryption string is just the phone number, with no password hash
		// appended.
		String encryptValue = phoneBumber;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(UrlHosts.getHttpMainAddress()).append(
				InterfaceRoute.VALIDATEPHONEEXIST);
		String url = stringBuilder.toString();
		// The trailing 1 is the same value that the handler's case 1 branch handles.
		RequestData.encryptionRequset(this, encryptValue, params, url, handler,
				1);
	}

	private boolean isCheckRegisterInfo() {
		boolean result = false;
		// Blank input is reported before the format check, so a blank field never reaches
		// StringUtil.validatePhoneNumber.
		if (edtPhoneNumber.getText().toString().trim().equals("")) {
			Toast.makeText(Register.this, "请填写手机号", Toast.LENGTH_SHORT).show();
			Log.e("请填写手机号", "请填写手机号");
		} else if (!StringUtil.validatePhoneNumber(edtPhoneNumber.getText()
				.toString().trim())) {
			Toast.makeText(Register.this, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String text = (String) msg.obj;
				if (text.equals("手机号已存在")) {
					Toast.makeText(Register.this, "手机号已注册，去登录吧", Toast.LENGTH_SHORT).show();
					Log.e("手机号已存在", "手机号已存在");

				}
				break;
			case 1:
				Intent intent = new Intent();
				intent.setClass(Register.this, RegisterSucceed.class);
				// The number is read again from the field rather than kept from the request, so it
				// is trimmed again to match what was sent.
				intent.putExtra("nickName", edtPhoneNumber.getText().toString().trim());
				startActivity(intent);
				finish();
				Log.e("成功啦", msg.obj.toString());
				break;
			}
		};
	};
}
