/*
 * Personal centre screen: nine rows each open a screen through onClick. Every onResume asks the
 * server for the in-mail counts, so the unread badge is current when the user comes back. The
 * reply reaches handler as LETTER_COUNT and sets hasUnread and the badge. The in-mail row then
 * passes hasUnread on to its screen as HasInfo.
 */
package com.welvodex.dongle.biz.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.activity.MyTeamActivity;
import com.welvodex.dongle.biz.signup.activity.SettingActivity;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.biz.signup.activity.UserInfoActivity;
import com.welvodex.dongle.biz.signup.entity.PersonCenterInsideLetterCountEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;

/**
 * 个人中心: 个人资料、我的报名、待支付、参赛门票、站内信 (未读数)、我的收藏、我的团队、运动数据、设置
 */
public class PersonActivity extends SignUpBaseActicity {

	private static final int LETTER_COUNT = 1;

	private TextView txtUnread;
	/**
	 * Set by the last count reply and false until one arrives, so opening in-mail before that
	 * passes HasInfo as false.
	 */
	private boolean hasUnread;

	public static void launch(Activity act) {
		// Starts the screen first, then applies AnimationUtils' transition on the calling
		// activity.
		act.startActivity(new Intent(act, PersonActivity.class));
		AnimationUtils.jumpActivity(act);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_person_center;
	}

	@Override
	protected void findViewById() {
		txtUnread = (TextView) findViewById(R.id.txtUnread);
	}

	@Override
	protected void init() {
		initTitle("个人中心");
	}

	@Override
	protected void setListeners() {
		// Each id here has a matching case in onClick; a row missing from this array gets no
		// listener, and an id without a case is ignored on click.
		int[] rows = {R.id.rl_user_info, R.id.rl_my_signup, R.id.rl_wait_pay, R.id.rl_tickets, R.id.rl_inside_letter,
				R.id.rl_collect, R.id.rl_my_team, R.id.rl_my_data, R.id.rl_setting};
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		// The count is requested on every resume rather than once in init, so it refreshes after
		// the user returns from reading in-mail.
		super.onResume();
		RequestParams params = new RequestParams();
		params.put("uid", AppCtx.uid);
		String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.NOTREADANDALLINSIDECOUNT);
		RequestData.encryptionRequset(this, AppCtx.uid, params, url, PersonCenterInsideLetterCountEntity.class,
				handler, LETTER_COUNT);
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == LETTER_COUNT) {
				PersonCenterInsideLetterCountEntity entity = (PersonCenterInsideLetterCountEntity) msg.obj;
				String unread = entity.getInsideLetterUnReadCount();
				// Only a string of digits above zero counts: "3" shows 3, while "0", "", null or
				// "-1" hide the badge. The regex runs first, so parseInt never sees a non-digit
				// string.
				hasUnread = unread != null && unread.matches("[0-9]+") && Integer.parseInt(unread) > 0;
				txtUnread.setText(hasUnread ? unread : "");
				txtUnread.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_user_info:
				ActivityUtil.startActivity(this, UserInfoActivity.class);
				break;
			case R.id.rl_my_signup:
				ActivityUtil.startActivity(this, MyApplicationFormActivity.class);
				break;
			case R.id.rl_wait_pay:
				ActivityUtil.startActivity(this, WaitPayfor.class);
				break;
			case R.id.rl_tickets:
				ActivityUtil.startActivity(this, CompetitionTicket.class);
				break;
			case R.id.rl_inside_letter:
				Bundle bundle = new Bundle();
				// Passes the current unread flag to the in-mail screen under the key HasInfo.
				bundle.putBoolean("HasInfo", hasUnread);
				ActivityUtil.startActivity(this, InsideLetterActivity.class, bundle);
				break;
			case R.id.rl_collect:
				ActivityUtil.startActivity(this, MyCollect.class);
				break;
			case R.id.rl_my_team:
				ActivityUtil.startActivity(this, MyTeamActivity.class);
				break;
			case R.id.rl_my_data:
				ActivityUtil.startActivity(this, PersonDataActivity.class);
				break;
			case R.id.rl_setting:
				ActivityUtil.startActivity(this, SettingActivity.class);
				break;
		}
	}
}
