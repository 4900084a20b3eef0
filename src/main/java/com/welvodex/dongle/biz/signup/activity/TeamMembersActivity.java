/*
 * Shows a team's member list, lets the user pick members whose profiles are complete, and hands
 * the picked list back to the caller as the activity result. Members can be added by scanning a
 * code or through a manual form, removed by a long press, and reloaded by pulling down. Each of
 * these paths ends in initData, which fetches the whole list again. The shared handler receives
 * every network reply by message code, and data and selectedData together drive the selected/total
 * counter shown in the header.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.adapter.TeamMemberAdapter;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshBase;
import com.welvodex.dongle.biz.signup.custom.PullToRefreshListView;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队队员
 */
public class TeamMembersActivity extends SignUpBaseActicity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshHeaderListener {
	/**
	 * Handler codes for the scan-add and delete replies; the list load is handled under 10000.
	 */
	private static final int SCAN_ADD_MEMBER_SUCCESS = 10;
	private static final int DELETE_TEAM_MEMBER_SUCCESS = 11;
	private TeamEntity teamEntity;
	private String projectId;
	private PullToRefreshListView pullToRefreshListView;
	private ListView lvTeamMember;
	private TeamMemberAdapter adapter;
	private LinearLayout llTeamInfor;
	private TextView tvTeamMemberNum;
	private TextView tvFinish;
	/**
	 * The list from the last load; list positions index into it directly.
	 */
	private List<ContactEntity> data = new ArrayList<ContactEntity>();
	/**
	 * Members the user has ticked; it is kept in step with each entry's select flag and cleared on
	 * every reload.
	 */
	private List<ContactEntity> selectedData = new ArrayList<ContactEntity>();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			LoadingDialog.dismissLoadingDialog();
			switch (msg.what) {
			case 10000:// member list loaded
				// Ends the pull-down animation even when the load was not started by a pull.
				pullToRefreshListView.onRefreshComplete();
				data = (List<ContactEntity>) msg.obj;
				selectedData.clear();
				// A fresh adapter is built for each load, so earlier ticks are dropped; with 5
				// members the counter then reads (0/5).
				adapter = new TeamMemberAdapter(TeamMembersActivity.this, data,
						teamEntity);
				lvTeamMember.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				tvTeamMemberNum.setText("(" + selectedData.size() + "/"
						+ data.size() + ")");
				break;
			case SCAN_ADD_MEMBER_SUCCESS:
				ContactEntity contactEntity = (ContactEntity) msg.obj;
				if (contactEntity != null) {
					// A scanned user is shown only when not already a member and with a complete
					// profile, and the list is then fetched again rather than appended to.
					if (contactEntity.getIsExist() == 0) {// 判断是否存在
						if (contactEntity.getIsDataFull() == 1) {// 判断用户信息是否全
							initData();
						} else {
							DialogUtils.alertTip(TeamMembersActivity.this,
									"您扫码添加的用户信息不全,请补全信息后再添加！", null);
						}
					} else {
						Toast.makeText(TeamMembersActivity.this, "队员已存在",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case DELETE_TEAM_MEMBER_SUCCESS:
				Toast.makeText(TeamMembersActivity.this, "删除成功",
						Toast.LENGTH_SHORT).show();
				// After a delete the whole list is reloaded, which also clears the current
				// selection.
				initData();
				break;
			}
		}
	};

	@Override
	protected int getContentViewId() {
		return R.layout.activity_team_members;
	}

	@Override
	protected void findViewById() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_team_member);
		pullToRefreshListView
				.setCurrentMode(PullToRefreshBase.PullModeEnum.PULL_DOWN_TO_REFRESH);
		lvTeamMember = pullToRefreshListView.getPullableView();
		lvTeamMember.setDivider(new ColorDrawable(Color.parseColor("#636781")));
		lvTeamMember.setDividerHeight(1);
		llTeamInfor = (LinearLayout) findViewById(R.id.ll_team_infor);
		tvTeamMemberNum = (TextView) findViewById(R.id.tv_team_member_num);
		tvFinish = (TextView) findViewById(R.id.tv_finish);

	}

	@Override
	protected void init() {
		// Requires a TeamEntity under "data" in the starting intent's extras.
		teamEntity = (TeamEntity) getIntent().getExtras().getSerializable(
				"data");
		// The title's right-hand button opens TeamInfoActivity for this team through
		// onClickTitleRight.
		initTitle(true, teamEntity.getName(), 0, "球队信息");
		initData();
	}

	private void initData() {
		LoadingDialog.showLoadingDialog(this, "正在加載...");
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.TEAM_MEMBER_URL;
		RequestParams params = new RequestParams();
		params.put("teamId", teamEntity.getId());
		RequestData.notEncryptRequest(this, params, url,
				ContactEntity.class, handler);
	}

	@Override
	protected void setListeners() {
		lvTeamMember.setOnItemClickListener(this);
		lvTeamMember.setOnItemLongClickListener(this);
		llTeamInfor.setOnClickListener(this);
		tvFinish.setOnClickListener(this);
		pullToRefreshListView.setOnRefreshHeaderListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only members with a complete profile can be ticked. Each tap flips the flag and adds or
		// removes that same object in selectedData, so the counter, e.g. (2/5), follows the ticks.
		if (data.get(position).getIsDataFull() == 1) {
			data.get(position).setSelect(!data.get(position).isSelect());
			adapter.notifyDataSetChanged();
			if (data.get(position).isSelect()) {
				selectedData.add(data.get(position));
			} else {
				selectedData.remove(data.get(position));
			}
			tvTeamMemberNum.setText("(" + selectedData.size() + "/"
					+ data.size() + ")");
		} else {
			Toast.makeText(TeamMembersActivity.this, "该成员基本信息不全，不能报名",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The delete runs only after the user confirms, and the member id is sent both as a
		// parameter and as the request's second argument.
		DialogUtils.alertDelete(this,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.DELETE_TEAM_MEMBER_URL;
						RequestParams params = new RequestParams();
						params.put("teamMemberId", data.get(position).getId());
						RequestData.notParseRequest(TeamMembersActivity.this,
								data.get(position).getId(), params, url,
								handler, DELETE_TEAM_MEMBER_SUCCESS);
					}
				});
		// Returning true consumes the long press, so the item's ordinary click toggle does not
		// also fire.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_finish:
			// The ticked list becomes the team's member list, and the team is returned under
			// "data" with RESULT_OK; members that were not ticked are left out.
			teamEntity.setTeamMember(selectedData);
			Intent intent = new Intent();
			intent.putExtra("data", teamEntity);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.ll_team_infor:
			DialogUtils.alertAddMethod(this, new DialogUtils.AddMethodCallBack() {

				@Override
				public void onScan() {
					// Code 2 routes the scanner's result to the scan-add branch of
					// onActivityResult.
					ActivityUtil.startActivityForResult(
							TeamMembersActivity.this, CaptureActivity.class,
							2);
				}

				@Override
				public void onManual() {
					Bundle data = new Bundle();
					data.putSerializable("data", teamEntity);
					// Code 1 makes a successful manual add reload the list.
					ActivityUtil.startActivityForResult(
							TeamMembersActivity.this,
							AddTeamMemberActivity.class, data, 1);
				}
			});
			break;
		}
	}

	@Override
	protected void onClickTitleRight(View v) {
		Bundle data = new Bundle();
		data.putSerializable("data", teamEntity);
		ActivityUtil.startActivity(TeamMembersActivity.this,
				TeamInfoActivity.class, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String id;
			switch (requestCode) {
			// Codes 1 and 3 only need the list fetched again.
			case 1:
			case 3:
				initData();
				break;
			case 2:
				// The scanner's "result" text is sent as the uid of the user to add to this team.
				id = data.getExtras().getString("result");
				LoadingDialog.showLoadingDialog(this, "正在加载...");
				String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.SCAN_ADD_MEMBER_URL;
				RequestParams params = new RequestParams();
				params.put("uid", id);
				params.put("teamId", teamEntity.getId());
				RequestData.autoParseRequest(this, id, params, url,
						ContactEntity.class, handler, SCAN_ADD_MEMBER_SUCCESS);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefreshHeader() {
		// Pull-to-refresh repeats the same load that init performs.
		initData();
	}

}
