package com.welvodex.dongle.mainpage.view;

import android.view.View;

/**
 * A simple on click listener for the 'add' floating action button.
 */
class AddButtonListener implements View.OnClickListener {
	
	final MainActivity activity;

	AddButtonListener(final MainActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Hidden while the entrance overlay is open. EntranceButtonListener.onHidden shows it
		// again.
		activity.addButton.setVisibility(View.INVISIBLE);
		activity.showEntrance();
	}

}
