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

import java.util.List;

/**
 * 历史报名人列表：姓名、手机和选中标记（ContactEntity.isSelect）
 */
public class ApplicantSelectAdapter extends BaseAdapter {
	private Context context;
	private List<ContactEntity> list;

	public ApplicantSelectAdapter(Context context, List<ContactEntity> list) {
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
		holder.tvNotice.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		ImageView ivSelect;
		TextView tvName;
		TextView tvPhone;
		TextView tvNotice;
	}
}
