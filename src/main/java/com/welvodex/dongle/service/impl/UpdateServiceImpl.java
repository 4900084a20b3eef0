/*
 * Sends a GET to the update URL built by AppUrlMaker and passes the UpdataModel-typed result, or
 * an error, to the caller's callback.
 */
package com.welvodex.dongle.service.impl;

import android.content.Context;

import com.welvodex.dongle.net.config.AppUrlMaker;
import com.welvodex.dongle.net.content.AppCallback;
import com.welvodex.dongle.net.http.HttpClientProxy;
import com.welvodex.dongle.service.IUpdateService;
import com.welvodex.dongle.service.model.UpdataModel;

public class UpdateServiceImpl implements IUpdateService{
    @Override
    public void update(Context ctx,AppCallback<UpdataModel> callback) {
        // Passes null as the parameter array, so no request parameters are supplied.
        new HttpClientProxy(AppUrlMaker.getUpdataUrl()).doGetJson(ctx,UpdataModel.class,null,callback);

    }
}
