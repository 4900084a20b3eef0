/*
 * Confirm-dialog listener for the plain exit prompt; confirming runs the presenter's
 * exit-and-clear flow, and cancelling does nothing.
 */
package com.welvodex.dongle.set.view;

import com.welvodex.dongle.common.ConfirmDialogListener;

class ExitListener implements ConfirmDialogListener {

	final SetActivity activity;

	ExitListener(SetActivity activity) {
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
