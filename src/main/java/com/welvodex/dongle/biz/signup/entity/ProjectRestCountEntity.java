/*
 * Holds how many sign-up places a project still has, as a 0/1 flag and a count. Both are ints, so
 * a field that was never set reads 0, which is the same as "no places".
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 项目剩余报名名额
 */
public class ProjectRestCountEntity implements Serializable {
	private int isRest;// 是否还有名额 0：否，1：是
	private int restCount;// 剩余名额

	public int getIsRest() {
		return isRest;
	}

	public void setIsRest(int isRest) {
		this.isRest = isRest;
	}

	public int getRestCount() {
		return restCount;
	}

	public void setRestCount(int restCount) {
		this.restCount = restCount;
	}

	@Override
	public String toString() {
		return "ProjectRestCountEntity [" + "isRest=" + isRest + ", " + "restCount=" + restCount + "]";
	}
}
