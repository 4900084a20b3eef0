/*
 * Package-private contract for a client typed by its result: a GET and two POSTs, one of which
 * takes an extra JSON body string.
 */
package com.welvodex.dongle.net.http;

import com.welvodex.dongle.net.content.AppCallback;

interface I_HttpClient<T> {

	public void doGet(String url, String[][] param, AppCallback<T> callback);

	public void doPost(String url, String[][] param, AppCallback<T> callback);

	public void doPost(String url, String[][] param, String jsonBody, AppCallback<T> callback);



}
