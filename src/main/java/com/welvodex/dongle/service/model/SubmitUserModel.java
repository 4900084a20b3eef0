/*
 * Serializable wrapper whose data is a SubmitUserJSONModel; serializing it also requires that
 * nested model to be serializable.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

public class SubmitUserModel extends I_MutiTypesModel implements Serializable{

	private SubmitUserJSONModel data;


	public SubmitUserJSONModel getData() {
		return data;
	}


	public void setData(SubmitUserJSONModel data) {
		this.data = data;
	}
	
	
}
