/*
 * Contract for fetching two models, TabAreaModel and TabItemModel, each given to its own callback;
 * neither call takes anything but the context.
 */
package com.welvodex.dongle.service;

import android.content.Context;

import com.welvodex.dongle.net.content.AppCallback;
import com.welvodex.dongle.service.model.TabAreaModel;
import com.welvodex.dongle.service.model.TabItemModel;

public interface IRequestMatchRegistrationService {
	void tabArea(Context context, AppCallback<TabAreaModel> callback);

	void tabItem(Context context, AppCallback<TabItemModel> callback);
}
