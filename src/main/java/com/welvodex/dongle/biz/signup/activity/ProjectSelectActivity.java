/*
 * Lists a match's projects as expandable groups. A project with packages expands to show one entry
 * at the project's own price followed by its packages, and a project without packages goes
 * straight to SignUpActivity. Clicking a child chooses the project and the package. The title's
 * right button opens PromotionCodeChannelActivity with request code 1. The PromotionCheckEntity it
 * returns can replace the project list, and it is passed on to SignUpActivity as "code". Only one
 * group is open at a time, because the child list always belongs to the group clicked last.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.adapter.ExpandableListAdapter;
import com.welvodex.dongle.biz.signup.entity.CompetitionPackageEntity;
import com.welvodex.dongle.biz.signup.entity.MatchDetailEntity;
import com.welvodex.dongle.biz.signup.entity.ProjectEntity;
import com.welvodex.dongle.biz.signup.entity.PromotionCheckEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectSelectActivity extends SignUpBaseActicity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {
    private ExpandableListView listView;
    private ExpandableListAdapter expandableListAdapter;
    /**
     * The children of the group clicked last. It is replaced on every group click and set to null
     * for a project without packages. Index 0 is the added entry that stands for the plain
     * project.
     */
    private List<CompetitionPackageEntity> competitionPackageData = new ArrayList<CompetitionPackageEntity>();
    private List<ProjectEntity> projectEntities = new ArrayList<ProjectEntity>();
    /**
     * Stays null until a promotion code has been checked, and is then sent with every sign-up.
     */
    private PromotionCheckEntity promotionCheckEntity;
    private String matchId = "";
    private String projectId = "";
    private String packageId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_project_select;
    }

    @Override
    protected void findViewById() {
        listView = (ExpandableListView) findViewById(R.id.lv_project_select);
    }

    @Override
    protected void init() {
        initTitle(true, "选择报名项目", 0, "优惠码通道");
        // The "data" extra must be a MatchDetailEntity. The match id comes from its match map and
        // the groups come from its project list.
        MatchDetailEntity matchDetailEntity = (MatchDetailEntity) getIntent().getExtras().getSerializable("data");
        matchId = matchDetailEntity.getMatchMap().getId();
        projectEntities = matchDetailEntity.getProjectListMap();
        expandableListAdapter = new ExpandableListAdapter(this, projectEntities, competitionPackageData);
        listView.setAdapter(expandableListAdapter);
    }

    @Override
    protected void setListeners() {
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        listView.setOnGroupExpandListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        projectId = projectEntities.get(groupPosition).getId();
        // Child 0 is the added plain-project entry, so packageId stays empty. Child 2, for
        // example, gives the id of the second real package, because the added entry shifted the
        // others down by one.
        if (childPosition > 0) {
            packageId = competitionPackageData.get(childPosition).getId();
        } else {
            packageId = "";
        }
        JumpToSignUp();
        return false;
    }

    @Override
    protected void onClickTitleRight(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
        ActivityUtil.startActivityForResult(this, PromotionCodeChannelActivity.class, bundle, 1);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // true  不弹开
        // false 弹开
        ProjectEntity projectEntity = projectEntities.get(groupPosition);
        // When isPackage is "1", the project's own package list is used and an entry built from
        // the project's name and match money is put in front of it. contains relies on
        // CompetitionPackageEntity.equals to find an entry added on an earlier click, so that
        // repeated clicks do not add it again.
        if (projectEntity.getIsPackage().equals("1")) {
            competitionPackageData = projectEntity.getPackageMap();
            CompetitionPackageEntity competitionPackageEntity = new CompetitionPackageEntity();
            competitionPackageEntity.setName(projectEntity.getName());
            competitionPackageEntity.setPrice(projectEntity.getMatchMoney());
            if (!competitionPackageData.contains(competitionPackageEntity)) {
                competitionPackageData.add(0, competitionPackageEntity);
            }
        } else {
            // A project without packages gives the adapter null children and opens sign-up at
            // once.
            competitionPackageData = null;
            projectId = projectEntities.get(groupPosition).getId();
            packageId = "";
            JumpToSignUp();
        }
        expandableListAdapter.setCompetitionPackageEntities(competitionPackageData);
        expandableListAdapter.notifyDataSetChanged();
        // Returning false lets the ExpandableListView handle the click itself, expanding or
        // collapsing the group.
        return false;
    }


    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every group except the one just opened, which keeps the shared child list
        // matched to the only open group.
        int count = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                listView.collapseGroup(i);
            }
        }
    }

    private void JumpToSignUp() {
        Log.i("dbg", "matchId :" + matchId);
        Log.i("dbg", "projectId :" + projectId);
        Log.i("dbg", "packageId :" + packageId);
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
        bundle.putString("projectId", projectId);
        bundle.putString("packageId", packageId);
        // Null unless a promotion code was accepted earlier.
        bundle.putSerializable("code", promotionCheckEntity);
        ActivityUtil.startActivity(this, SignUpActivity.class, bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 1 is handled. A project list is swapped in only when
        // getIsExistProject is 1, and competitionPackageData is left as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    promotionCheckEntity = (PromotionCheckEntity) data.getSerializableExtra("data");
                    if (promotionCheckEntity.getIsExistProject() == 1){
                        projectEntities = promotionCheckEntity.getProjectListMap();
                        expandableListAdapter.setProjectEntities(projectEntities);
                        expandableListAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
