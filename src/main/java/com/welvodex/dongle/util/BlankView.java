/*
 * An empty View; its only constructor takes just a Context.
 */
package com.welvodex.dongle.util;

import android.content.Context;
import android.view.View;

public class BlankView extends View {
	public BlankView(Context context) {
		super(context);
	}
}
