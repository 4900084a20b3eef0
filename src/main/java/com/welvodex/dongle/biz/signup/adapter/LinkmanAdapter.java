/*
 * Single-choice contact list built on ApplicantSelectAdapter. It supplies the mobile field as each
 * row's phone text and marks as selected only the one position equal to selectedItem.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;

import com.welvodex.dongle.biz.signup.entity.ContactEntity;

import java.util.ArrayList;

/**
 * 手机通讯录联系人列表，单选
 */
public class LinkmanAdapter extends ApplicantSelectAdapter {
	/**
	 * -1: nothing selected.
	 */
	private int selectedItem = -1;

	public LinkmanAdapter(Context context, ArrayList<ContactEntity> list) {
		super(context, list);
	}

	@Override
	protected String phoneText(ContactEntity entity) {
		return entity.getMobile();
	}

	@Override
	protected boolean isSelected(int position) {
		// Only one index is stored, so selecting another position replaces the old mark.
		return position == selectedItem;
	}

	/**
	 * Call notifyDataSetChanged afterwards so the marks redraw.
	 */
	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}
}
