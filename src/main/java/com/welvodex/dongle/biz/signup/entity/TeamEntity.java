/*
 * A team as listed for sign-up: id, name, an int 0/1 flag for whether it is currently entered, a
 * member count, and the members as ContactEntity. memberCount is stored separately, and nothing
 * here keeps it equal to teamMember.size(), so the two can disagree.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 球队实体类
 */
public class TeamEntity implements Serializable {
	private String id;// 球队ID
	private String name;// 球队名称
	private int isTakePartIn;// 是否正在参赛 0：否，1：是
	/**
	 * An int, so it reads 0 when never set, even if teamMember holds entries.
	 */
	private int memberCount;// 队员人数
	private List<ContactEntity> teamMember;// 队员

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

	public int getIsTakePartIn() {
		return isTakePartIn;
	}

	public void setIsTakePartIn(int isTakePartIn) {
		this.isTakePartIn = isTakePartIn;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public List<ContactEntity> getTeamMember() {
		return teamMember;
	}

	public void setTeamMember(List<ContactEntity> teamMember) {
		this.teamMember = teamMember;
	}

	@Override
	public String toString() {
		return "TeamEntity [" + "id=" + id + ", " + "name=" + name + ", " + "isTakePartIn=" + isTakePartIn + ", " + "memberCount=" + memberCount + ", " + "teamMember=" + teamMember + "]";
	}
}
