/*
 * Wraps the user's number-pick orders: an int flag that is 1 when any exist, and the list of
 * SelectNumberOrderInfoEntity. There is no toString, and the list is null until set.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 选号订单列表
 */
public class SelectNumberOrderEntity implements Serializable {
	private int isHasNumberOrder;// 1：有选号订单
	private List<SelectNumberOrderInfoEntity> numberOrder;

	public int getIsHasNumberOrder() {
		return isHasNumberOrder;
	}

	public void setIsHasNumberOrder(int isHasNumberOrder) {
		this.isHasNumberOrder = isHasNumberOrder;
	}

	public List<SelectNumberOrderInfoEntity> getNumberOrder() {
		return numberOrder;
	}

	public void setNumberOrder(List<SelectNumberOrderInfoEntity> numberOrder) {
		this.numberOrder = numberOrder;
	}
}
