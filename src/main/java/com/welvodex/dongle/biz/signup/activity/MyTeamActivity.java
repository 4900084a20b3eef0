/*
 * Shows the teams the user created or joined, one tab each, and lets a long press disband a
 * created team or quit a joined one. The two tab headers switch type and flag together: flag is
 * sent to the server to pick the list and chooses the empty-list toast, while type chooses between
 * disband and quit and their messages. Each request shows the loading dialog and reports to the
 * one Handler, which dismisses it, replaces the list on a load reply and removes the selected team
 * on a disband or quit reply. teamEntity carries the long-pressed team from the confirm dialog to
 * that reply.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.adapter.MyTeamAdapter;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends SignUpBaseActicity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{
	private LinearLayout llCreateTeam; //创建的团队
	private LinearLayout llJoinTeam;	//加入的团队
	private TextView tvCreateTeam;	//创建的团队
	private TextView tvJoinTeam;	//加入的团队
	private View lineCreateTeam;
	private View lineJoinTeam;
	private ListView lvTeams;	//显示团队的ListView
	/**
	 * 1 on the created-teams tab and 2 on the joined-teams tab; onClick keeps it in step with
	 * flag.
	 */
	private int type = 1;
	/**
	 * Set on each click or long press; the disband or quit request and its reply both use the team
	 * held here, so a later press replaces it.
	 */
	private TeamEntity teamEntity;	//当前选中的团队
	private List<TeamEntity> teamData = new ArrayList<TeamEntity>();
	private MyTeamAdapter adapter = null;
	private int flag = 0;       //表示创建的团队为0，加入的团队为1
	
	@Override
	protected int getContentViewId() {
		
		return R.layout.activity_my_team;
	}

	@Override
	protected void findViewById() {
		llCreateTeam = (LinearLayout) findViewById(R.id.ll_create_team);
		llJoinTeam = (LinearLayout) findViewById(R.id.ll_join_team);
		tvCreateTeam = (TextView) findViewById(R.id.tv_create_team);
		tvJoinTeam = (TextView) findViewById(R.id.tv_join_team);
		lineCreateTeam = findViewById(R.id.line_create_team);
		lineJoinTeam = findViewById(R.id.line_join_team);
		lvTeams = (ListView) findViewById(R.id.lv_team);
	}

	@Override
	protected void init() {
		initTitle("我的团队");
		
		adapter = new MyTeamAdapter(getApplicationContext(), teamData);
		lvTeams.setAdapter(adapter);
		initData();
	}
	
	//向服务器发送请求信息
	private void initData(){
		// Loads the list for the current flag; the reply under code 10000 replaces teamData.
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		//团队查询
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.GET_MY_TEAM_INFO_URL;
		// The uid is also handed to the request helper as its separate string argument.
		String result = AppCtx.uid;
        RequestParams params = new RequestParams();
        params.put("uid",AppCtx.uid);
        params.put("flag",this.flag);
        RequestData.encryptRequest(this, result, params, url, TeamEntity.class,handler);
	}
	//解散团队
	private void disbandTeam(){
		LoadingDialog.showLoadingDialog(this, "正在解散...");
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.DISBAND_TEAM;
		String result = teamEntity.getId();
		RequestParams params = new RequestParams();
		params.put("teamId",result);
		RequestData.collectEncryptRequest(this, result, params, url, handler);
	}
	//退出团队
	private void quitTeam(){
		LoadingDialog.showLoadingDialog(this, "正在退出...");
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.QUIT_TEAM;
		String uid = AppCtx.uid;
		String teamId = teamEntity.getId();
		// The string handed to the helper joins uid and teamId with no separator, e.g. "7" and
		// "42" give "742".
		String result = uid + teamId;
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("teamId", teamId);
		RequestData.collectEncryptRequest(this, result, params, url, handler);
	}
	
	//加载成功后返回的json数据进handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
        	// Dismissed before the switch, so every reply, including unhandled codes, closes the
        	// dialog.
        	LoadingDialog.dismissLoadingDialog();
            switch (msg.what) {
                // 成功
                case 10000:
                    // Replaces the list reference with the reply's list and hands it to the
                    // adapter, so later removals on teamData act on the list passed in here.
                    teamData = (List<TeamEntity>) msg.obj;
                    if(teamData.size() == 0){
                    	if(flag == 0){
                    		Toast.makeText(MyTeamActivity.this, "您还没有创建团队！", Toast.LENGTH_SHORT).show();
                    	}else{
                    		Toast.makeText(MyTeamActivity.this, "您还没有加入其他团队！", Toast.LENGTH_SHORT).show();
                    	}
                    }
                    adapter.setList(teamData);
                    adapter.notifyDataSetChanged();
                    break;

                // 网络异常
                case 0:
                    Toast.makeText(getApplicationContext(), "网络异常，加载失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 30000:
                	// Removes the team kept from the long press; type decides which success toast
                	// shows.
                	teamData.remove(teamEntity);
                	adapter.notifyDataSetChanged();
                	if(type == 1){
                		Toast.makeText(getApplicationContext(), "成功解散团队",
                				Toast.LENGTH_SHORT).show();
                	}else{
                		Toast.makeText(getApplicationContext(), "成功退出团队",
                				Toast.LENGTH_SHORT).show();
                	}
				break;
            }
        };
    };

	@Override
	protected void setListeners() {
		llCreateTeam.setOnClickListener(this);		//切换到创建的团队
		llJoinTeam.setOnClickListener(this);
		lvTeams.setOnItemLongClickListener(this);
		lvTeams.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_create_team:
			// Selecting a tab recolours its label and underline, dims the other tab and reloads
			// the list for it.
			type = 1;
			flag = 0;
			tvCreateTeam.setTextColor(Color.parseColor("#E9CA17"));
			tvJoinTeam.setTextColor(Color.parseColor("#FFFFFF"));;
			lineCreateTeam.setBackgroundColor(Color.parseColor("#E9CA17"));
			lineJoinTeam.setBackgroundColor(Color.parseColor("#747888"));
			initData();
			break;
		case R.id.ll_join_team:
			flag = 1;
			type = 2;
			tvJoinTeam.setTextColor(Color.parseColor("#E9CA17"));
			tvCreateTeam.setTextColor(Color.parseColor("#FFFFFF"));
			lineJoinTeam.setBackgroundColor(Color.parseColor("#E9CA17"));
			lineCreateTeam.setBackgroundColor(Color.parseColor("#747888"));
			initData();
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		//获取该item的数据
		teamEntity = (TeamEntity) lvTeams.getItemAtPosition(position);
		// A team whose match is in progress cannot be removed, so only a tip is shown, worded by
		// type.
		if(teamEntity.getIsTakePartIn() == 1){
			if(type == 1){
				DialogUtils.alertTip(this,"团队所参加的赛事正在比赛中，不能解散！", null);
			}else{
				DialogUtils.alertTip(this,"团队所参加的赛事正在比赛中，不能退出！", null);
			}
		}else{
			DialogUtils.alertDeleteOrDismiss(this, type, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Removed from the shown list once the server confirms the request.
					if(type == 1){
						disbandTeam();
					}else{
						quitTeam();
					}
				}
			});
		}
		
		// Consumes the long press so onItemClick does not also fire.
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		//获取该item的数据
		teamEntity = (TeamEntity) lvTeams.getItemAtPosition(position);
		// The whole team entity goes to TeamMembersActivity as a Serializable under "data".
		Bundle data = new Bundle();
		data.putSerializable("data", teamEntity);
		ActivityUtil.startActivity(this, TeamMembersActivity.class, data);
	}
	
	@Override
	protected void onResume() {
		// Reloads the current tab each time the screen returns to the foreground, such as when
		// coming back from TeamMembersActivity.
		initData();
		super.onResume();
	}

}
