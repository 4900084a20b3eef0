/*
 * A dialog with a title, a message and two buttons whose texts the caller may replace before the
 * dialog is created. The setters only store non-empty strings. onCreate inflates the layout,
 * copies any stored text into the views and sends both button clicks to the listener, which tells
 * them apart by the view it is given. Text set after onCreate does not reach the views, and a
 * click does not dismiss the dialog.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;

public class RunningDialog extends Dialog implements
		View.OnClickListener {
	private Context context;
	private TextView tv_title;
	private TextView running_gps_content;
	private Button tv_cancel, tv_submit;
	private CallBackPostDetailListener listener;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public RunningDialog(Context context) {
		// This constructor leaves listener null, so button clicks are ignored.
		super(context);
		this.context = context;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param theme
	 * @param listener
	 */

	public RunningDialog(Context context, int theme,
			CallBackPostDetailListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	private String title; // 标题
	private String content; // 内容
	private String cancelText; // 取消按钮文字
	private String submitText; // 确定按钮文字

	/**
	 * set Dialog title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Only stores the text for initView; this overload does not call the Dialog title setter,
		// and null or empty input keeps the earlier value.
		if (!TextUtils.isEmpty(title)) {
			this.title = title;
		}
	}

	/**
	 * set content showed in dialog
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		// The stored text is read only once, in initView.
		if (!TextUtils.isEmpty(content)) {
			this.content = content;
		}
	}

	/**
	 * set text of cancel button
	 * 
	 * @param cancelText
	 */
	public void setCancelText(String cancelText) {
		if (!TextUtils.isEmpty(cancelText)) {
			// Null or empty input keeps the layout's default label.
			this.cancelText = cancelText;
		}
	}

	/**
	 * set text of submit button
	 * 
	 * @param submitText
	 */
	public void setSubmitText(String submitText) {
		if (!TextUtils.isEmpty(submitText)) {
			this.submitText = submitText;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first so that initView can find the views, and initView must run
		// before setListener, which uses the buttons it assigns.
		setContentView(R.layout.activity_gps_dialog);
		initView();
		setListener();
	}

	private void setListener() {
		tv_cancel.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		
	}

	private void initView() {
		tv_cancel = (Button) findViewById(R.id.running_gps_cancel);
		tv_submit = (Button) findViewById(R.id.running_gps_open);
		tv_title = (TextView) findViewById(R.id.running_gps_title);
		running_gps_content = (TextView) findViewById(R.id.running_gps_content);

		// A view keeps the text from its layout when no value was stored.
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		}

		if (!TextUtils.isEmpty(content)) {
			running_gps_content.setText(content);
		}

		if (!TextUtils.isEmpty(submitText)) {
			tv_submit.setText(submitText);
		}

		if (!TextUtils.isEmpty(cancelText)) {
			tv_cancel.setText(cancelText);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this handler; the listener compares the view to tell cancel from
		// submit.
		if (listener != null) {
			listener.onclick(v);
		}
	}

}
