/*
 * Cancel-button handler for TimePickerDialog. It dismisses the dialog, then forwards the click to
 * its cancel listener when one is set.
 */
package com.welvodex.dongle.common;

import android.view.View;

class TimePickerCancelListener implements View.OnClickListener {

	final TimePickerDialog dialog;

	TimePickerCancelListener(TimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		if(null != dialog.cancelListener) {
			dialog.cancelListener.onClick(v);
		}
	}

}
