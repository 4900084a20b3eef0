/*
 * Callback that receives the position of a clicked popup item.
 */
package com.welvodex.dongle.common.widget;

public interface CallBackPopupWindow {
	public void onClick(int position);
}
