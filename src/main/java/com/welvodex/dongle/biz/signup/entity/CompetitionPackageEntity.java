package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;

/**
 * 赛事套餐实体类
 */
public class CompetitionPackageEntity implements Serializable {
	private String id;// 套餐ID
	private String name;// 套餐名称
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

	/**
	 * Two packages are equal when name and price are equal (ProjectSelectActivity uses contains to
	 * add the project's own entry only once).
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CompetitionPackageEntity)) {
			return false;
		}
		CompetitionPackageEntity other = (CompetitionPackageEntity) o;
		return (name == null ? other.name == null : name.equals(other.name))
				&& (price == null ? other.price == null : price.equals(other.price));
	}

	@Override
	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31 + (price == null ? 0 : price.hashCode());
	}

	@Override
	public String toString() {
		return "CompetitionPackageEntity [" + "id=" + id + ", " + "name=" + name + ", " + "price=" + price + ", " + "peopleCount=" + peopleCount + "]";
	}
}
