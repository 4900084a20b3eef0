/*
 * Callback that receives the clicked View; PostDetailDialog forwards clicks on both buttons
 * through it.
 */
package com.welvodex.dongle.common.widget;

import android.view.View;

public interface CallBackPostDetailListener {
	
	public void onclick(View view);

}
