/*
 * Holds a match search result: an int 0/1 flag for whether anything matched, the count as a
 * string, and the matches themselves. Unset, the flag is 0 and the list is null. Nothing ties
 * matchCount to the list's size.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索赛事返回的实体类
 */
public class SearchMatchEntity implements Serializable {
	private int isHasMatch;// 是否搜到 0：否，1：是
	private String matchCount;// 搜到的赛事数
	private List<RegistrationListEntity> matchListMap;// 赛事

	public int getIsHasMatch() {
		return isHasMatch;
	}

	public void setIsHasMatch(int isHasMatch) {
		this.isHasMatch = isHasMatch;
	}

	public String getMatchCount() {
		return matchCount;
	}

	public void setMatchCount(String matchCount) {
		this.matchCount = matchCount;
	}

	public List<RegistrationListEntity> getMatchListMap() {
		return matchListMap;
	}

	public void setMatchListMap(List<RegistrationListEntity> matchListMap) {
		this.matchListMap = matchListMap;
	}

	@Override
	public String toString() {
		return "SearchMatchEntity [" + "isHasMatch=" + isHasMatch + ", " + "matchCount=" + matchCount + ", " + "matchListMap=" + matchListMap + "]";
	}
}
