/*
 * Screen shown after a successful registration. init reads the OrderDetailEntity passed under the
 * "orderDetail" extra, builds a message from its match name, and then requests SIGNUP_SUCCESS_URL
 * with the order's project id. The handler toggles the number-selection row by the response's
 * getIsChannelNumber value and fills the list with RegistrationListEntity rows. Taps go to
 * MatchDetail, PersonActivity, MainActivity or CompetitionTicket depending on what was pressed.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.person.CompetitionTicket;
import com.welvodex.dongle.biz.person.PersonActivity;
import com.welvodex.dongle.biz.signup.adapter.AdapterMatchApply;
import com.welvodex.dongle.biz.signup.custom.ScrollListView;
import com.welvodex.dongle.biz.signup.entity.OrderDetailEntity;
import com.welvodex.dongle.biz.signup.entity.RegistrationListEntity;
import com.welvodex.dongle.biz.signup.entity.SignupSuccessEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 报名成功
 */
public class SignUpSuccessActivity extends SignUpBaseActicity implements
		AdapterView.OnItemClickListener {
	private TextView tvNumberSelect;
	private TextView tvMatchName;
	private ScrollListView listView;
	private AdapterMatchApply adapter;
	/**
	 * Read once in init and used again by initData to build the request parameters.
	 */
	private OrderDetailEntity orderEntity;
	private TextView tvBackHome;
	private TextView tvCheck;
	private LinearLayout llNumberCenter;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_sign_up_success;
	}

	@Override
	protected void findViewById() {
		tvNumberSelect = (TextView) findViewById(R.id.tv_number_select_center);
		llNumberCenter = (LinearLayout) findViewById(R.id.ll_number_center);
		tvMatchName = (TextView) findViewById(R.id.tv_match_name);
		listView = (ScrollListView) findViewById(R.id.listview);
		tvBackHome = (TextView) findViewById(R.id.tv_back_home);
		tvCheck = (TextView) findViewById(R.id.tv_check);
	}

	@Override
	protected void init() {
		initTitle(false, "报名成功", 0, null);
		// Any exception while reading the extra or building the message, such as absent extras or
		// a null match, is printed and the screen carries on with the default text.
		try {
			// The sender must put the order as a Serializable under the "orderDetail" key.
			orderEntity = (OrderDetailEntity) getIntent().getExtras()
					.getSerializable("orderDetail");
			tvMatchName.setText("恭喜你报名" + orderEntity.getMatch().getName()
					+ "\n项目已报名成功\n" + "参赛凭证已发送至您的个人中心");

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called after the try block, so the request is sent whether or not the message text was
		// set.
		initData();
	}

	private void initData() {
		String url = UrlHosts.getHttpMainAddress()
				+ InterfaceRoute.SIGNUP_SUCCESS_URL;
		RequestParams params = new RequestParams();
		// projectId, taken from the order's project, is the only request parameter.
		params.put("projectId", orderEntity.getProject().getId());
		// The result arrives at handler as a Message.
		RequestData.notEncryptRequest(this, params, url,
				SignupSuccessEntity.class, handler);
	}

	@Override
	protected void setListeners() {
		tvNumberSelect.setOnClickListener(this);
		tvBackHome.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		tvCheck.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_check:
			ActivityUtil.startActivity(this, PersonActivity.class);
			break;
		case R.id.tv_back_home:
			ActivityUtil.startActivity(this, MainActivity.class);
			// Finishing here means Back from the main screen does not return to this one; the
			// other buttons keep it on the stack.
			finish();
			break;
		case R.id.tv_number_select_center:
			ActivityUtil.startActivity(this, CompetitionTicket.class);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long item) {
		Intent intent = new Intent();
		intent.setClass(this, MatchDetail.class);
		// Same row handling as SignUpFormSuccessActivity: the adapter item's id goes to
		// MatchDetail under "macthId".
		intent.putExtra("macthId", ((RegistrationListEntity) listView
				.getItemAtPosition(position)).getId());
		startActivity(intent);
	}

	/**
	 * Created during construction on the UI thread, so replies are handled there and may update
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// result code delivered by RequestData
			case 10000:
				SignupSuccessEntity signupSuccessEntity = (SignupSuccessEntity) msg.obj;
				// Only the value 1 shows the number row; for example 0, or any other value, sets
				// it to GONE.
				if(signupSuccessEntity.getIsChannelNumber()==1){
					llNumberCenter.setVisibility(View.VISIBLE);
				}else{
					llNumberCenter.setVisibility(View.GONE);
				}
				List<RegistrationListEntity> list = signupSuccessEntity
						.getMatchListMap();
				// A new adapter is built for each successful reply and replaces the list's current
				// one.
				adapter = new AdapterMatchApply(SignUpSuccessActivity.this, list);
				listView.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};
}
