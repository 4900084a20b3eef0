/*
 * Holds one message record from the server's JSON and exposes it through getters and setters.
 * fromJson fills it by mapping each snake_case key to its setter. The list and detail callbacks
 * call fromJson for each element of a reply. The adapter and the detail screen read title,
 * content, create time and read state back out.
 */
package com.welvodex.dongle.message.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息实体类
 */
public class Notice {

    /**
     * Server value of notice_id; deletes match entries on it, and a tapped row passes it to the
     * detail screen.
     */
    private int id;
    private int zmId;
    private String title;
    private String content;
    private String from;
    /**
     * From notice_read; the adapter greys a row at 2, and a tapped row is set to 2.
     */
    private int read;
    private int status;
    private String createTime;
    private String modifyTime;


    /**
     * Keys are read in the order shown. On a missing or mistyped key the JSONException is caught
     * and logged, and the Notice comes back with the earlier fields set and the rest at null or 0.
     */
    public static Notice fromJson(JSONObject jsonObject){

        Notice notice = new Notice();
        try {
            notice.setId(jsonObject.getInt("notice_id"));
            notice.setZmId(jsonObject.getInt("zm_id"));
            notice.setTitle(jsonObject.getString("notice_title"));
            notice.setContent(jsonObject.getString("notice_content"));
            notice.setFrom(jsonObject.getString("notice_from"));
            notice.setRead(jsonObject.getInt("notice_read"));
            notice.setStatus(jsonObject.getInt("notice_status"));
            notice.setCreateTime(jsonObject.getString("create_time"));
            notice.setModifyTime(jsonObject.getString("modify_time"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
         return notice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setZmId(int zmId) {
        this.zmId = zmId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getRead() {
        return read;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
