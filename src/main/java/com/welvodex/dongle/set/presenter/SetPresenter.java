/*
 * Carries out the settings screen's actions for SetActivity: it starts the account and password
 * activities, runs the logout and exit flows, and wipes run data held in RunRouteStore and
 * RunPreferences. Exit sends a request through UserApi, tears down any outdoor run and local run
 * data, then calls SetView.onExitSuccess in the same call, right after sending the request.
 */
package com.welvodex.dongle.set.presenter;

import android.content.Context;
import android.content.Intent;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.config.OperationCallback;
import com.welvodex.dongle.config.RunRouteStore;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.map.view.RunOutDoorActivity;
import com.welvodex.dongle.me.view.AccountActivity;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.password.view.RetrieveOrChangePwdActivity;
import com.welvodex.dongle.set.view.SetActivity;
import com.welvodex.dongle.set.view.SetView;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.LocaleHelper;

public class SetPresenter {

	private Context context;
	private SetView view;
	private UserApi model;

	public SetPresenter(Context context, SetView view) {
		this.context = context;
		this.view = view;
		this.model = new UserApi(context);
	}

	/**
	 * Stops and finishes the outdoor run screen only when its static instance and presenter both
	 * exist, then nulls the static reference in every case so no stale activity stays reachable;
	 * logout and the local data reset follow.
	 */
	private void clearRunState() {
		if (RunOutDoorActivity.instance != null && RunOutDoorActivity.instance.getPresenter() != null) {
			RunOutDoorActivity.instance.getPresenter().stopRun();
			RunOutDoorActivity.instance.finish();
		}
		RunOutDoorActivity.instance = null;

		AppUtils.logout();
		resetServices();
	}

	public void openAccount() {
		Intent accountIntent = new Intent(context, AccountActivity.class);
		context.startActivity(accountIntent);
	}

	public void openChangePassword() {
		Intent retrieveOrChangeIntent = new Intent(context, RetrieveOrChangePwdActivity.class);
		retrieveOrChangeIntent.putExtra("type", 2);
		context.startActivity(retrieveOrChangeIntent);
	}

	/**
	 * Switches the locale, sets the application's logged-in flag to true, broadcasts the app-exit
	 * action and starts SetActivity again; SetActivity reads that flag when it is left, clears it
	 * and opens MeActivity.
	 */
	public void logout() {
		LocaleHelper.switchLanguage(context);
		ZmApplication.getInstance().setLoggedIn(true);

		Intent intent = new Intent("com.welvodex.dongle.action.APP_EXIT");
		context.sendBroadcast(intent);

		Intent setIntent = new Intent(context, SetActivity.class);
		context.startActivity(setIntent);
	}

	/**
	 * Clears the image cache through ImageFileUtils; no screen is opened.
	 */
	public void openAbout() {
		ImageFileUtils.clearImageCache(context);
	}

	public void exitAndClearData() {
		// The request gets a ReportingResponseHandler, while local state is cleared and the view
		// notified right after it is sent.
		model.fetchDefault(new ReportingResponseHandler(context));
		clearRunState();
		view.onExitSuccess();
	}

	public void resetServices() {
		RunRouteStore store = new RunRouteStore(context);
		// A null callback means no result of the route clear is reported back here.
		store.clearAllAsync((OperationCallback) null);
		// After these resets RunPreferences.isRunning reads false, which steers SetActivity's exit
		// dialog choice.
		RunPreferences.clearTempRoute(context);
		RunPreferences.clearValidPoints(context);
		RunPreferences.setRunning(context, false);
	}
}
