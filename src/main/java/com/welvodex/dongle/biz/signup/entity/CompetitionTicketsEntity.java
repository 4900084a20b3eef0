/*
 * Pairs a total count with a list of ticket records; countTotal is stored apart from the list, so
 * it need not equal the list's size.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.util.List;

public class CompetitionTicketsEntity {
	private int countTotal;
	/**
	 * Stays null until setList is called, and toString then prints null.
	 */
	private List<CompetitionTicketsInfoEntity> list;

	public int getCountTotal() {
		return countTotal;
	}

	public void setCountTotal(int countTotal) {
		this.countTotal = countTotal;
	}

	public List<CompetitionTicketsInfoEntity> getList() {
		return list;
	}

	public void setList(List<CompetitionTicketsInfoEntity> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "CompetitionTicketsEntity [countTotal=" + countTotal + ", list="
				+ list + "]";
	}

}
