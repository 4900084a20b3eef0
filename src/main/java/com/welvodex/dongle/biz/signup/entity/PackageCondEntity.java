/*
 * Describes one restriction on who may take a package. limitCon selects whether the gender field
 * or the two birthday fields apply. All values stay the strings received, so a caller comparing
 * birthdays must parse birthdayTime as epoch milliseconds first.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 套餐报名条件
 */
public class PackageCondEntity implements Serializable {
	private String limitCon;// 限制条件 1：性别，2：生日
	private String gender;// 限制的性别
	private String birthdayTime;// 生日界限（毫秒）
	/**
	 * Read only together with birthdayTime. Both are strings, so compare with "0" or "1" rather
	 * than with ints.
	 */
	private String birthdayType;// 0：在此之后出生，1：在此之前出生

	public String getLimitCon() {
		return limitCon;
	}

	public void setLimitCon(String limitCon) {
		this.limitCon = limitCon;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthdayTime() {
		return birthdayTime;
	}

	public void setBirthdayTime(String birthdayTime) {
		this.birthdayTime = birthdayTime;
	}

	public String getBirthdayType() {
		return birthdayType;
	}

	public void setBirthdayType(String birthdayType) {
		this.birthdayType = birthdayType;
	}

	@Override
	public String toString() {
		return "PackageCondEntity [" + "limitCon=" + limitCon + ", " + "gender=" + gender + ", " + "birthdayTime=" + birthdayTime + ", " + "birthdayType=" + birthdayType + "]";
	}
}
