/*
 * One participant's submitted sign-up data: the order member id, a source tag, and the filled-in
 * form as ItemSubmitEntity title and value pairs. itemList keeps the order the caller built.
 * toString prints every item through ItemSubmitEntity.toString.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提交的报名人信息
 */
public class SignUpPeopleInfoEntity implements Serializable {
	private String orderMemberId;// 订单参赛人ID
	private String fromSource;// 来源
	private List<ItemSubmitEntity> itemList;

	public String getOrderMemberId() {
		return orderMemberId;
	}

	public void setOrderMemberId(String orderMemberId) {
		this.orderMemberId = orderMemberId;
	}

	public String getFromSource() {
		return fromSource;
	}

	public void setFromSource(String fromSource) {
		this.fromSource = fromSource;
	}

	public List<ItemSubmitEntity> getItemList() {
		return itemList;
	}

	public void setItemList(List<ItemSubmitEntity> itemList) {
		this.itemList = itemList;
	}

	@Override
	public String toString() {
		return "SignUpPeopleInfoEntity [" + "orderMemberId=" + orderMemberId + ", " + "fromSource=" + fromSource + ", " + "itemList=" + itemList + "]";
	}
}
