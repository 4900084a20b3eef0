/*
 * Serializable request for submitting a sign-up order: user, team, match, project, package and
 * invitation ids, price, the ordering user's contact details and the list of participants. Every
 * scalar is a String, price included, so nothing here validates numbers or formats. Each field
 * stays null until its setter runs.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

public class OrderSubmitEntity implements Serializable {
	private String uid;// 用户ID
	private String teamId;// 指定的团队ID
	private String matchId;// 赛事ID
	private String projectId;// 机制项目ID
	private String packageId;// 套餐包ID
	private String invitationId;// 邀请码ID
	/**
	 * Price is text with no scale or currency rule enforced here, so whoever sets it decides its
	 * format.
	 */
	private String price;// 订单价格
	private String orderUserMobile;// 订单所属用户电话
	private String orderUserName;// 订单所属用户名称
	/**
	 * All member ids sit in one string, e.g. three members give "11,12,13"; nothing here splits,
	 * trims or removes duplicates.
	 */
	private String teamMemberIds;// 指定的团队成员ID串，使用,分割
	/**
	 * List kept by reference; toString prints each element, so output grows with the number of
	 * participants.
	 */
	private List<SignUpPeopleInfoEntity> signUpPeopleInfo;// 报名（参赛）人

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public void setInvitationId(String invitationId) {
		this.invitationId = invitationId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderUserMobile() {
		return orderUserMobile;
	}

	public void setOrderUserMobile(String orderUserMobile) {
		this.orderUserMobile = orderUserMobile;
	}

	public String getOrderUserName() {
		return orderUserName;
	}

	public void setOrderUserName(String orderUserName) {
		this.orderUserName = orderUserName;
	}

	public String getTeamMemberIds() {
		return teamMemberIds;
	}

	public void setTeamMemberIds(String teamMemberIds) {
		this.teamMemberIds = teamMemberIds;
	}

	public List<SignUpPeopleInfoEntity> getSignUpPeopleInfo() {
		return signUpPeopleInfo;
	}

	public void setSignUpPeopleInfo(
			List<SignUpPeopleInfoEntity> signUpPeopleInfo) {
		this.signUpPeopleInfo = signUpPeopleInfo;
	}

	@Override
	public String toString() {
		// Includes orderUserMobile and orderUserName, so any printed form carries the user's
		// contact details.
		return "OrderSubmitEntity [uid=" + uid + ", teamId=" + teamId
				+ ", matchId=" + matchId + ", projectId=" + projectId
				+ ", packageId=" + packageId + ", invitationId=" + invitationId
				+ ", price=" + price + ", orderUserMobile=" + orderUserMobile
				+ ", orderUserName=" + orderUserName + ", teamMemberIds="
				+ teamMemberIds + ", signUpPeopleInfo=" + signUpPeopleInfo
				+ "]";
	}

}
