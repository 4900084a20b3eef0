/*
 * Record of one competition ticket: event name, ticket number, plate number, contestant and a
 * validity window kept as raw strings, plus two int flags. The two int flags have getters but no
 * setters here.
 */
package com.welvodex.dongle.biz.signup.entity;

public class CompetitionTicketsInfo {
	private String itemName;// 赛事名称
	private String ticketsNumber;// 票号
	private String numberPlate;// 号码
	private String contestant;// 参赛人
	/**
	 * Start and end are plain strings; nothing here parses or orders them, so start before end is
	 * not checked.
	 */
	private String startTime;// 有效期-开始
	private String endTime;// 有效期-结束
	/**
	 * No setter exists for this or hasBeenUsed, so they keep their default of 0 unless assigned by
	 * code with direct field access.
	 */
	private int selectNumberCenter;// 选于号码牌
	private int hasBeenUsed;// 已使用

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getTicketsNumber() {
		return ticketsNumber;
	}

	public void setTicketsNumber(String ticketsNumber) {
		this.ticketsNumber = ticketsNumber;
	}

	public String getNumberPlate() {
		return numberPlate;
	}

	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}

	public String getContestant() {
		return contestant;
	}

	public void setContestant(String contestant) {
		this.contestant = contestant;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getSelectNumberCenter() {
		return selectNumberCenter;
	}


	public int getHasBeenUsed() {
		return hasBeenUsed;
	}

}
