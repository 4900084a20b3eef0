/*
 * One sign-up form field, combining its definition with what the user entered. Title, required
 * flag, type code, content, member property name, name flag and default describe the field, while
 * itemVal carries the entry. All eight fields are Strings, so codes such as the type are compared
 * as text.
 */
package com.welvodex.dongle.biz.signup.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ItemEntity implements Serializable {
	private String itemTitle;// 报名表单项名称
	/**
	 * Flag is a String, so checks must use string equality with "0" or "1", not numeric
	 * comparison.
	 */
	private String isNull;// 是否可为空0：可空，1：不可空
	private String itemType;// 数据类型0：string，1：date，2：email，3：mobilePhone，4：identity
							// card，5：secerity card，6：proGraph
	private String itemContent;// 表单项内容
	private String userProName;// 会员属性名称：id,cid,etc
	private String isUserName;// 是否姓名：0：否1：是。
	
	/**
	 * fastjson reads and writes this field under the JSON key default, which can't be a Java field
	 * name because default is a reserved word.
	 */
	@JSONField(name = "default")
	private String defaultValue;// 默认值。
	
	/**
	 * Stays null until setItemVal is called; the rest of the definition can be filled without it.
	 */
	private String itemVal;// 用户填写内容

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getIsNull() {
		return isNull;
	}

	public void setIsNull(String isNull) {
		this.isNull = isNull;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getItemContent() {
		return itemContent;
	}

	public void setItemContent(String itemContent) {
		this.itemContent = itemContent;
	}

	public String getUserProName() {
		return userProName;
	}

	public void setUserProName(String userProName) {
		this.userProName = userProName;
	}

	public String getIsUserName() {
		return isUserName;
	}

	public void setIsUserName(String isUserName) {
		this.isUserName = isUserName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getItemVal() {
		return itemVal;
	}

	public void setItemVal(String itemVal) {
		this.itemVal = itemVal;
	}

	@Override
	public String toString() {
		return "ItemEntity [itemTitle=" + itemTitle + ", isNull=" + isNull
				+ ", itemType=" + itemType + ", itemContent=" + itemContent
				+ ", userProName=" + userProName + ", isUserName=" + isUserName
				+ ", defaultValue=" + defaultValue + ", itemVal=" + itemVal
				+ "]";
	}

}
