/*
 * A full-screen, focusable PopupWindow built from a layout id, which hands view binding and clicks
 * to a PopupwindowCallBack. setpopupwindowListener gives the callback the inflated root and this
 * window as click listener, and onClick sends clicks back to it. setEnableBack(true) makes a
 * release above the pop_layout_share view close the window.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.welvodex.dongle.R;

public class CustomPopwindow extends PopupWindow implements OnClickListener{
	private PopupwindowCallBack listener;//监听 初始化用户监听，以中转完成全部监听
	private View mMenuView;
	
	/**
	 * Binding happens here, not in the constructor, and onClick relies on the stored listener, so
	 * this must be called before any click can arrive.
	 */
	public void setpopupwindowListener(PopupwindowCallBack listener) {
		this.listener=listener;
		if(mMenuView!=null){
			listener.popupwindowFindById(mMenuView);//中转
			listener.dialogsetListener(this);//中转
		}
	}

	public CustomPopwindow( Activity context,int layoutId) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//加载自适应高度的布局
		mMenuView = inflater.inflate(layoutId, null);
		//设定内容布局
		this.setContentView(mMenuView);
		
		//设置位置；
		this.setWidth(LayoutParams.MATCH_PARENT);// 设置宽
		this.setHeight(LayoutParams.MATCH_PARENT);// 设置高
		this.setFocusable(true);// 获取焦点
		
		// 设置窗体显示的动画
		this.setAnimationStyle(R.style.AnimBottom);
		
		ColorDrawable dw = new ColorDrawable(0);
		// Starts with no background; setEnableBack(true) installs a transparent one.
		this.setBackgroundDrawable(null);
	}

	@Override
	public void onClick(View v) {
		listener.onclick(v);
	}

	//设置点击窗口外边窗口消失
	public void setEnableBack(boolean isBack){
		// false changes nothing, and nothing here undoes an earlier true.
		if(isBack){
			ColorDrawable dw = new ColorDrawable(0);
			this.setBackgroundDrawable(dw);
			setpopupwindowDismiss();	
		}
	}
	//设定整个popuwindow布局的点击
		private void setpopupwindowDismiss() {
			if(mMenuView!=null){
				mMenuView.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int height;
						// The boundary is the top of pop_layout_share inside the root, read again
						// on each touch.
						height = mMenuView.findViewById(R.id.pop_layout_share).getTop();
						int y = (int) event.getY();
					 
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Only a release above that boundary dismisses; for example, with the
						// panel top at 800px, lifting at y 300 closes the window and lifting at y
						// 900 does not.
						if (y < height) {
							dismiss();
						}
					}
					
					// Returning true claims every gesture that reaches the root, so its ACTION_UP
					// is delivered here.
					return true;
				}
			});
			}
	}
}
