package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;

import java.util.List;

/**
 * 球队队员列表：选中标记，资料不全的队员显示提示
 */
public class TeamMemberAdapter extends BaseAdapter {
	private Context context;
	private List<ContactEntity> list;
	/**
	 * The team the members belong to (kept with the list it was loaded for).
	 */
	private TeamEntity teamEntity;

	public TeamMemberAdapter(Context context, List<ContactEntity> list, TeamEntity teamEntity) {
		this.context = context;
		this.list = list;
		this.teamEntity = teamEntity;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_applicant_select, null);
			holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tvNotice = (TextView) convertView.findViewById(R.id.tv_notice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactEntity entity = list.get(position);
		holder.tvName.setText(entity.getName());
		holder.tvPhone.setText("手机：" + entity.getMobile());
		holder.ivSelect.setImageResource(entity.isSelect() ? R.drawable.ic_selected : R.drawable.ic_unselect);
		// 资料不全的队员不能报名
		holder.tvNotice.setVisibility(entity.getIsDataFull() == 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		ImageView ivSelect;
		TextView tvName;
		TextView tvPhone;
		TextView tvNotice;
	}
}
