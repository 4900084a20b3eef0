/*
 * Routes a tap on a card's form row to that card's EditViewManager, which shows the editor for
 * that position, and records the manager as the activity's current one so hideEditViews can close
 * it later.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;
import android.widget.AdapterView;

import com.welvodex.dongle.racecard.view.EditViewManager;

class EditItemClickListener implements AdapterView.OnItemClickListener {
	final SignupActivity activity;

	public EditItemClickListener(SignupActivity activity, EditViewManager editViewManager) {
		this.activity = activity;
		this.editManager = editViewManager;
	}
	
	private EditViewManager editManager;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.currentEditManager = this.editManager;
		this.editManager.showItem(position);
	}
}
