/*
 * Changes the signed-in user's password. The confirm button checks the three fields in order and
 * stops with a toast at the first failure. It then sends MD5 hashes of the old and new passwords
 * along with the current uid. The handler closes the loading dialog; on the success code it shows
 * a toast and finishes, and on what 0 it shows the String in msg.obj.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

/**
 * 修改密码
 */
public class AlterPasswordActivity extends SignUpBaseActicity {

	private EditText etNewPwd; // 新密码

	private EditText etOldPwd; // 旧密码

	private EditText etConfirmPwd; // 确认密码

	private Button btnOk;

	/**
	 * The what code handed to the request and matched in the handler as success.
	 */
	private static final int ALTER_SUCCESS = 10;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			LoadingDialog.dismissLoadingDialog();

			switch (msg.what) {
			case ALTER_SUCCESS:
				Toast.makeText(AlterPasswordActivity.this, "密码修改成功！",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			case 0:
				// msg.obj is cast straight to String, so a what of 0 must carry a String or the
				// cast throws.
				String message = (String) msg.obj;
				Toast.makeText(AlterPasswordActivity.this, message,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected int getContentViewId() {

		return R.layout.activity_alter_password;
	}

	@Override
	protected void findViewById() {

		etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
		etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
		etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
		btnOk = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	protected void init() {

		initTitle("修改密码");
	}

	@Override
	protected void setListeners() {

		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_ok:
			String oldpwd = etOldPwd.getText().toString().trim();
			String newpwd = etNewPwd.getText().toString().trim();
			String confirmpwd = etConfirmPwd.getText().toString().trim();

			if (StringUtil.isEmpty(oldpwd)) {
				Toast.makeText(this, "请输入旧密码！", Toast.LENGTH_LONG).show();
				return;
			}

			if (StringUtil.isEmpty(newpwd)) {
				Toast.makeText(this, "请输入新密码！", Toast.LENGTH_LONG).show();
				return;
			}

			// Length is measured after trimming, so a five-character password padded with spaces
			// is still rejected.
			if (newpwd.length() < 6) {
				Toast.makeText(this, "密码至少为6位！", Toast.LENGTH_LONG).show();
				return;
			}

			if (StringUtil.isEmpty(confirmpwd)) {
				Toast.makeText(this, "请输入确认密码！", Toast.LENGTH_LONG).show();
				return;
			}

			// The comparison uses trimmed strings, so a confirmation and a new password that
			// differ only in outer spaces still match.
			if (!confirmpwd.equals(newpwd)) {
				Toast.makeText(this, "两次密码输入不一致！", Toast.LENGTH_LONG).show();
				return;
			}

			LoadingDialog.showLoadingDialog(this, "正在修改...");
			String url = UrlHosts.getHttpMainAddress()
					+ InterfaceRoute.ALTER_PASSWOR_URL;
			String uid = AppCtx.uid;
			// encryptValue is the uid followed by both hashes, e.g. uid u1 gives u1 + md5(old) +
			// md5(new). It is passed alongside the params, which carry only the hashes and not the
			// plain passwords.
			String encryptValue = uid + UserInfoConfig.md5(oldpwd)
					+ UserInfoConfig.md5(newpwd);
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("oldPassword", UserInfoConfig.md5(oldpwd));
			params.put("newPassword", UserInfoConfig.md5(newpwd));
			RequestData.notParseRequest(this, encryptValue, params, url,
					handler, ALTER_SUCCESS);
			break;
		default:
			break;
		}
	}

}
