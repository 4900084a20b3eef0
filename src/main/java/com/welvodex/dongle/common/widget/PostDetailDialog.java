/*
 * Confirm and cancel dialog that shows an optional title and forwards clicks on both buttons to
 * one listener, which tells them apart by the View it receives. The title must be set before the
 * dialog is first shown, because onCreate copies it into the layout only then.
 */
package com.welvodex.dongle.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvodex.dongle.R;

/**
 * 确认取消所用的dialog
 */
public class PostDetailDialog extends Dialog implements android.view.View.OnClickListener {
	private Button tv_cancel, tv_submit;
	private String title;
	private TextView tv_title;
	private CallBackPostDetailListener listener;
	private Context context;
	

	public PostDetailDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PostDetailDialog(Context context, int theme,CallBackPostDetailListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Null or empty titles are ignored, so any earlier title is kept.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			this.title = title;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_post_detail_dialog);
		initView();
		setListener();
	}

	private void setListener() {
		tv_cancel.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	private void initView() {
		tv_cancel = (Button) findViewById(R.id.tv_cancel);
		tv_submit = (Button) findViewById(R.id.tv_submit);
		tv_title = (TextView) findViewById(R.id.tv_title);
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		}

	}

	@Override
	public void onClick(View v) {
		// The dialog does not dismiss itself, so the listener must do it; with the one-argument
		// constructor the listener is null and both buttons do nothing.
		if (listener != null) {
			listener.onclick(v);
		}
		
	}

}
