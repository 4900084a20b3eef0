/*
 * Serializable result of an invitation code lookup, with every field kept as a String exactly as
 * received. The 0 and 1 flags and the amounts are neither converted nor checked here, so callers
 * compare them as strings or parse them first.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 取得邀请码信息返回的实体类
 */
public class InvitationCodeEntity implements Serializable{
	private String isDiscount;// 是否享受打折0：不享受，1：享受
	/**
	 * The example 0.8 shows a fraction kept as text; parse it before multiplying a price by it.
	 */
	private String discount;// 优惠额度 0.8
	private String parValue;// 面额
	private String isUse;// 是否使用0：未使用，1：使用
	/**
	 * Like the other fields, money is an unparsed string, so arithmetic needs a parse step first.
	 */
	private String money;

	public String getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getParValue() {
		return parValue;
	}

	public void setParValue(String parValue) {
		this.parValue = parValue;
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	@Override
	public String toString() {
		return "InvitationCodeEntity [isDiscount=" + isDiscount + ", discount="
				+ discount + ", parValue=" + parValue + ", isUse=" + isUse
				+ ", money=" + money + "]";
	}

}
