/*
 * Lets the user pick one team from a server-fetched list and hands it back to the caller as the
 * "data" extra with RESULT_OK, but only if its member count lies within the min/max taken from the
 * launching intent. The list is loaded in initData, which onResume calls every time and
 * onActivityResult calls again after a new team is added. The reply comes back through the handler
 * with code 10000, which builds a fresh adapter. Item clicks store the chosen entity in
 * teamEntity, and the complete button checks it.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.welvodex.dongle.biz.signup.adapter.TeamSelectAdapter;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class TeamSelectActivity extends SignUpBaseActicity {

    private LinearLayout llAddNewTeam;
    private TextView tvComplete;
    private ListView listView;
    private TeamSelectAdapter adapter;

    private String projectId;
    /**
     * Team chosen by the last item click; it stays null until a click, so the complete button does
     * nothing before then.
     */
    private TeamEntity teamEntity;

    /**
     * Both must be decimal integer strings because onClick parses them with Integer.parseInt,
     * which throws otherwise.
     */
    private String teamPeopleMin, teamPeopleMax;

    public static final int ADD_NEW_TEAM = 1;
    public static final int EDIT_TEAM = 2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_select;
    }

    @Override
    protected void findViewById() {
        listView = (ListView) findViewById(R.id.listview);
        llAddNewTeam = (LinearLayout) findViewById(R.id.ll_add_new_team);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void init() {
        initTitle("选择报名球队");
        projectId = getIntent().getExtras().getString("projectId");
        teamPeopleMin = getIntent().getExtras().getString("teamPeopleMin");
        teamPeopleMax = getIntent().getExtras().getString("teamPeopleMax");
        // Empty header view; list item positions are offset by one
        View v = new View(this);
        listView.addHeaderView(v, null, true);
    }

    private void initData() {
        LoadingDialog.showLoadingDialog(this, "正在加載...");
        String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.TEAM_LIST_URL;
        String uid = AppCtx.uid;
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // 10000 is the message code the handler matches to fill the list.
        RequestData.autoParseRequest(this, uid, params, url, TeamEntity.class, handler, 10000);
    }

    @Override
    protected void setListeners() {
        llAddNewTeam.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Position 0 is the empty header, so the adapter index is one less.
                // getItemAtPosition takes the list position itself; clicking the header gives
                // index -1 and the header's null data object.
                adapter.setSelectedItem(position - 1);
                adapter.notifyDataSetChanged();
                teamEntity = (TeamEntity) listView.getItemAtPosition(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                if (teamEntity == null) {
                    break;
                }
                // Inclusive range: with min "5" and max "11", counts 5 and 11 are accepted and 12
                // shows the limit toast.
                if (teamEntity.getMemberCount() >= Integer.parseInt(teamPeopleMin) && teamEntity.getMemberCount() <= Integer.parseInt(teamPeopleMax)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", teamEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "团队人员的限制为" + teamPeopleMin + "~" + teamPeopleMax + "人", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ll_add_new_team:
                ActivityUtil.startActivityForResult(this, AddNewTeamActivity.class, ADD_NEW_TEAM);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_NEW_TEAM:
                    initData();
                    break;
                // Forwards the entity returned by the child activity straight to this activity's
                // caller, skipping the range check.
                case EDIT_TEAM:
                    TeamEntity entity = (TeamEntity) data.getSerializableExtra("data");
                    Intent intent = new Intent();
                    intent.putExtra("data", entity);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        initData();
        super.onResume();
    }


    /**
     * Each message dismisses the loading dialog, including codes other than 10000.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.dismissLoadingDialog();
            switch (msg.what) {
                case 10000:
                    List<TeamEntity> list = (List<TeamEntity>) msg.obj;
                    // A new adapter replaces the old one on every load, so the highlighted row
                    // resets. teamEntity keeps its previous value.
                    adapter = new TeamSelectAdapter(TeamSelectActivity.this, list);
                    listView.setAdapter(adapter);
                    adapter.setProjectId(projectId);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

}
