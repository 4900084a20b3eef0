/*
 * Carries one result from the number-picking lookup: the match name, the project name and a list
 * of HotNumberEntity numbers. Each field is set directly from what the caller passes, with no
 * checks, so the list stays null until it is set.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 选号中心返回的实体类
 */
public class MatchHotNumberEntity implements Serializable {
	private String matchName;// 赛事名称
	private String projectName;// 项目名称
	/**
	 * Null until set; toString then prints the text "null" for it. Otherwise each element is
	 * printed through its own toString.
	 */
	private List<HotNumberEntity> suNumberListMap;// 号码

	public String getMatchName() {
		return matchName;
	}

	public void setMatchName(String matchName) {
		this.matchName = matchName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public List<HotNumberEntity> getSuNumberListMap() {
		return suNumberListMap;
	}

	public void setSuNumberListMap(List<HotNumberEntity> suNumberListMap) {
		this.suNumberListMap = suNumberListMap;
	}

	@Override
	public String toString() {
		return "MatchHotNumberEntity [" + "matchName=" + matchName + ", " + "projectName=" + projectName + ", " + "suNumberListMap=" + suNumberListMap + "]";
	}
}
