/*
 * Bundles what the sign-up screen needs for one entry: the match, the chosen project, a package
 * flag, the package itself and its conditions. isPackage is a separate string, not read from
 * project.getIsPackage(), so the two can differ. toString nests the toString of each part.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我要报名返回的实体类
 */
public class SignUpEntity implements Serializable {
	private RegistrationListEntity match;// 赛事
	private ProjectEntity project;// 项目
	private String isPackage;// 是否套餐 0：否，1：是
	private CompetitionPackageEntity competitionPackage;// 套餐
	/**
	 * Each PackageCondEntity restricts the entry by gender or birthday. The list is null until
	 * set.
	 */
	private List<PackageCondEntity> packageCondList;// 套餐条件

	public RegistrationListEntity getMatch() {
		return match;
	}

	public void setMatch(RegistrationListEntity match) {
		this.match = match;
	}

	public ProjectEntity getProject() {
		return project;
	}

	public void setProject(ProjectEntity project) {
		this.project = project;
	}

	public String getIsPackage() {
		return isPackage;
	}

	public void setIsPackage(String isPackage) {
		this.isPackage = isPackage;
	}

	public CompetitionPackageEntity getCompetitionPackage() {
		return competitionPackage;
	}

	public void setCompetitionPackage(CompetitionPackageEntity competitionPackage) {
		this.competitionPackage = competitionPackage;
	}

	public List<PackageCondEntity> getPackageCondList() {
		return packageCondList;
	}

	public void setPackageCondList(List<PackageCondEntity> packageCondList) {
		this.packageCondList = packageCondList;
	}

	@Override
	public String toString() {
		return "SignUpEntity [" + "match=" + match + ", " + "project=" + project + ", " + "isPackage=" + isPackage + ", " + "competitionPackage=" + competitionPackage + ", " + "packageCondList=" + packageCondList + "]";
	}
}
