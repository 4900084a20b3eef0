/*
 * Confirmation screen after a registration form is submitted: it shows a fixed message with no
 * back arrow, then requests SIGNUP_SUCCESS_URL with no parameters through RequestData. The reply
 * reaches the handler as a Message, and a successful one fills the list with
 * RegistrationListEntity rows. Tapping a row opens MatchDetail for that entry's id; the two
 * buttons go to PersonActivity or MainActivity.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.person.PersonActivity;
import com.welvodex.dongle.biz.signup.adapter.AdapterMatchApply;
import com.welvodex.dongle.biz.signup.custom.ScrollListView;
import com.welvodex.dongle.biz.signup.entity.RegistrationListEntity;
import com.welvodex.dongle.biz.signup.entity.SignupSuccessEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;

import java.util.List;

/**
 * 提交报名表
 */
public class SignUpFormSuccessActivity extends SignUpBaseActicity implements
		AdapterView.OnItemClickListener {
	private TextView tvMatchName;
	private ScrollListView listView;
	/**
	 * Rebuilt on every successful response, replacing whatever the list showed before.
	 */
	private AdapterMatchApply adapter;
	private TextView tvBackHome;
	private TextView tvCheck;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_sign_up_form_success;
	}

	@Override
	protected void findViewById() {
		tvMatchName = (TextView) findViewById(R.id.tv_match_name);
		listView = (ScrollListView) findViewById(R.id.listview);
		tvBackHome = (TextView) findViewById(R.id.tv_back_home);
		tvCheck = (TextView) findViewById(R.id.tv_check);
	}

	@Override
	protected void init() {
		// false hides the back arrow, and 0 with null hides both right-hand title controls.
		initTitle(false, "报名表提交成功", 0, null);
		tvMatchName.setText("报名表已成功提交\n" + "您可到个人中心查看我的审核状态");
		// The request starts in init, before setListeners runs; the list stays empty until the
		// handler gets a reply.
		initData();
	}

	private void initData() {
		String url = UrlHosts.getHttpMainAddress()
				+ InterfaceRoute.SIGNUP_SUCCESS_URL;
		// Passing null sends the request without parameters, whereas SignUpSuccessActivity sends a
		// projectId.
		RequestData.notEncryptRequest(this, null, url,
				SignupSuccessEntity.class, handler);
	}

	@Override
	protected void setListeners() {
		tvBackHome.setOnClickListener(this);
		tvCheck.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_check:
			ActivityUtil.startActivity(this, PersonActivity.class);
			break;
		case R.id.tv_back_home:
			ActivityUtil.startActivity(this, MainActivity.class);
			// Only the home button finishes this screen; opening the personal center leaves it on
			// the back stack.
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long item) {
		Intent intent=new Intent();
		intent.setClass(this, MatchDetail.class);
		// The cast assumes every adapter item is a RegistrationListEntity; the extra key is
		// spelled "macthId" in both success screens.
		intent.putExtra("macthId", ((RegistrationListEntity) listView
				.getItemAtPosition(position)).getId());
		startActivity(intent);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage can touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// result code delivered by RequestData
			case 10000:
				// The cast matches the SignupSuccessEntity.class passed to notEncryptRequest in
				// initData.
				SignupSuccessEntity signupSuccessEntity = (SignupSuccessEntity) msg.obj;
				List<RegistrationListEntity> list = signupSuccessEntity
						.getMatchListMap();
				adapter = new AdapterMatchApply(SignUpFormSuccessActivity.this,
						list);
				listView.setAdapter(adapter);
				break;
			// Any other code leaves the list as it was.
			default:
				break;
			}
		}
	};
}
