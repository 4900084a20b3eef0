/*
 * Serializable data holder for one race number offered for picking, with its id, the number, its
 * price and a usage status, all kept as strings.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 号码实体类
 */
public class HotNumberEntity implements Serializable {
	private String id;// 号码ID
	private String number;// 号码
	private String price;// 价格
	/**
	 * RecommendNumberAdapter treats only exactly "0" as free; null or any other text shows as
	 * taken.
	 */
	private String userStatus;// 使用状态 0：未被选

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	@Override
	public String toString() {
		return "HotNumberEntity [" + "id=" + id + ", " + "number=" + number + ", " + "price=" + price + ", " + "userStatus=" + userStatus + "]";
	}
}
