/*
 * Listener for the prompt shown when saved run records exist; confirming runs the same
 * exit-and-clear flow through the activity's presenter, and cancel is ignored.
 */
package com.welvodex.dongle.set.view;

import com.welvodex.dongle.common.ConfirmDialogListener;

class LocalDataExitListener implements ConfirmDialogListener {

	final SetActivity activity;

	LocalDataExitListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.presenter.exitAndClearData();
	}

	@Override
	public void onCancel() {

	}
}
