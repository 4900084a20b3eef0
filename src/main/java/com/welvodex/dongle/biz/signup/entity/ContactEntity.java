/*
 * One serializable record used alike for applicants, phone contacts and team members. Most fields
 * are strings. The completeness and existence flags are ints and the team member id is a long, so
 * any of these left unset reads as 0. select holds only local UI state, and addsignUpFormListMap
 * carries this person's signup form items.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 报名人/联系人/队员实体类。isDataFull、isExist 为 0/1 标志，select 只在本地记录是否选中。
 */
public class ContactEntity implements Serializable {
	private String id;// 报名人ID
	private String name;// 姓名
	private String mobile;// 手机号
	private String gender;// 性别
	/**
	 * Stored apart from birthDayStr and age; none of the three is derived from another here.
	 */
	private String birthDay;// 生日
	private String age;// 年龄
	private String birthDayStr;// 生日 yyyy-MM-dd
	private String certificateType;// 证件类型
	private String certificatefNum;// 证件号
	private String fromSource;// 来源 0：新增，1：历史联系人
	/**
	 * An unset value is 0, which TeamMemberAdapter treats as incomplete and shows its notice for.
	 */
	private int isDataFull;// 资料是否完整 0：否，1：是
	private int isExist;// 扫码添加时队员是否已存在 0：否，1：是
	private long teamMemberId;// 队员ID
	/**
	 * Defaults to false. As a plain non-transient field it is serialized with the object, so a
	 * passed copy keeps the mark.
	 */
	private boolean select;// 是否选中
	/**
	 * Null until set; nothing in this class creates the list.
	 */
	private List<ItemEntity> addsignUpFormListMap;// 报名表单项

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthDayStr() {
		return birthDayStr;
	}

	public void setBirthDayStr(String birthDayStr) {
		this.birthDayStr = birthDayStr;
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

	public String getFromSource() {
		return fromSource;
	}

	public void setFromSource(String fromSource) {
		this.fromSource = fromSource;
	}

	public int getIsDataFull() {
		return isDataFull;
	}

	public void setIsDataFull(int isDataFull) {
		this.isDataFull = isDataFull;
	}

	public int getIsExist() {
		return isExist;
	}

	public void setIsExist(int isExist) {
		this.isExist = isExist;
	}

	public long getTeamMemberId() {
		return teamMemberId;
	}

	public void setTeamMemberId(long teamMemberId) {
		this.teamMemberId = teamMemberId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public List<ItemEntity> getAddsignUpFormListMap() {
		return addsignUpFormListMap;
	}

	public void setAddsignUpFormListMap(List<ItemEntity> addsignUpFormListMap) {
		this.addsignUpFormListMap = addsignUpFormListMap;
	}

	@Override
	public String toString() {
		// Writes every field, with nulls shown as "null" and the form item list printed through
		// its own toString.
		return "ContactEntity [" + "id=" + id + ", " + "name=" + name + ", " + "mobile=" + mobile + ", " + "gender=" + gender + ", " + "birthDay=" + birthDay + ", " + "age=" + age + ", " + "birthDayStr=" + birthDayStr + ", " + "certificateType=" + certificateType + ", " + "certificatefNum=" + certificatefNum + ", " + "fromSource=" + fromSource + ", " + "isDataFull=" + isDataFull + ", " + "isExist=" + isExist + ", " + "teamMemberId=" + teamMemberId + ", " + "select=" + select + ", " + "addsignUpFormListMap=" + addsignUpFormListMap + "]";
	}
}
