/*
 * Builds each contact row from item_applicant_select with a name, a phone line, a selection mark
 * and a notice, and reuses rows through a tagged ViewHolder. Three protected hooks fill the parts
 * a subclass may change. By default the phone line is 手机： plus the mobile, selection comes from
 * the entity's isSelect, and the notice is hidden.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppAdapter;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;

import java.util.List;

/**
 * 历史报名人列表：姓名、手机和选中标记（ContactEntity.isSelect）。
 * Also the row of the other contact lists on item_applicant_select, which override the hooks below.
 */
public class ApplicantSelectAdapter extends BaseAppAdapter<ContactEntity> {

	public ApplicantSelectAdapter(Context context, List<ContactEntity> list) {
		super(context, list);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_applicant_select, null);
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
		holder.tvPhone.setText(phoneText(entity));
		// The mark is set on every bind, since a recycled row would otherwise keep the previous
		// contact's state.
		holder.ivSelect.setImageResource(isSelected(position) ? R.drawable.ic_selected : R.drawable.ic_unselect);
		holder.tvNotice.setVisibility(noticeVisibility(entity));
		return convertView;
	}

	protected String phoneText(ContactEntity entity) {
		return "手机：" + entity.getMobile();
	}

	protected boolean isSelected(int position) {
		return list.get(position).isSelect();
	}

	protected int noticeVisibility(ContactEntity entity) {
		// GONE by default, so the notice takes no space in the row.
		return View.GONE;
	}

	class ViewHolder {
		ImageView ivSelect;
		TextView tvName;
		TextView tvPhone;
		TextView tvNotice;
	}
}
