/*
 * Describes one event project as received: id, name, intro, four 0/1 flag strings, the fee, team
 * size bounds and the package list. Nothing is parsed or validated here. The flags compare as
 * strings such as "1", and the fee and team bounds are strings that a caller must convert before
 * arithmetic.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事项目实体类。标志与人数都是字符串，计算前要先转换。
 */
public class ProjectEntity implements Serializable {
	private String id;// 项目ID
	private String name;// 项目名称
	private String introduction;// 项目简介
	private String isAudit;// 是否审核 0：否，1：是
	private String isDraw;// 是否抽签 0：否，1：是
	private String isTeam;// 是否团队项目 0：否，1：是
	/**
	 * This flag and packageMap are set independently. The class does not make them agree, so the
	 * list may be null or empty whatever the flag says.
	 */
	private String isPackage;// 是否套餐 0：否，1：是
	private String matchMoney;// 报名费
	/**
	 * The minimum and maximum are independent strings. Nothing here checks that min is at most max
	 * or that either value parses, so Integer.parseInt on a blank value would throw.
	 */
	private String teamPeopleMin;// 团队最少人数
	private String teamPeopleMax;// 团队最多人数
	/**
	 * Null until set. toString includes each package through its own toString, so printing a
	 * project prints every package too.
	 */
	private List<CompetitionPackageEntity> packageMap;// 套餐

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

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}

	public String getIsDraw() {
		return isDraw;
	}

	public void setIsDraw(String isDraw) {
		this.isDraw = isDraw;
	}

	public String getIsTeam() {
		return isTeam;
	}

	public void setIsTeam(String isTeam) {
		this.isTeam = isTeam;
	}

	public String getIsPackage() {
		return isPackage;
	}

	public void setIsPackage(String isPackage) {
		this.isPackage = isPackage;
	}

	public String getMatchMoney() {
		return matchMoney;
	}

	public void setMatchMoney(String matchMoney) {
		this.matchMoney = matchMoney;
	}

	public String getTeamPeopleMin() {
		return teamPeopleMin;
	}

	public void setTeamPeopleMin(String teamPeopleMin) {
		this.teamPeopleMin = teamPeopleMin;
	}

	public String getTeamPeopleMax() {
		return teamPeopleMax;
	}

	public void setTeamPeopleMax(String teamPeopleMax) {
		this.teamPeopleMax = teamPeopleMax;
	}

	public List<CompetitionPackageEntity> getPackageMap() {
		return packageMap;
	}

	public void setPackageMap(List<CompetitionPackageEntity> packageMap) {
		this.packageMap = packageMap;
	}

	@Override
	public String toString() {
		return "ProjectEntity [" + "id=" + id + ", " + "name=" + name + ", " + "introduction=" + introduction + ", " + "isAudit=" + isAudit + ", " + "isDraw=" + isDraw + ", " + "isTeam=" + isTeam + ", " + "isPackage=" + isPackage + ", " + "matchMoney=" + matchMoney + ", " + "teamPeopleMin=" + teamPeopleMin + ", " + "teamPeopleMax=" + teamPeopleMax + ", " + "packageMap=" + packageMap + "]";
	}
}
