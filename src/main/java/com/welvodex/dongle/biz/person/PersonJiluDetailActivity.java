/*
 * Shows the activity_jilu_detail layout without building a title bar. doCreate adds no behavior,
 * so the screen displays only the layout's own content.
 */
package com.welvodex.dongle.biz.person;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.common.widget.TitleBar;

/**
 * 记录详情
 *
 */
public class PersonJiluDetailActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		
		return R.layout.activity_jilu_detail;
	}

	@Override
	protected boolean buildTitle(TitleBar bar) {
		
		return false;
	}

	@Override
	protected void doCreate() {
		
		
	}

}
