/*
 * One match as shown in lists and on the detail screen, kept as raw strings: ids and names, image
 * addresses, place, times, count, status and two HTML bodies. Times are epoch milliseconds in
 * string form. nowTime carries the server's clock, so comparing the deadline with it does not
 * depend on the phone's clock. Unlike most entities here it has no toString, so printing it shows
 * only the default class name and hash.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 赛事 (列表与详情)
 */
public class RegistrationListEntity implements Serializable {
	private String id;
	private String name;
	private String shortName;
	private String matchType;
	private String themeChart;// 主题图
	private String spreadChart;// 推广图
	private String detailAddress;
	/**
	 * Millisecond values need 13 digits, which exceeds int range, so parse with Long.parseLong and
	 * not Integer.parseInt. The same applies to the other time fields.
	 */
	private String matchStartTime;// 毫秒
	private String matchEndTime;// 毫秒
	private String singupEndTime;// 报名截止（毫秒）
	/**
	 * Compare singupEndTime with this value, after both are parsed as long, to decide whether
	 * sign-up is still open by the server's clock.
	 */
	private String nowTime;// 服务器当前时间（毫秒）
	/**
	 * A count held as text; convert it before arithmetic.
	 */
	private String matchedCount;// 报名人数
	private String status;// 0..4
	/**
	 * Raw HTML markup, not plain text. matchState below is the same.
	 */
	private String matchDetail;// 赛事详情（HTML）
	private String matchState;// 赛事声明（HTML）

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getMatchType() {
		return matchType;
	}

	public void setMatchType(String matchType) {
		this.matchType = matchType;
	}

	public String getThemeChart() {
		return themeChart;
	}

	public void setThemeChart(String themeChart) {
		this.themeChart = themeChart;
	}

	public String getSpreadChart() {
		return spreadChart;
	}

	public void setSpreadChart(String spreadChart) {
		this.spreadChart = spreadChart;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getMatchStartTime() {
		return matchStartTime;
	}

	public void setMatchStartTime(String matchStartTime) {
		this.matchStartTime = matchStartTime;
	}

	public String getMatchEndTime() {
		return matchEndTime;
	}

	public void setMatchEndTime(String matchEndTime) {
		this.matchEndTime = matchEndTime;
	}

	public String getSingupEndTime() {
		return singupEndTime;
	}

	public void setSingupEndTime(String singupEndTime) {
		this.singupEndTime = singupEndTime;
	}

	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	public String getMatchedCount() {
		return matchedCount;
	}

	public void setMatchedCount(String matchedCount) {
		this.matchedCount = matchedCount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMatchDetail() {
		return matchDetail;
	}

	public void setMatchDetail(String matchDetail) {
		this.matchDetail = matchDetail;
	}

	public String getMatchState() {
		return matchState;
	}

	public void setMatchState(String matchState) {
		this.matchState = matchState;
	}
}
