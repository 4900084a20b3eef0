/*
 * Horizontal, centred LinearLayout that inflates view_empty into itself and exposes setters for
 * its icon and message. Both constructors run the same setup, so the child views exist once
 * construction ends.
 */
package com.welvodex.dongle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;

public class EmptyView extends LinearLayout {

	private ImageView mEmptyIcon;
	private TextView mEmptyText;
	
	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public EmptyView(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		// Inflation must come before findViews, because the icon and text views only exist once
		// view_empty is attached; otherwise the setters would meet null fields.
		inflate();
		basicSetting();
		findViews();
	}
	
	private void basicSetting() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}
	
	private void findViews() {
		mEmptyIcon = (ImageView) findViewById(R.id.emptyIcon);
		mEmptyText = (TextView) findViewById(R.id.emptyText);
	}

	private void inflate() {
		// Passing true attaches the inflated children directly to this layout.
		LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this, true);
	}

	public void setEmptyText(int resId) {
		mEmptyText.setText(resId);
	}
	
	public void setEmptyIcon(int resId){
		mEmptyIcon.setImageResource(resId);
	}

}
