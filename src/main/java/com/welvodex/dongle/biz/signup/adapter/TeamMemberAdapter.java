package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.view.View;

import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.biz.signup.entity.TeamEntity;

import java.util.List;

/**
 * 球队队员列表：选中标记，资料不全的队员显示提示
 */
public class TeamMemberAdapter extends ApplicantSelectAdapter {
	/**
	 * The team the members belong to (kept with the list it was loaded for).
	 */
	private TeamEntity teamEntity;

	public TeamMemberAdapter(Context context, List<ContactEntity> list, TeamEntity teamEntity) {
		super(context, list);
		this.teamEntity = teamEntity;
	}

	@Override
	protected int noticeVisibility(ContactEntity entity) {
		// 资料不全的队员不能报名
		return entity.getIsDataFull() == 0 ? View.VISIBLE : View.GONE;
	}
}
