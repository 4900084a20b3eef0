/*
 * Fetches the task list over HTTP and turns the reply into rows for a TaskListener. requestTasks
 * shows loading, posts with the app's common parameters, and reports tasks, an error, or nothing
 * found. release cancels the call and drops the listener, after which late callbacks do nothing.
 * The listener is the only state the callbacks and release share, so each callback checks it
 * before use.
 */
package com.welvodex.dongle.task.b;

import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.network.RequestParams;
import com.welvodex.dongle.task.a.TaskItem;
import com.welvodex.dongle.task.c.TaskListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Loads the task centre from /task/lists: sections, each with its tasks, flattened into rows.
 */
public class TaskPresenter {
    private TaskListener listener;
    /**
     * Handle of the request in flight, kept so release can cancel it.
     */
    private com.loopj.android.http.RequestHandle request;

    public TaskPresenter(TaskListener listener) {
        this.listener = listener;
    }

    public void requestTasks() {
        listener.showLoading();
        // Starts from an empty map, so only what buildParamsWithContext adds is sent.
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(
                new TreeMap<String, String>(), ZmApplication.getInstance());
        request = NetworkHttpClient.getInstance().post(ApiConfig.baseUrl + "/task/lists", params,
                new ReportingResponseHandler(ZmApplication.getInstance()) {
                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // Null after release, so a failure that arrives late is ignored.
                        if (listener != null) {
                            listener.hideLoading();
                            listener.showError(ZmApplication.getInstance().getString(R.string.net_disconnect));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (listener == null) {
                            return;
                        }
                        listener.hideLoading();
                        // A missing ret reads as -1 and is treated as an error too.
                        if (response.optInt("ret", -1) != 0) {
                            listener.showError(ResponseMessages.getErrorMessage(ZmApplication.getInstance(), response));
                            return;
                        }
                        List<TaskItem> items = new ArrayList<>();
                        JSONArray sections = response.optJSONArray("data");
                        for (int i = 0; sections != null && i < sections.length(); i++) {
                            JSONObject section = sections.optJSONObject(i);
                            JSONArray tasks = section == null ? null : section.optJSONArray("tasks");
                            // Sections without tasks are skipped, so no title row stands alone.
                            // For example, "Daily" with two tasks and "New" with none give three
                            // rows: the Daily title and its two tasks.
                            if (tasks == null || tasks.length() == 0) {
                                continue;
                            }
                            items.add(TaskItem.section(section.optString("name")));
                            for (int j = 0; j < tasks.length(); j++) {
                                items.add(TaskItem.fromJson(tasks.optJSONObject(j)));
                            }
                        }
                        // An empty result goes to showError with null rather than as an empty
                        // list.
                        if (items.isEmpty()) {
                            listener.showError(null);
                        } else {
                            listener.showTasks(items);
                            // Rows are handed over before the content is shown.
                            listener.showContent();
                        }
                    }
                });
    }

    public void release() {
        if (request != null) {
            // Cancelling with true may interrupt a request that is already running.
            request.cancel(true);
            request = null;
        }
        listener = null;
    }
}
