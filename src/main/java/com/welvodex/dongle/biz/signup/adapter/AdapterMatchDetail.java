/*
 * Lists a match's projects, one item_match_project row per ProjectEntity, and reuses rows through
 * a ViewHolder kept in the view's tag.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.adapter.BaseAppAdapter;
import com.welvodex.dongle.biz.signup.entity.ProjectEntity;

import java.util.List;

/**
 * 赛事详情的项目列表：项目名、简介和报名费
 */
public class AdapterMatchDetail extends BaseAppAdapter<ProjectEntity> {

	public AdapterMatchDetail(Context context, List<ProjectEntity> list) {
		super(context, list);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in its tag, so the three lookups run only when
		// a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_match_project, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvIntro = (TextView) convertView.findViewById(R.id.tv_intro);
			holder.tvCharge = (TextView) convertView.findViewById(R.id.tv_charge);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProjectEntity entity = list.get(position);
		holder.tvName.setText(entity.getName());
		holder.tvIntro.setText(entity.getIntroduction());
		// 套餐项目的价格在套餐里，这里只显示单项的报名费
		if ("1".equals(entity.getIsPackage())) {
			// Only the exact string "1" marks a package; for any other value, a matchMoney of 50
			// shows as ￥50.
			holder.tvCharge.setText("套餐");
		} else {
			holder.tvCharge.setText("￥" + entity.getMatchMoney());
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvIntro;
		TextView tvCharge;
	}
}
