/*
 * Carries a CheckMapJsonModel as the data payload of an I_MutiTypesModel subtype.
 */
package com.welvodex.dongle.service.model;

/**
 * 地图校准
 */
public class CheckMapModel extends I_MutiTypesModel {
	private CheckMapJsonModel data;

	public CheckMapJsonModel getData() {
		return data;
	}

	public void setData(CheckMapJsonModel data) {
		this.data = data;
	}
}
