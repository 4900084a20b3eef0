/*
 * Settings screen whose rows open the password-change, about and feedback screens or an app-store
 * rating page, plus a logout that acts only after the user confirms in a dialog. The base class's
 * onCreate calls this class's layout, view lookup, title and listener hooks in turn. All five
 * clickable views share one listener, this activity, and onClick picks the action from the clicked
 * view's id.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.login.Login;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.AppManager;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;

public class SettingActivity extends SignUpBaseActicity {
	private RelativeLayout rlAlterPassword;
	private RelativeLayout rlAssess;
	private RelativeLayout rlAbout;
	private RelativeLayout rlFeedBack;
	private TextView tvExit;
	private View lineAlterPwd;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void findViewById() {
		rlAlterPassword = (RelativeLayout) findViewById(R.id.rl_alter_password);
		rlAssess = (RelativeLayout) findViewById(R.id.rl_assess);
		rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
		rlFeedBack = (RelativeLayout) findViewById(R.id.rl_feedback);
		tvExit = (TextView) findViewById(R.id.tv_exit);
		lineAlterPwd = findViewById(R.id.line_alter_pwd);
	}

	@Override
	protected void init() {
		// The one-argument initTitle shows the back arrow and hides the right-hand title image and
		// text.
		this.initTitle("系统设置");
	}

	@Override
	protected void setListeners() {
		// Registering this activity on every row sends all taps to onClick below, so a new row
		// also needs a case there.
		rlAlterPassword.setOnClickListener(this);
		rlAssess.setOnClickListener(this);
		rlAbout.setOnClickListener(this);
		rlFeedBack.setOnClickListener(this);
		tvExit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_alter_password:
			ActivityUtil.startActivity(this, AlterPasswordActivity.class);
			break;
		case R.id.rl_assess:
		    try
		    {
		        // The market scheme with this app's own package name asks whatever store app is
		        // installed to open this app's details page.
		        Uri uri = Uri.parse("market://details?id=" + getPackageName());
		        Intent intent = new Intent("android.intent.action.VIEW", uri);
		        // The flag starts the store activity in a new task rather than on top of this
		        // screen's task.
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(intent);
		    }
		    catch (ActivityNotFoundException anfe)
		    {
		        // With no app handling the market URI, startActivity throws
		        // ActivityNotFoundException, and a long toast is shown instead of crashing.
		        Toast.makeText(this, "您还没有安装应用市场!", Toast.LENGTH_LONG).show();
		    }
			break;
		case R.id.rl_about:
			ActivityUtil.startActivity(this, AboutActivity.class);
			break;
		case R.id.rl_feedback:
			ActivityUtil.startActivity(this, FeedbackActivity.class);
			break;
		case R.id.tv_exit:
			// The listener runs only when the user confirms the dialog built by
			// DialogUtils.alterExit; dismissing it leaves the user logged in on this screen.
			DialogUtils.alterExit(this, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Steps run in order: write login info through UserInfoConfig, start Login,
					// finish this activity, then finish the activities AppManager tracks.
					UserInfoConfig.createLoginInfo(SettingActivity.this);
					ActivityUtil.startActivity(SettingActivity.this, Login.class);
					finish();
					AppManager.getAppManager().finishAllActivity();
				}
			});
			break;
		}
	}
}
