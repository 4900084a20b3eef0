/*
 * Serializable pair of inbox message counts, total and unread, both held as Strings, so callers
 * parse them before comparing or adding.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 取得站内信总数和未读数返回的实体类
 */
public class PersonCenterInsideLetterCountEntity implements Serializable{
	private String insideLetterAllCount;// 站内信总数
	/**
	 * Set independently of the total, so nothing here keeps unread at or below it.
	 */
	private String insideLetterUnReadCount;// 站内信未读数

	public String getInsideLetterAllCount() {
		return insideLetterAllCount;
	}

	public void setInsideLetterAllCount(String insideLetterAllCount) {
		this.insideLetterAllCount = insideLetterAllCount;
	}

	public String getInsideLetterUnReadCount() {
		return insideLetterUnReadCount;
	}

	public void setInsideLetterUnReadCount(String insideLetterUnReadCount) {
		this.insideLetterUnReadCount = insideLetterUnReadCount;
	}

	@Override
	public String toString() {
		return "PersonCenterInsideLetterCount [insideLetterAllCount="
				+ insideLetterAllCount + ", insideLetterUnReadCount="
				+ insideLetterUnReadCount + "]";
	}

}
