/*
 * Serializable wrapper for one list of TabEntity records, whose toString prints the list through
 * each element's own toString.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

public class HotMatchEntity implements Serializable{
	private List<TabEntity> hotMatch;

	public List<TabEntity> getHotMatch() {
		return hotMatch;
	}

	public void setHotMatch(List<TabEntity> hotMatch) {
		this.hotMatch = hotMatch;
	}

	@Override
	public String toString() {
		return "HotMatchEntity [hotMatch=" + hotMatch + "]";
	}

}
