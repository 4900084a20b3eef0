/*
 * Holds a user's profile and sign-up details as strings: avatar, nickname, gender, birthday,
 * contact data, interests, signature, real name and identity document. No format is checked here.
 * birthDayStr is yyyy-MM-dd text, so comparing it with a millisecond bound such as
 * PackageCondEntity.birthdayTime means parsing it first.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 个人信息实体类（会员资料与报名资料）
 */
public class UserInfoEntity implements Serializable {
	private String headImg;// 头像地址
	private String nickName;// 昵称
	private String gender;// 性别
	/**
	 * Parse it with a yyyy-MM-dd pattern, for example SimpleDateFormat, to get a Date or
	 * milliseconds. Values in other formats fail to parse.
	 */
	private String birthDayStr;// 生日 yyyy-MM-dd
	private String mobile;// 手机号
	private String interest;// 兴趣爱好
	private String email;// 邮箱
	private String signature;// 个性签名
	private String name;// 真实姓名
	private String certificateType;// 证件类型
	/**
	 * toString prints this value together with mobile and email, so logging the object writes all
	 * of them out in full.
	 */
	private String certificatefNum;// 证件号

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthDayStr() {
		return birthDayStr;
	}

	public void setBirthDayStr(String birthDayStr) {
		this.birthDayStr = birthDayStr;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getCertificatefNum() {
		return certificatefNum;
	}

	public void setCertificatefNum(String certificatefNum) {
		this.certificatefNum = certificatefNum;
	}

	@Override
	public String toString() {
		return "UserInfoEntity [" + "headImg=" + headImg + ", " + "nickName=" + nickName + ", " + "gender=" + gender + ", " + "birthDayStr=" + birthDayStr + ", " + "mobile=" + mobile + ", " + "interest=" + interest + ", " + "email=" + email + ", " + "signature=" + signature + ", " + "name=" + name + ", " + "certificateType=" + certificateType + ", " + "certificatefNum=" + certificatefNum + "]";
	}
}
