/*
 * Holds a single CheckMapDataJson in a field whose name is capitalised as List.
 */
package com.welvodex.dongle.service.model;

public class CheckMapJsonModel {
	private CheckMapDataJson List;

	public CheckMapDataJson getList() {
		return List;
	}

	public void setList(CheckMapDataJson list) {
		List = list;
	}
	
	
}
