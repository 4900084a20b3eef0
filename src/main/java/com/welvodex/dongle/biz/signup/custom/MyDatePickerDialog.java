package com.welvodex.dongle.biz.signup.custom;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * DatePickerDialog whose title stays what the caller set (e.g. "选择日期") while the user turns
 * the date wheels.
 */
public class MyDatePickerDialog extends DatePickerDialog {
	private CharSequence fixedTitle;

	public MyDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
	}

	@Override
	public void setTitle(CharSequence title) {
		fixedTitle = title;
		super.setTitle(title);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		if (fixedTitle != null) {
			super.setTitle(fixedTitle);
		}
	}
}
