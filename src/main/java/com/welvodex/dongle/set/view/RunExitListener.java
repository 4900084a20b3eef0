/*
 * Listener for the prompt shown while a run is in progress; confirm starts the presenter's
 * exit-and-clear flow, and cancel leaves everything unchanged.
 */
package com.welvodex.dongle.set.view;

import com.welvodex.dongle.common.ConfirmDialogListener;

class RunExitListener implements ConfirmDialogListener {

	final SetActivity activity;

	RunExitListener(SetActivity activity) {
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
