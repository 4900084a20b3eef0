/*
 * A bottom popup of full width with two buttons that both report to the listener, which tells them
 * apart by view. It takes focus and sits over a black backdrop at alpha 0xb0, about 69 percent
 * opaque. Releasing a touch above the top of linearLayout_popWin dismisses it, so the area above
 * the panel acts as a close target.
 */
package com.welvodex.dongle.biz.trainplan.view;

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

public class TrainPlanPopWindow extends PopupWindow implements View.OnClickListener {

	private Button button_trainplan_continue;
	private Button button_trainplan_end;
	private View mMenuView;

	private CallBackPostDetailListener listener;

	/**
	 * Uses the no-argument PopupWindow constructor; the content and size are set below.
	 */
	public TrainPlanPopWindow(Activity context, CallBackPostDetailListener listener) {
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.activity_trainplan_popwindow,
				null);
		button_trainplan_end=(Button) mMenuView.findViewById(R.id.button_trainplan_end);
		button_trainplan_continue=(Button) mMenuView.findViewById(R.id.button_trainplan_continue);
		button_trainplan_end.setOnClickListener(this);
		button_trainplan_continue.setOnClickListener(this);

		this.setContentView(mMenuView);
		// 设置TrainPlanPopWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置TrainPlanPopWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置TrainPlanPopWindow弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置TrainPlanPopWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置TrainPlanPopWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is relative to the parent of linearLayout_popWin, so it matches getY only
				// when that parent is mMenuView.
				int height = mMenuView.findViewById(R.id.linearLayout_popWin).getTop();
				
				int y = (int) event.getY();
				// Only the release is checked, so a touch that starts on the panel and ends above
				// it still dismisses.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						 dismiss();
					}
				}
				// Consuming every event keeps touches on the content from passing through to the
				// window below.
				return true;
			}
		});

	}
	@Override
	public void onClick(View v) {
			// No null check, so the constructor needs a real listener.
			listener.onclick(v);
	}

}
