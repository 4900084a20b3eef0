/*
 * A bottom popup of full width and wrapped height whose two buttons both send their clicks to the
 * listener, which tells them apart by view. The constructor inflates the layout, looks up the
 * buttons and attaches listeners before setting the window options. The window cannot take focus,
 * slides with AnimBottom and has a transparent background. setTextBtn relabels the two buttons.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;

@SuppressLint("InflateParams") @SuppressWarnings("deprecation")
public class SelectPicPopupWindow extends PopupWindow implements View.OnClickListener {

	private Button popwindow_sure_end_running;
	private Button popwindow_goon_running;

	private Button btn_pick_photo;
	private Button btn_cancel;
	private View mMenuView;

	private CallBackPostDetailListener listener;

	@SuppressLint("InflateParams") 
	@SuppressWarnings("deprecation")
	public SelectPicPopupWindow(Activity context, CallBackPostDetailListener listener) {
		super(context);
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.activity_running_end_pupwindow,
				null);
		popwindow_sure_end_running = (Button) mMenuView.findViewById(R.id.popwindow_sure_end_running);
		popwindow_goon_running = (Button) mMenuView.findViewById(R.id.popwindow_goon_running);
		// Must follow the two lookups above, since setListener uses those buttons.
		setListener();
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体不可获取焦点
		this.setFocusable(false);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView拦截触摸事件，点击选择框外面也不关闭弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// y from getY is relative to mMenuView, while getTop is relative to the parent of
				// pop_layout.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
					}
				}
				// Returning true consumes every touch on the content view, including down and move
				// events.
				return true;
			}
		});

	}

	private void setListener() {
		popwindow_goon_running.setOnClickListener(this);
		popwindow_sure_end_running.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No null check, so a listener is required.
		listener.onclick(v);
	}

	public void setTextBtn(String titleOne, String titleTwo) {
		// titleOne labels popwindow_sure_end_running and titleTwo labels popwindow_goon_running.
		if (popwindow_sure_end_running != null) {
			popwindow_sure_end_running.setText(titleOne);
		}
		if (popwindow_goon_running != null) {
			popwindow_goon_running.setText(titleTwo);
		}

	}

}
