/*
 * Serializable match detail: a status string, the match record as a RegistrationListEntity, its
 * list of ProjectEntity entries and an int collection flag.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 赛事详情实体类
 */
public class MatchDetailEntity implements Serializable{
	private String matchStatus;// 赛事状态
	/**
	 * Same type as OrderDetailEntity's match field.
	 */
	private RegistrationListEntity matchMap;
	/**
	 * Stays null until set; toString then prints null rather than an empty list.
	 */
	private List<ProjectEntity> projectListMap;
	/**
	 * No values are defined here for this flag; it is 0 until set.
	 */
	private int collectionFlag;

	public String getMatchStatus() {
		return matchStatus;
	}

	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}

	
	
	public RegistrationListEntity getMatchMap() {
		return matchMap;
	}

	public void setMatchMap(RegistrationListEntity matchMap) {
		this.matchMap = matchMap;
	}

	public List<ProjectEntity> getProjectListMap() {
		return projectListMap;
	}

	public void setProjectListMap(List<ProjectEntity> projectListMap) {
		this.projectListMap = projectListMap;
	}

	public int getCollectionFlag() {
		return collectionFlag;
	}

	public void setCollectionFlag(int collectionFlag) {
		this.collectionFlag = collectionFlag;
	}

	@Override
	public String toString() {
		return "MatchDetailEntity [matchStatus=" + matchStatus + ", matchMap="
				+ matchMap + ", projectListMap=" + projectListMap
				+ ", collectionFlag=" + collectionFlag + "]";
	}

}
