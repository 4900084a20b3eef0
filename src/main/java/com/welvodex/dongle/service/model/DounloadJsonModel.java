/*
 * Download payload that groups a play id and a train id, both kept as text, with a video URL and a
 * list of DownloadListModel entries.
 */
package com.welvodex.dongle.service.model;

import java.util.List;

public class DounloadJsonModel {

    private String playId;
    private String trainId;
    private String url;//视频url
    private List<DownloadListModel> voideoList;//当前计划的列表数组


    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this model; the
     * result is null if the list was never set.
     */
    public List<DownloadListModel> getVoideoList() {
        return voideoList;
    }

    public void setVoideoList(List<DownloadListModel> voideoList) {
        this.voideoList = voideoList;
    }
}
