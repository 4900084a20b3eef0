/*
 * Lists pickable numbers with their price and availability, one recycled row per HotNumberEntity.
 * Only a userStatus of exactly "0" shows the status as available at full opacity. Any other value,
 * including null, shows it as taken and dimmed to 30 percent.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppAdapter;
import com.welvodex.dongle.biz.signup.entity.HotNumberEntity;

import java.util.List;

/**
 * 选号中心的号码列表：号码、价格、是否已被选
 */
public class RecommendNumberAdapter extends BaseAppAdapter<HotNumberEntity> {

	public RecommendNumberAdapter(Context context, List<HotNumberEntity> list) {
		super(context, list);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_recommend_number, null);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotNumberEntity entity = list.get(position);
		holder.tvNumber.setText(entity.getNumber());
		// The price text is shown as stored behind a yuan sign, with no formatting or rounding, so
		// "88" gives "￥88".
		holder.tvPrice.setText("￥" + entity.getPrice());
		// "0": 未被选，可以购买
		if ("0".equals(entity.getUserStatus())) {
			holder.tvStatus.setText("可选");
			// Both branches set the alpha, because a recycled row keeps the alpha of the row it
			// showed before.
			holder.tvStatus.setAlpha(1f);
		} else {
			holder.tvStatus.setText("已被选");
			holder.tvStatus.setAlpha(0.3f);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvNumber;
		TextView tvPrice;
		TextView tvStatus;
	}
}
