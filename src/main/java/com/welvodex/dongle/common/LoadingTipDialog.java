/*
 * Shows a loading dialog whose title text comes from the constructor or setTitle and is copied
 * into the layout's title view when the dialog is created.
 */
package com.welvodex.dongle.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.welvodex.dongle.R;

/**
 * 加载对话框
 * 
 */
public class LoadingTipDialog extends BaseDialog {
	
	private TextView titleView;
	private String title;
	
	public LoadingTipDialog(Context context,String title) {
		super(context);
		this.title=title;
	}
	
	/**
	 * 对各个控件进行实例化
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		// An empty or null title keeps the layout's own text.
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
	}
	
	/**
	 * Only stores the value, so it reaches the view only if set before onCreate runs.
	 */
	public void setTitle(String title){
		this.title=title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading_tip);
		initViews();
	}
	
}
