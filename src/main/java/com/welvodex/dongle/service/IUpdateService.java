/*
 * Contract for fetching update information as an UpdataModel, which is handed to a callback.
 */
package com.welvodex.dongle.service;

import android.content.Context;

import com.welvodex.dongle.net.content.AppCallback;
import com.welvodex.dongle.service.model.UpdataModel;

public interface IUpdateService {
	void update(Context context,AppCallback<UpdataModel> callback);
}
