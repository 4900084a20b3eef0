/*
 * Shows each TeamEntity as a read-only row with the team name, its member count in parentheses and
 * the members' names joined by commas. Rows are recycled through a ViewHolder. setList only swaps
 * the backing list reference, so callers must trigger the redraw.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppAdapter;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;

import java.util.List;

/**
 * 我的团队列表：队名、人数和队员名单
 */
public class MyTeamAdapter extends BaseAppAdapter<TeamEntity> {

	public MyTeamAdapter(Context context, List<TeamEntity> list) {
		super(context, list);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_team_select_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvMember = (TextView) convertView.findViewById(R.id.tv_member);
			holder.tvMemberNum = (TextView) convertView.findViewById(R.id.tv_member_num);
			// 这里只看团队，不选择也不编辑
			convertView.findViewById(R.id.tv_select).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_edit).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeamEntity entity = list.get(position);
		holder.tvName.setText(entity.getName());
		// Example: a member count of 5 shows "(5)". The count is read from the entity and is not
		// computed from the member list below.
		holder.tvMemberNum.setText("(" + entity.getMemberCount() + ")");
		StringBuilder names = new StringBuilder();
		// A null member list leaves the names empty instead of failing. A comma is written before
		// every name but the first, so members A, B and C give "A,B,C".
		if (entity.getTeamMember() != null) {
			for (int i = 0; i < entity.getTeamMember().size(); i++) {
				names.append(i == 0 ? "" : ",").append(entity.getTeamMember().get(i).getName());
			}
		}
		holder.tvMember.setText(names.toString());
		return convertView;
	}

	/**
	 * Call notifyDataSetChanged afterwards.
	 */
	public void setList(List<TeamEntity> list) {
		this.list = list;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvMember;
		TextView tvMemberNum;
	}
}
