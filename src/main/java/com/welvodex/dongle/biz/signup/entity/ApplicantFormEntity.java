/*
 * Data holder for a signup order that adds payment status, match times, currency type and
 * headcount to MatchOrderEntity's fields. All values are strings and none are parsed or checked
 * here.
 */
package com.welvodex.dongle.biz.signup.entity;

/**
 * 报名订单 (我的报名、待支付)
 */
public class ApplicantFormEntity extends MatchOrderEntity {
	/**
	 * The codes are text, not numbers, so compare them as strings, for example
	 * "1".equals(getPayStatusFlag()).
	 */
	private String payStatusFlag;// 0,1,2
	private String matchStartTime;// yyyy-MM-dd HH:mm:ss
	private String matchEndTime;// yyyy-MM-dd HH:mm:ss
	private String moneyType;// 1：美元
	private String signUpPeopleCount;

	public String getPayStatusFlag() {
		return payStatusFlag;
	}

	public void setPayStatusFlag(String payStatusFlag) {
		this.payStatusFlag = payStatusFlag;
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

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getSignUpPeopleCount() {
		return signUpPeopleCount;
	}

	public void setSignUpPeopleCount(String signUpPeopleCount) {
		this.signUpPeopleCount = signUpPeopleCount;
	}
}
