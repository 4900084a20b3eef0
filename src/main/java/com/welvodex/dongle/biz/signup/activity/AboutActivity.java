/*
 * Shows a static about page: the base activity inflates the layout returned here, and init only
 * sets the title.
 */
package com.welvodex.dongle.biz.signup.activity;

import com.welvodex.dongle.R;

/**
 * 关于
 */
public class AboutActivity extends SignUpBaseActicity {

	@Override
	protected int getContentViewId() {
		
		return R.layout.activity_signup_about;
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void init() {
		
		initTitle("关于");
	}

}
