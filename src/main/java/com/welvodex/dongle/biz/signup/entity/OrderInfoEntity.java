/*
 * Holds an order summary as plain strings: the amount, and the contact person's name and mobile
 * number. Nothing is parsed or checked, and toString prints all three values.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 订单信息
 */
public class OrderInfoEntity implements Serializable {
	private String money;// 订单金额
	private String orderUserName;// 订单联系人
	private String orderUserMobile;// 订单联系人电话

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrderUserName() {
		return orderUserName;
	}

	public void setOrderUserName(String orderUserName) {
		this.orderUserName = orderUserName;
	}

	public String getOrderUserMobile() {
		return orderUserMobile;
	}

	public void setOrderUserMobile(String orderUserMobile) {
		this.orderUserMobile = orderUserMobile;
	}

	@Override
	public String toString() {
		return "OrderInfoEntity [" + "money=" + money + ", " + "orderUserName=" + orderUserName + ", " + "orderUserMobile=" + orderUserMobile + "]";
	}
}
