/*
 * A bottom popup around a view the caller supplies, which holds two button pairs; count decides
 * which pair sends clicks to the listener. With count 1 only the exit pair is wired, with 2 only
 * the download pair, and with any other value neither. The window takes the full width, wraps its
 * height, cannot take focus, and has a transparent background with the AnimBottom animation.
 * setString sets text only on the views that are not null.
 */
package com.welvodex.dongle.biz.trainplan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;

/**
 * 退出dialog
 */
@SuppressLint("InflateParams") 
@SuppressWarnings("deprecation")
public class TrainPlanContentExitPw extends PopupWindow implements View.OnClickListener {

    private int count;
	private TextView title;
	private TextView content;
	private Button sure;
	private Button cancelbtn;
	private Context context;
	private View exitView;


	private Button exitsure;
	private Button exitcancle;
	private Button downloadAll;
	private Button downloadCancel;
	private CallBackPostDetailListener listener;

	/**
	 * Nothing is inflated here; exitView becomes the content, so it must already contain the
	 * buttons the chosen count wires.
	 */
	public TrainPlanContentExitPw(Activity context,View exitView,int count,
			CallBackPostDetailListener listener) {
		this.count=count;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.exitView = exitView;
		
		// All four lookups run whatever count is, and a missing id just gives null.
		exitsure= (Button) exitView.findViewById(R.id.popwindow_trainplan_exit_exit_sure);
		exitcancle= (Button) exitView.findViewById(R.id.popwindow_trainplan_exit_exit_cancel);
		
		downloadAll= (Button) exitView.findViewById(R.id.popwindow_trainplan_download_all);
		downloadCancel= (Button) exitView.findViewById(R.id.popwindow_trainplan_download_cancel);

		setListener();
		// 设置TrainPlanContentExitPw的View
		this.setContentView(exitView);
		// 设置TrainPlanContentExitPw弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置TrainPlanContentExitPw弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置TrainPlanContentExitPw弹出窗体不可获取焦点
		this.setFocusable(false);
		// 设置TrainPlanContentExitPw弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// 设置TrainPlanContentExitPw弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	private void setListener() {
		// The lookups are not checked, so both buttons of the chosen pair must exist in exitView.
		if(count==1){
			exitsure.setOnClickListener(this);
			exitcancle.setOnClickListener(this);
		}else if(count==2){
			downloadAll.setOnClickListener(this);
			downloadCancel.setOnClickListener(this);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Every wired button ends here; the listener must be non-null.
		listener.onclick(v);
	}

	public void setString(String strtitle, String strcontent, String strsure,
			String strcancelbtn) {
		// Each text is applied only when its view is not null, so any of the four may be absent.
		if (title!=null) {
			title.setText(strtitle);
		}
		if (content!=null) {
			content.setText(strcontent);
		}
		if (sure!=null) {
			sure.setText(strsure);
		}
		if (cancelbtn!=null) {
			cancelbtn.setText(strcancelbtn);
		}

	}
}
