/*
 * Lets a user set a new password for the account whose phone number arrives in the "nickName"
 * intent extra. Two password fields each have a clear icon, and one shared watcher shows each icon
 * only while its field has non-blank text. When isWritePwd finds both fields filled and matching,
 * modifyPwd posts the account and an MD5 of the password to the reset route. The handler then
 * reads the reply text and either saves the new hash locally and returns to Login, or shows an
 * error toast.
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
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

/**
 * 忘记密码
 * 
 */
public class ModifyPwd extends SignUpBaseActicity {

	// 填写新密码
	private EditText edtNewPwd;
	// 删除已填写的新密码
	private ImageView imgDelNewPwd;
	// 再次输入新密码
	private EditText edtConfirmPwd;
	// 删除已填写密码
	private ImageView imgDel;
	// 完成
	private Button btnComplete;
	private String phoneNumber;

	@Override
	protected int getContentViewId() {
		return R.layout.user_resetpwd;
	}

	@Override
	protected void findViewById() {
		edtNewPwd = (EditText) findViewById(R.id.edtNewPwd);
		// The integer tags are read back in EditTextWatcherListener, whose checks compare their
		// string forms "1" and "2".
		edtNewPwd.setTag(1);
		edtNewPwd.addTextChangedListener(new EditTextWatcherListener());
		edtConfirmPwd = (EditText) findViewById(R.id.edtConfirmPwd);
		edtConfirmPwd.setTag(2);
		edtConfirmPwd.addTextChangedListener(new EditTextWatcherListener());
		imgDelNewPwd = (ImageView) findViewById(R.id.imgDelNewPwd);
		imgDel = (ImageView) findViewById(R.id.imgDel);
		btnComplete = (Button) findViewById(R.id.btnComplete);
	}

	@Override
	protected void init() {
		// The phone number is carried under the "nickName" key, the same key the request uses for
		// the account field.
		phoneNumber = getIntent().getStringExtra("nickName");
		initTitle(true, "找回密码", 0, "");
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		imgDelNewPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edtNewPwd.setText("");
			}
		});
		imgDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edtConfirmPwd.setText("");
			}
		});
		btnComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless validation passes; the confirm field's text is what gets
				// sent, and it equals the new password once both are trimmed.
				if (isWritePwd()) {
					modifyPwd(phoneNumber, edtConfirmPwd.getText().toString());
				}
			}
		});
	}

	/**
	 * @机能:判断是否符合规则
	 */
	private boolean isWritePwd() {
		// Checks run in order and stop at the first failure, so only one toast shows: blank new
		// password, then blank confirmation, then mismatch. For example "abc123" and " abc123 "
		// pass, because both sides are trimmed before comparing.
		boolean result = false;
		if (edtNewPwd.getText().toString().trim().equals("")) {
			Toast.makeText(ModifyPwd.this, "请填写新密码", Toast.LENGTH_SHORT).show();
		} else if (edtConfirmPwd.getText().toString().trim().equals("")) {
			Toast.makeText(ModifyPwd.this, "请再次填写新密码", Toast.LENGTH_SHORT).show();
		} else if (!edtNewPwd.getText().toString().trim()
				.equals(edtConfirmPwd.getText().toString().trim())) {
			Toast.makeText(ModifyPwd.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * @机能:设置新密码
	 */
	private void modifyPwd(final String phone, final String pwd) {
		RequestParams params = new RequestParams();
		// 用户账号
		params.put("nickName", phone);
		// 密码
		params.put("password", UserInfoConfig.md5(pwd));
		// 加密串：账号 + 密码MD5
		StringBuilder s = new StringBuilder();
		// The encryption string is the account followed directly by the MD5 of the password, with
		// no separator, matching the two values put in params.
		s.append(phone).append(UserInfoConfig.md5(pwd));
		String encryptValue = s.toString();

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(UrlHosts.getHttpMainAddress()).append(
				InterfaceRoute.RESETPWD);
		String url = stringBuilder.toString();
		RequestData.collectEncryptRequest(this, encryptValue, params, url,
				handler);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every msg.what is treated alike; only msg.obj is read, as a String, and texts other
			// than the two matched below are ignored silently.
			String text = (String) msg.obj;
			if (text.equals("找回密码成功")) {
				// The local copy stores the MD5 of the confirm field as it reads now, so it is
				// hashed the same way as the password that was sent; Login opens only if this
				// write returns true.
				boolean result = UserInfoConfig.resetPwd(ModifyPwd.this,
						UserInfoConfig.md5(edtConfirmPwd.getText().toString()));
				if (result) {
					Intent intent = new Intent(ModifyPwd.this, Login.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(ModifyPwd.this, "写入密码失败", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				if (text.equals("找回密码失败")) {
					Toast.makeText(ModifyPwd.this, "重置密码失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};

	class EditTextWatcherListener implements TextWatcher {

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
			if (edtNewPwd.getTag().toString().equals("1")) {
				if (edtNewPwd.getText().toString().trim().equals("")) {
					imgDelNewPwd.setVisibility(View.INVISIBLE);
				} else {
					imgDelNewPwd.setVisibility(View.VISIBLE);
				}
			}
			if (edtConfirmPwd.getTag().toString().equals("2")) {
				if (edtConfirmPwd.getText().toString().trim().equals("")) {
					imgDel.setVisibility(View.INVISIBLE);
				} else {
					imgDel.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
