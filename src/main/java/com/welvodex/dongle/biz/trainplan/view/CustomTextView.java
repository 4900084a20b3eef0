/*
 * A TextView that applies a bold condensed font from the app's assets in each of its constructors,
 * so instances made from XML and from code look alike. Each instance loads the font file again
 * through Typeface.createFromAsset.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义加粗字体 TextView
 * 
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFront();
	}

	public CustomTextView(Context context) {
		super(context);
		initFront();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFront();
	}

	/**
	 * description：设置自定义字体（字体文件放在assets目录fonts下）
	 */
	private void initFront() {
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/condensed_bold.ttf");
		setTypeface(tf);
	}
}
