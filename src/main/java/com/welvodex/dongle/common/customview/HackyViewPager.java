/*
 * Behaves as a ViewPager, except that an IllegalArgumentException thrown while deciding whether to
 * intercept is printed and treated as no interception, so the touch stays with the child views.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;

		try{
			result = super.onInterceptTouchEvent(ev);
		}catch(IllegalArgumentException e){
			e.printStackTrace();
			result =  false;
		}

		return result;
	}
}
