/*
 * Holds only the user's id and name as strings. There is no toString, so printing it shows only
 * the default class name and hash.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 登录用户 (登录、注册、验证码登录的返回)
 */
public class UserBean implements Serializable {
	private String id;// 用户id
	private String name;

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
}
