/*
 * Serializable data holder for one site message, with its id, read status, title, content and send
 * time, all stored as strings and not parsed here.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 站内信
 */
public class InsideLetterEntity implements Serializable {
	private String id;
	/**
	 * A string code, so compare it with "0".equals(status); a null status equals neither code.
	 */
	private String status;// 0：未读，1：已读
	private String title;
	private String content;
	private String sendTime;// 发送时间（毫秒）

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
