/*
 * Holds the result of checking a promotion code: an int 0/1 flag for whether any project applies,
 * those projects, and the code's id and InvitationCodeEntity. The int flag defaults to 0 when
 * never set. The project list stays null until set, so check it before iterating.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠码校验结果
 */
public class PromotionCheckEntity implements Serializable {
	private int isExistProject;// 是否有适用的项目 0：否，1：是
	private List<ProjectEntity> projectListMap;// 适用的项目
	private String invitationId;// 优惠码ID
	/**
	 * Kept alongside invitationId. Nothing here requires the two to describe the same code.
	 */
	private InvitationCodeEntity invitationCode;// 优惠码

	public int getIsExistProject() {
		return isExistProject;
	}

	public void setIsExistProject(int isExistProject) {
		this.isExistProject = isExistProject;
	}

	public List<ProjectEntity> getProjectListMap() {
		return projectListMap;
	}

	public void setProjectListMap(List<ProjectEntity> projectListMap) {
		this.projectListMap = projectListMap;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public void setInvitationId(String invitationId) {
		this.invitationId = invitationId;
	}

	public InvitationCodeEntity getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(InvitationCodeEntity invitationCode) {
		this.invitationCode = invitationCode;
	}

	@Override
	public String toString() {
		return "PromotionCheckEntity [" + "isExistProject=" + isExistProject + ", " + "projectListMap=" + projectListMap + ", " + "invitationId=" + invitationId + ", " + "invitationCode=" + invitationCode + "]";
	}
}
