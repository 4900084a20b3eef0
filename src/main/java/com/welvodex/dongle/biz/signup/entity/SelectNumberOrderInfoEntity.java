/*
 * A number-pick order. It adds the match type and the picked number to the shared order fields and
 * payment mapping inherited from MatchOrderEntity.
 */
package com.welvodex.dongle.biz.signup.entity;

/**
 * 选号订单
 */
public class SelectNumberOrderInfoEntity extends MatchOrderEntity {
	private String matchType;
	private String number;// 号码

	public String getMatchType() {
		return matchType;
	}

	public void setMatchType(String matchType) {
		this.matchType = matchType;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
