/*
 * Team detail data: id, name, the logo's address and the declaration text, all strings as
 * received. No field is checked, and toString prints all four, so a long declaration appears in
 * full.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 球队详情实体类
 */
public class TeamInfoEntity implements Serializable {
	private String id;// 球队ID
	private String name;// 球队名称
	private String logo;// 球队logo地址
	private String declaration;// 球队宣言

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

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDeclaration() {
		return declaration;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	@Override
	public String toString() {
		return "TeamInfoEntity [" + "id=" + id + ", " + "name=" + name + ", " + "logo=" + logo + ", " + "declaration=" + declaration + "]";
	}
}
