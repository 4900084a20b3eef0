/*
 * Holds one filled-in field of a submitted sign-up form as a title and value pair of strings.
 * SignUpPeopleInfoEntity keeps a list of these, and toString prints both values.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 提交的报名表单项
 */
public class ItemSubmitEntity implements Serializable {
	private String itemTitle;// 表单项名称
	private String itemValue;// 表单项的值

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	@Override
	public String toString() {
		return "ItemSubmitEntity [" + "itemTitle=" + itemTitle + ", " + "itemValue=" + itemValue + "]";
	}
}
