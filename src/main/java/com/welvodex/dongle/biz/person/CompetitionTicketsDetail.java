/*
 * Shows one competition ticket. init sets the status line from the intent, shows a loading dialog,
 * and sends the ticket id and the logged-in uid through RequestData's encrypted request. The
 * handler closes the dialog. For DETAIL_SUCCESS it fills the item, ticket number, contestant,
 * number plate and time range from the returned entity. Any other message shows its String
 * payload, or a generic failure toast.
 */
package com.welvodex.dongle.biz.person;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.activity.SignUpBaseActicity;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.entity.CompetitionTicketsInfoEntity;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;

/**
 * 参赛门票详情 (extras: id 门票id, status 0:未参赛 1:已参赛)
 */
public class CompetitionTicketsDetail extends SignUpBaseActicity {

	private static final int DETAIL_SUCCESS = 1;

	private TextView txtItemName, txtTicketsNumber, txtContestantName, txtNumberPlate, txtStartTime, txtStatus;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_competition_tickets_detail;
	}

	@Override
	protected void findViewById() {
		txtItemName = (TextView) findViewById(R.id.txtItemName);
		txtTicketsNumber = (TextView) findViewById(R.id.txtTicketsNumber);
		txtContestantName = (TextView) findViewById(R.id.txtContestantName);
		txtNumberPlate = (TextView) findViewById(R.id.txtNumberPlate);
		txtStartTime = (TextView) findViewById(R.id.txtStartTime);
		txtStatus = (TextView) findViewById(R.id.txtStatus);
	}

	@Override
	protected void init() {
		initTitle("门票详情");
		// Only the string "1" counts as played; a missing extra or any other value shows 未参赛.
		txtStatus.setText("1".equals(getIntent().getStringExtra("status")) ? "已参赛" : "未参赛");
		String id = getIntent().getStringExtra("id");
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("uid", AppCtx.uid);
		String url = UrlHosts.getHttpMainAddress().concat(InterfaceRoute.COMPETITIONTICKETSDETAIL);
		// DETAIL_SUCCESS is passed along as the what value the handler treats as a successful
		// result; the loading dialog stays up until the handler receives a message.
		RequestData.encryptionRequset(this, AppCtx.uid, params, url, CompetitionTicketsInfoEntity.class, handler,
				DETAIL_SUCCESS);
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoadingDialog.dismissLoadingDialog();
			if (msg.what == DETAIL_SUCCESS) {
				CompetitionTicketsInfoEntity entity = (CompetitionTicketsInfoEntity) msg.obj;
				txtItemName.setText(entity.getProjectName());
				txtTicketsNumber.setText(entity.getTicket());
				txtContestantName.setText(entity.getUserName());
				// An empty player number shows 未匹配 in place of the number.
				txtNumberPlate.setText("比赛号码牌：" + (StringUtil.isEmpty(entity.getUserNumber()) ? "未匹配" : entity.getUserNumber()));
				// Start and end times arrive as numeric strings, are parsed to long, formatted
				// with the same pattern by DateUtil.getDate and joined with ~.
				txtStartTime.setText(DateUtil.getDate(Long.parseLong(entity.getMatchStartTime()), "yyyy年MM月dd日 HH:mm")
						+ "~" + DateUtil.getDate(Long.parseLong(entity.getMatchEndTime()), "yyyy年MM月dd日 HH:mm"));
			} else {
				Toast.makeText(CompetitionTicketsDetail.this,
						msg.obj instanceof String ? (String) msg.obj : "加载失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
