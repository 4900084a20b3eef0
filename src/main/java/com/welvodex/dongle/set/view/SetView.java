/*
 * Callback SetPresenter uses to tell the settings screen that exit has completed; SetActivity
 * implements it.
 */
package com.welvodex.dongle.set.view;

public interface SetView {

	void onExitSuccess();

}
