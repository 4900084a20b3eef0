/*
 * Serializable data holder for one competition ticket. It holds the ticket number, holder, project
 * and match ids, whether a race number was picked, that number, and the match time span. Every
 * field is a string, so callers compare or parse the flags and times themselves.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 参赛券
 */
public class CompetitionTicketsInfoEntity implements Serializable {
	private String id;
	private String projectName;
	private String ticket;// 券号
	private String userName;// 参赛人
	/**
	 * A string flag, so test it with "1".equals(...) rather than as a number; a null value matches
	 * neither 0 nor 1.
	 */
	private String is_Channel_Num;// 0：未选号，1：已选号
	private String userNumber;// 号码
	/**
	 * Milliseconds kept as text. It must be parsed, for example with Long.parseLong, which throws
	 * NumberFormatException for null or non-digit text.
	 */
	private String matchStartTime;// 毫秒
	private String matchEndTime;// 毫秒
	private String projectId;
	private String matchId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIs_Channel_Num() {
		return is_Channel_Num;
	}

	public void setIs_Channel_Num(String is_Channel_Num) {
		this.is_Channel_Num = is_Channel_Num;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
}
