/*
 * Builds a confirm dialog from constructor values, applies them to the inflated layout when the
 * dialog is created, and reports the pressed button to a ConfirmDialogListener. The constructors
 * only store fields. onCreate inflates the layout and runs initViews, which hides an empty title,
 * content or icon view, applies the button labels and wires both buttons to onClick. Each click
 * calls the listener, if one is set, and then dismisses the dialog.
 */
package com.welvodex.dongle.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;

/**
 * 普通信息确认提示对话框
 * 
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

	private TextView titleView, contentView;
	private Button cancelButton, okButton;
	private View dividerView;
	private ImageView iconView;
	/**
	 * Optional; it can be set through setListener at any time before a button is pressed.
	 */
	ConfirmDialogListener listener;
	private String title, content, cancelText, okText;
	private int iconRes;
	private boolean showCancel;
	/** 是否使用默认的取消和确定文字 (是/否) */
	private boolean useDefaultLabels = false;

	/**
	 * 普通信息确认提示对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param content
	 *            对话框内容
	 * @param iconRes
	 *            装饰图
	 * @param cancelText
	 *            取消按钮文字
	 * @param okText
	 *            确定按钮文字
	 * @param showCancel
	 *            是否显示取消按钮
	 */
	public ConfirmDialog(Context context, String title, String content,
			int iconRes, String cancelText, String okText, boolean showCancel) {
		super(context);
		this.title = title;
		this.content = content;
		this.iconRes = iconRes;
		this.cancelText = cancelText;
		this.okText = okText;
		this.showCancel = showCancel;
	}

	/**
	 * 普通信息确认提示对话框
	 */
	public ConfirmDialog(Context context, String title, String content,
			int iconRes, boolean showCancel) {
		super(context);
		this.title = title;
		this.content = content;
		this.iconRes = iconRes;
		this.showCancel = showCancel;
	}
	
	/**
	 * 普通信息确认提示对话框 (只有内容和按钮)
	 * 
	 * @param context
	 *            上下文
	 * @param content
	 *            对话框内容
	 * @param useDefaultLabels
	 *            未使用，始终使用默认的按钮文字 (是/否)
	 */
	public ConfirmDialog(Context context, String content,
			boolean useDefaultLabels) {
		super(context);
		this.title = "";
		this.content = content;
		this.iconRes = 0;
		this.showCancel = true;
		this.useDefaultLabels = true;
	}

	/**
	 * 设置点击事件
	 */
	private void bindClickListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 对各个控件进行实例化
	 */
	public void initViews() {
		iconView = (ImageView) findViewById(R.id.dc_dialog_icon);
		titleView = (TextView) findViewById(R.id.dc_dialog_txt_title);
		contentView = (TextView) findViewById(R.id.dc_dialog_txt_content);
		dividerView=findViewById(R.id.dc_dialog_view_line_v);
		cancelButton = (Button) findViewById(R.id.dc_dialog_btn_cancel);
		okButton = (Button) findViewById(R.id.dc_dialog_btn_ok);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		} else {
			contentView.setVisibility(View.GONE);
		}

		// Any exception while setting the image, such as an unknown resource id, hides the icon
		// instead of failing creation. A value of 0 or below hides it, 1 keeps the view with the
		// layout's own image, and only values above 1 are loaded.
		try {
			if (iconRes > 0) {
				if(1<iconRes){
					iconView.setImageResource(iconRes);
				}
				
			} else {
				iconView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			iconView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}

		if (!TextUtils.isEmpty(okText)) {
			okButton.setText(okText);
		}

		// Applied after the custom labels, so it overrides them. The content-only constructor is
		// the one that turns this on, which gives yes/no buttons.
		if (useDefaultLabels) {
			okButton.setText(context.getResources().getString(
					R.string.yes));
			cancelButton.setText(context
					.getResources().getString(R.string.no));
		}

		// With a single button the divider is hidden too. The OK button falls back to the confirm
		// string when no okText was given, and it gets the single-button background drawable.
		if (!showCancel) {
			cancelButton.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			if(TextUtils.isEmpty(okText)){
				okButton.setText(context.getResources().getString(
				R.string.confirm));
			}
			okButton.setBackgroundResource(R.drawable.selector_bg_gray_bottom_corner);
		}

		bindClickListeners();
		// Only the buttons close the dialog; a tap outside it does not.
		setCanceledOnTouchOutside(false);
	}
	

	public void setListener(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener is notified before dismiss, so it runs while the dialog is still showing.
		case R.id.dc_dialog_btn_cancel: {
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
		}
			break;
		case R.id.dc_dialog_btn_ok: {
			if (listener != null) {
				listener.onConfirm();
			}
			dismiss();
		}
			break;
		}
	}

	// 对话框创建时加载布局并初始化控件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById lookups would
		// otherwise return null.
		setContentView(R.layout.dialog_com);
		initViews();
	}

}
