/*
 * Builds a back icon on the left and a centred title in code. setActivity supplies the Activity
 * whose onBackPressed the icon calls and whose title is shown.
 */
package com.welvodex.dongle.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: 左侧返回 (结束所在界面), 中间标题
 */
public class TitleBar extends RelativeLayout {

	private Activity mActivity;
	private ImageView mBack;
	private TextView mTitle;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBack = new ImageView(context);
		mBack.setImageResource(android.R.drawable.ic_menu_revert);
		// The padding is in raw pixels, not dp, so its visible size varies with screen density.
		mBack.setPadding(24, 0, 24, 0);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backParams.addRule(ALIGN_PARENT_LEFT);
		addView(mBack, backParams);
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until setActivity is called, tapping the back icon does nothing.
				if (mActivity != null) {
					mActivity.onBackPressed();
				}
			}
		});

		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(mTitle, titleParams);
	}

	/** 所在界面, 返回键作用于它 */
	public void setActivity(Activity activity) {
		mActivity = activity;
		// activity must not be null. A null Activity title leaves the current text in place.
		if (activity.getTitle() != null) {
			mTitle.setText(activity.getTitle());
		}
	}
}
