/*
 * Serializable link between one order participant and one order sign-up form, both ids as Strings,
 * with the list of ItemSubmitEntity entries for that pair.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

public class OrderSignUpPeopleInfoEntity implements Serializable {
	
	/**
	 * Held as a String, while OrderSignupEntity carries the same ids as long, so values must be
	 * converted between the two.
	 */
	private String orderMemberId;// 订单参赛人ID
	private String orderSignUpId;//订单报名表ID
	/**
	 * Stays null until setItemList is called; toString then prints null.
	 */
	private List<ItemSubmitEntity> itemList;

	public String getOrderMemberId() {
		return orderMemberId;
	}

	public void setOrderMemberId(String orderMemberId) {
		this.orderMemberId = orderMemberId;
	}

	public String getOrderSignUpId() {
		return orderSignUpId;
	}

	public void setOrderSignUpId(String orderSignUpId) {
		this.orderSignUpId = orderSignUpId;
	}

	public List<ItemSubmitEntity> getItemList() {
		return itemList;
	}

	public void setItemList(List<ItemSubmitEntity> itemList) {
		this.itemList = itemList;
	}

	@Override
	public String toString() {
		return "OrderSignUpPeopleInfoEntity [orderMemberId=" + orderMemberId
				+ ", orderSignUpId=" + orderSignUpId + ", itemList=" + itemList
				+ "]";
	}

}
