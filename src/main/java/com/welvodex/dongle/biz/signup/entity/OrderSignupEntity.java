/*
 * Serializable summary of one person on an order: mobile phone, name, and the order sign-up and
 * order member ids as longs, which stay 0 until set.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

public class OrderSignupEntity implements Serializable{
	private String mobilePhone;
	private String name;
	/**
	 * A long, while OrderSignUpPeopleInfoEntity holds the matching id as a String; for example 42
	 * here corresponds to "42" there.
	 */
	private long orderSignupId;
	private long orderMemberId;


	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getOrderSignupId() {
		return orderSignupId;
	}

	public void setOrderSignupId(long orderSignupId) {
		this.orderSignupId = orderSignupId;
	}

	public long getOrderMemberId() {
		return orderMemberId;
	}

	public void setOrderMemberId(long orderMemberId) {
		this.orderMemberId = orderMemberId;
	}

	@Override
	public String toString() {
		return "OrderSignupEntity [mobilePhone=" + mobilePhone + ", name="
				+ name + ", orderSignupId=" + orderSignupId
				+ ", orderMemberId=" + orderMemberId + "]";
	}

}
