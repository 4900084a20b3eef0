/*
 * Holds a package's id, name, price and head count as the strings received. toString uses
 * getClass().getSimpleName(), so a subclass instance prints under its own class name rather than
 * PackageEntity.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 套餐实体类 (also the fields of CompetitionPackageEntity)
 */
public class PackageEntity implements Serializable {
	private String id;// 套餐ID
	private String name;// 套餐名称
	/**
	 * Price as text; convert it before any arithmetic.
	 */
	private String price;// 套餐价格
	private String peopleCount;// 套餐人数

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPeopleCount() {
		return peopleCount;
	}

	public void setPeopleCount(String peopleCount) {
		this.peopleCount = peopleCount;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + "id=" + id + ", " + "name=" + name + ", " + "price=" + price + ", " + "peopleCount=" + peopleCount + "]";
	}
}
