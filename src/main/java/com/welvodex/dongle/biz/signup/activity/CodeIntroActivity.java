/*
 * Shows the promo-code explanation, a static layout where only the title is set and no views are
 * looked up.
 */
package com.welvodex.dongle.biz.signup.activity;

import com.welvodex.dongle.R;

/**
 * 优惠码说明
 * @ClassName: CodeIntroActivity
 */
public class CodeIntroActivity extends SignUpBaseActicity {
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_code_intro;
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void init() {
		initTitle("优惠码");
	}

}
