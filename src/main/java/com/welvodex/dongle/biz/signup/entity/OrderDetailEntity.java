/*
 * Serializable order detail: two lists of OrderSignupEntity, for sign-up forms and for members,
 * the match, project and OrderInfoEntity, plus team and package flags kept as Strings. Getters
 * return the stored lists and objects themselves, so changes made through them reach this object.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetailEntity implements Serializable{
	private List<OrderSignupEntity> orderSignupFormList;
	/**
	 * Same element type as orderSignupFormList; each OrderSignupEntity carries both a sign-up id
	 * and a member id.
	 */
	private List<OrderSignupEntity> orderMemberFormList;
	/**
	 * String flag that nothing here interprets; compare it as text.
	 */
	private String isTeamOrder;
	private RegistrationListEntity match;
	private ProjectEntity project;
	private String isPackage;
	private OrderInfoEntity order;

	public List<OrderSignupEntity> getOrderSignupFormList() {
		return orderSignupFormList;
	}

	public void setOrderSignupFormList(
			List<OrderSignupEntity> orderSignupFormList) {
		this.orderSignupFormList = orderSignupFormList;
	}

	public List<OrderSignupEntity> getOrderMemberFormList() {
		return orderMemberFormList;
	}

	public void setOrderMemberFormList(
			List<OrderSignupEntity> orderMemberFormList) {
		this.orderMemberFormList = orderMemberFormList;
	}
	public String getIsTeamOrder() {
		return isTeamOrder;
	}


	public void setIsTeamOrder(String isTeamOrder) {
		this.isTeamOrder = isTeamOrder;
	}


	public RegistrationListEntity getMatch() {
		return match;
	}

	public void setMatch(RegistrationListEntity match) {
		this.match = match;
	}

	public ProjectEntity getProject() {
		return project;
	}

	public void setProject(ProjectEntity project) {
		this.project = project;
	}

	public String getIsPackage() {
		return isPackage;
	}

	public void setIsPackage(String isPackage) {
		this.isPackage = isPackage;
	}

	public OrderInfoEntity getOrder() {
		return order;
	}

	public void setOrder(OrderInfoEntity order) {
		this.order = order;
	}

	@Override
	public String toString() {
		// Nested entities print through their own toString, so output grows with both lists.
		return "OrderDetailEntity [orderSignupFormList="
				+ orderSignupFormList + ", orderMemberFormList="
				+ orderMemberFormList + ", isTeamOrder=" + isTeamOrder
				+ ", match=" + match + ", project=" + project + ", isPackage="
				+ isPackage + ", order=" + order + "]";
	}



}
