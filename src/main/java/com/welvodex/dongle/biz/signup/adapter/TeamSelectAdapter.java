/*
 * Shows teams as selectable rows, each with team name, member count, comma-joined member names and
 * a selector icon. The icon is checked only for the row index given to setSelectedItem. Each row's
 * edit action starts TeamMembersActivity for a result with request code 2, passing the team and
 * the projectId set through setProjectId. Rows reuse a ViewHolder kept in the view tag.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.activity.TeamMembersActivity;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;
import com.welvodex.dongle.common.utils.ActivityUtil;

import java.util.List;

public class TeamSelectAdapter extends BaseAdapter {
    private String projectId;
    private List<TeamEntity> list;
    private Context context;
    /**
     * Index of the checked row. The default -1 matches no position, so no row shows as selected at
     * first.
     */
    private int selectedItem = -1;

    public TeamSelectAdapter(Context context, List<TeamEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_team_select_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMember = (TextView) convertView.findViewById(R.id.tv_member);
            holder.tvMemberNum = (TextView) convertView.findViewById(R.id.tv_member_num);
            holder.ivSelector = (ImageView) convertView.findViewById(R.id.tv_select);
            holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is set in both branches because a recycled row may still carry the icon of the
        // item it showed before.
        if (position == selectedItem) {
            holder.ivSelector.setImageResource(R.drawable.ic_selected);
        } else {
            holder.ivSelector.setImageResource(R.drawable.ic_unselect);
        }
        final TeamEntity teamEntity = list.get(position);
        holder.tvName.setText(teamEntity.getName());
        holder.tvMemberNum.setText("(" + teamEntity.getMemberCount() + ")");
        // Each name is prefixed with a comma and substring(1) drops the first one. For members Ann
        // and Bo this builds ",Ann,Bo", which is shown as "Ann,Bo". An empty member list clears
        // the text.
        String teamMemberNames = "";
        for (int i = 0; i < teamEntity.getTeamMember().size(); i++) {
            teamMemberNames = teamMemberNames + "," + teamEntity.getTeamMember().get(i).getName();
        }
        if (teamMemberNames.length() > 0) {
            holder.tvMember.setText(teamMemberNames.substring(1, teamMemberNames.length()));
        } else {
            holder.tvMember.setText("");
        }
        // The listener captures this row's final teamEntity but reads projectId at click time, so
        // a later setProjectId call also affects rows already bound.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putSerializable("data", teamEntity);
                data.putString("projectId",projectId);
                // The cast requires the adapter's context to be an Activity. Request code 2 is
                // what the caller's onActivityResult receives for this edit.
                ActivityUtil.startActivityForResult((Activity) context, TeamMembersActivity.class, data, 2);
            }
        });
        return convertView;
    }

    /**
     * Only stores the index. The caller must call notifyDataSetChanged for the icons to update.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvMember;
        TextView tvMemberNum;
        ImageView ivSelector;
        TextView tvEdit;
    }
}
