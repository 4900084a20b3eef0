package com.welvodex.dongle.biz.signup.entity;

/**
 * 赛事套餐实体类
 */
public class CompetitionPackageEntity extends PackageEntity {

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
		return (getName() == null ? other.getName() == null : getName().equals(other.getName()))
				&& (getPrice() == null ? other.getPrice() == null : getPrice().equals(other.getPrice()));
	}

	@Override
	public int hashCode() {
		return (getName() == null ? 0 : getName().hashCode()) * 31 + (getPrice() == null ? 0 : getPrice().hashCode());
	}
}
