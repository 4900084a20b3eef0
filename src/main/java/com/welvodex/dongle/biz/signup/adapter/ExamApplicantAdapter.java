/*
 * Binds each OrderSignupEntity to a recycled row that shows the name, the mobile number behind a
 * label, and an arrow. One showStatus flag, true by default, sets the arrow for every row at once;
 * rows already drawn keep their old arrow until the list is redrawn.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppAdapter;
import com.welvodex.dongle.biz.signup.entity.OrderSignupEntity;

import java.util.List;

/**
 * 订单的报名人列表：姓名、手机；showStatus 为 true 时行尾显示可编辑箭头
 */
public class ExamApplicantAdapter extends BaseAppAdapter<OrderSignupEntity> {
	private boolean showStatus = true;

	public ExamApplicantAdapter(Context context, List<OrderSignupEntity> list) {
		super(context, list);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled row, the layout is inflated and its views are cached in a ViewHolder
		// kept as the tag, so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_exam_applicant, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderSignupEntity entity = list.get(position);
		holder.tvName.setText(entity.getName());
		holder.tvPhone.setText("手机：" + entity.getMobilePhone());
		// Set both ways on every bind, because a recycled row keeps the visibility of the position
		// it showed before.
		holder.ivArrow.setVisibility(showStatus ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Call notifyDataSetChanged afterwards.
	 */
	public void setShowStatus(boolean showStatus) {
		this.showStatus = showStatus;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvPhone;
		ImageView ivArrow;
	}
}
