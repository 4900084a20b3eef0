/*
 * Builds the run history list by merging runs stored on the device with pages of records from the
 * server, then groups them into month header rows, each followed by its record rows, with a
 * distance total per month. refresh resets all state, shows the local records at once and requests
 * page 1; RecordPageCallback then parses each page, calls updateMonthlyTotals and mergeRecords,
 * and advances pageIndex. context, view, pageIndex and items are package-private so that callback
 * can use them. allRecords is kept sorted newest first, which buildItems relies on.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.map.greendao.gen.TrackDbManager;
import com.welvodex.dongle.map.model.Item;
import com.welvodex.dongle.map.model.RunHistoryModel;
import com.welvodex.dongle.map.view.callback.RunHistoryView;
import com.welvodex.dongle.api.RunRouteApi;
import com.welvodex.dongle.config.DateFormatUtils;
import com.welvodex.dongle.config.RunRouteStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RunHistoryPresenter {

    private static final String TAG = RunHistoryPresenter.class.getSimpleName();
    Context context;
    RunHistoryView view;
    /**
     * Next server page to request, starting at 1; refresh and reloadLocal reset it, and
     * RecordPageCallback increments it after each successful page.
     */
    int pageIndex = 1;
    private RunRouteApi httpClient;
    private RunRouteStore syncHelper;
    private TrackDbManager dbHelper;
    /**
     * Keyed by the year digits followed by the month digits, the same string buildItems builds to
     * look up a header total; values are source distances divided by 1000.
     */
    private Map<String, Double> monthlyDistances;
    private List<RunHistoryModel> localRecords;
    /**
     * allRecords holds local plus merged server records in display order, and items is the flat
     * display list that buildItems derives from it.
     */
    private List<RunHistoryModel> allRecords;
    List<Item> items;
    private Comparator<RunHistoryModel> itemComparator = new DescendingTimeComparator(this);

    public RunHistoryPresenter(Context context, RunHistoryView view) {
        this.context = context;
        this.view = view;
        this.httpClient = new RunRouteApi();
        this.syncHelper = new RunRouteStore(context);
        this.dbHelper = TrackDbManager.getInstance(this.context);

        this.localRecords = new ArrayList<>();
        this.allRecords = new ArrayList<>();
        this.items = new ArrayList<>();
        this.monthlyDistances = new HashMap<>();
    }

    /**
     * 解析服务器获取的列表
     */
    List<RunHistoryModel> parseRecords(JSONArray array) {
        List<RunHistoryModel> list = new ArrayList<>();
        JSONObject value;
        for (int i = 0; i < array.length(); i++) {
            value = array.optJSONObject(i);
            RunHistoryModel model = new RunHistoryModel();
            model.convertJson(value);
            // Every server record is marked uploaded, while loadLocalRecords marks local ones as
            // not uploaded.
            model.setUpload(true);
            list.add(model);
        }
        return list;
    }

    /**
     * Adds to any existing total for the key; e.g. a key holding 3.2 plus 1.5 becomes 4.7.
     */
    private void addMonthDistance(String date, double dis) {
        if (monthlyDistances.containsKey(date)) {
            double temp = monthlyDistances.get(date);
            temp += dis;
            monthlyDistances.put(date, temp);
        } else {
            monthlyDistances.put(date, dis);
        }
    }

    /**
     * 合并已经更新的本地列表，和新增的服务器记录，并重建显示列表
     */
    void mergeRecords(List<RunHistoryModel> records) {
        allRecords.addAll(records);
        Collections.sort(allRecords, itemComparator);
        buildItems();
    }

    /**
     * 更新统计信息
     */
    final void updateMonthlyTotals(JSONArray countStats) {
        // Clearing first makes the server counts replace earlier totals, and
        // accumulateMonthlyTotals then adds the valid local records on top.
        monthlyDistances.clear();
        for (int i = 0; i < countStats.length(); i++) {
            JSONObject item = countStats.optJSONObject(i);
            double dis = item.optDouble("total_distance") / 1000;
            long time = item.optLong("date");
            addMonthDistance(String.valueOf(DateFormatUtils.getYear(time * 1000)) + String.valueOf(DateFormatUtils.getMonth(time * 1000)), dis);
        }
        accumulateMonthlyTotals();
    }

    /**
     * 将本地数据库的记录转换为RunHistoryModel
     */
    private void loadLocalRecords() {
        localRecords.clear();
        // On a null or empty result, accumulateMonthlyTotals still runs but adds nothing, because
        // localRecords was just cleared.
        List<RunRecord> local = TrackDbManager.getInstance(this.context).loadAllTracksSafely();
        if (local == null || local.size() <= 0) {
            accumulateMonthlyTotals();
            return;
        }

        for (int i = 0; i < local.size(); i++) {
            RunHistoryModel model = new RunHistoryModel();
            model.setCreateTimeStamp(local.get(i).getStartTime());
            model.setCreateTime(local.get(i).getStartTime() + "");
            model.setDistance(local.get(i).getDistance() / 1000);
            model.setRunTime(local.get(i).getDuration() * 1000);
            model.setUpload(false);
            // Only records with validity 0 count as valid, and only valid ones enter the monthly
            // totals.
            model.setValid(local.get(i).getValidity() == 0);
            localRecords.add(model);
            Collections.sort(localRecords, itemComparator);
        }
        accumulateMonthlyTotals();
    }

    private void requestRecords() {
        // The page size of 10 matches the check in RecordPageCallback, where a page of fewer than
        // 10 records signals that no more data remains.
        this.httpClient.getRunRecords(new RecordPageCallback(this, this.httpClient), this.pageIndex, 10);
    }

    final void checkEmpty() {
        if (items.size() == 0) {
            view.showPlaceholder();
        }
    }

    private void accumulateMonthlyTotals() {
        for (RunHistoryModel item : localRecords) {
            if (item.isValid()) {
                addMonthDistance(String.valueOf(DateFormatUtils.getYear(item.getCreateTimeStamp() * 1000)) + String.valueOf(DateFormatUtils.getMonth(item.getCreateTimeStamp() * 1000)), item.getDistance());
            }
        }
    }

    public void refresh() {
        pageIndex = 1;
        view.showLoading();
        items.clear();
        allRecords.clear();
        localRecords.clear();
        monthlyDistances.clear();
        loadLocalRecords();
        allRecords.addAll(localRecords);
        buildItems();
        // Local rows are shown at once only when some exist; otherwise the list waits for the
        // server page.
        if (items.size() > 0) {
            view.showRecords(items, true);
        }
        requestRecords();
    }

    public void openRecord(int i) {
        RunHistoryModel mRunHistory = items.get(i).getLocationModel();
        if (mRunHistory != null) {
            view.openRunDetail(mRunHistory.getCreateTimeStamp(), mRunHistory.getRouteId());
        }
    }

    public void deleteRecord(String routeId, long createTime) {
        this.httpClient.deleteRoute(new RouteDeleteResponseHandler(this, this.httpClient, createTime), routeId);
    }

    /**
     * When no stored track matches the timestamp, loading is hidden and the view is asked for a
     * pull refresh; otherwise the valid flag travels to RouteDeleteCallback through
     * updateRouteAsync.
     */
    public void uploadRecord(boolean valid, final long createTimeStamp) {
        this.view.showLoading();
        final RunRecord track = this.dbHelper.findTrack(createTimeStamp);
        if (track == null) {
            this.view.hideLoading();
            this.view.onPullRefresh();
            return;
        }

        this.syncHelper.updateRouteAsync(track.getStartTime(), new RouteDeleteCallback(this, valid));
    }

    /**
     * Unlike refresh, this neither clears items or monthlyDistances nor calls buildItems, so the
     * display is rebuilt only when the page response reaches mergeRecords.
     */
    public void reloadLocal() {
        pageIndex = 1;
        loadLocalRecords();
        allRecords.clear();
        allRecords.addAll(localRecords);
        requestRecords();
    }

    public void loadNextPage() {
        requestRecords();
    }

    /**
     * 通过列表建立每月的list，带有年月份+总距离，和记录，带有年月。
     */
    public void buildItems() {
        items.clear();
        if (allRecords == null || allRecords.size() == 0) {
            return;
        }
        // Grouping starts from the first record's year and month, so allRecords must already be
        // sorted newest first.
        int year = DateFormatUtils.getYear(allRecords.get(0).getCreateTimeStamp() * 1000);
        int month = DateFormatUtils.getMonth(allRecords.get(0).getCreateTimeStamp() * 1000);
        for (int i = 0; i < allRecords.size(); i++) {
            RunHistoryModel model = allRecords.get(i);
            int launchYear = DateFormatUtils.getYear(model.getCreateTimeStamp() * 1000);
            int launchMonth = DateFormatUtils.getMonth(model.getCreateTimeStamp() * 1000);
            // A header starts at the first record, or when the year or the month drops below the
            // current group's; e.g. in a group for month 5, another month-5 record adds no header,
            // while a month-4 record adds one whose total is 0 if its key is absent.
            if (i == 0 || launchYear < year || launchMonth < month) {
                if (i != 0) {
                    year = launchYear;
                    month = launchMonth;
                }

                Item item = new Item();
                item.setYear(launchYear);
                item.setMonth(launchMonth);
                item.setType(1);
                double total = 0;
                if (monthlyDistances.containsKey(launchYear + "" + launchMonth)) {
                    total = monthlyDistances.get(launchYear + "" + launchMonth);
                }
                item.setTotalDistance(total);
                items.add(item);
            }

            // Each record row carries its model with month and year, but no type is set on it,
            // unlike the type-1 headers.
            Item item = new Item();
            item.setLocationModel(allRecords.get(i));
            item.setMonth(launchMonth);
            item.setYear(launchYear);
            items.add(item);
        }
    }
}
