/*
 * A full-screen popup with four share targets and a cancel button, and every click goes to the
 * listener, which tells them apart by view. The constructor inflates the layout, looks up the
 * views in initView, and only then attaches listeners, because setListener reads the fields that
 * initView fills. The window takes focus, slides with AnimBottom, and has its background set to
 * null.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;

@SuppressWarnings("deprecation")
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	private Button share_cancel;
	private LinearLayout share_weibo;

	private LinearLayout share_qq;
	private LinearLayout share_weixin;
	private LinearLayout share_pengyouquan;
	
	private View mMenuView;

	private CallBackPostDetailListener listener;

	@SuppressWarnings("deprecation")
	public SharePopupWindow(Activity context,CallBackPostDetailListener listener) {
		super(context);
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.activity_running_share,
				null);
		// initView must run before setListener, or the fields would still be null when listeners
		// are attached.
		initView(mMenuView);
		setListener();
		// 设置SharePopupWindow的View
		this.setContentView(mMenuView);
		// 设置SharePopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SharePopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置SharePopupWindow弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置SharePopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置SharePopupWindow弹出窗体的背景
		this.setBackgroundDrawable(null);

	}

	private void initView(View view) {
		share_weibo=(LinearLayout) view.findViewById(R.id.share_weibo);
		share_qq=(LinearLayout) view.findViewById(R.id.share_qq);
		share_weixin=(LinearLayout) view.findViewById(R.id.share_weixin);
		share_pengyouquan=(LinearLayout) view.findViewById(R.id.share_pengyouquan);
		share_cancel= (Button) view.findViewById(R.id.share_cancel);
		
		// Makes the content view able to hold focus in touch mode as well as with keys.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		
	}

	/**
	 * All five views share one handler, so adding a target means registering it here.
	 */
	private void setListener() {
		share_weibo.setOnClickListener(this);
		share_qq.setOnClickListener(this);
		share_weixin.setOnClickListener(this);
		share_pengyouquan.setOnClickListener(this);
		share_cancel.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Called without a null check, so the constructor's listener must not be null.
		listener.onclick(v);
	}

}
