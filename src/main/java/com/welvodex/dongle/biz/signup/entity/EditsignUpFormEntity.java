/*
 * Serializable wrapper holding one list of ItemEntity sign-up form items; unlike its sibling
 * entities it defines no toString.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

public class EditsignUpFormEntity implements Serializable {
	private List<ItemEntity> editsignUpFormListMap;

	public List<ItemEntity> getEditsignUpFormListMap() {
		return editsignUpFormListMap;
	}

	public void setEditsignUpFormListMap(List<ItemEntity> editsignUpFormListMap) {
		this.editsignUpFormListMap = editsignUpFormListMap;
	}


	
}
