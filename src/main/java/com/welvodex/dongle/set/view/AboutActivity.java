/*
 * Shows the about screen: the top bar title is set, the app version name is formatted into a
 * localized string, and tapping the top bar's back area closes the activity.
 */
package com.welvodex.dongle.set.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.util.AppInfo;

/** 
 *版本信息
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	// top bar
	private RelativeLayout topBar;
	private LinearLayout backLayout;
	private TextView titleView;

	private TextView versionView;

	private void initViews() {
		topBar = (RelativeLayout) findViewById(R.id.aa_layout_topbar);
		// Back area and title are looked up inside the top bar layout, so their ids are resolved
		// within that subtree only.
		backLayout = (LinearLayout) topBar.findViewById(R.id.ll_top_layout_left);
		titleView = (TextView) topBar.findViewById(R.id.tv_top_middle);

		versionView = (TextView) findViewById(R.id.aa_tv_version);

		titleView.setText(getString(R.string.about));

		String versionVal = AppInfo.getVersionName(this);
		String versionFormat = this.getString(R.string.about_verson);
		// The about_verson resource must contain a format specifier such as %s, or String.format
		// drops the version name from the shown text.
		String versionTxt = String.format(versionFormat, versionVal);
		versionView.setText(versionTxt);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_layout_left: {
			finish();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// Views must be looked up first, since bindListeners uses backLayout set by initViews.
		initViews();
		bindListeners();
	}
}
