/*
 * Commit-button handler for TimePickerDialog that forwards the click to the commit listener and
 * leaves the dialog open.
 */
package com.welvodex.dongle.common;

import android.view.View;

class TimePickerCommitListener implements View.OnClickListener {

	final TimePickerDialog dialog;

	TimePickerCommitListener(TimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (null != dialog.commitListener) {
			dialog.commitListener.onClick(v);
		}
	}

}
