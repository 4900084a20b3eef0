/*
 * Shows two fragments in one container, swapped by tapping the two tabs, with the history fragment
 * visible at start. Fragments are first looked up by tag, so ones the FragmentManager restored are
 * reused instead of duplicated. A pre-draw listener keeps recording the container's measured size,
 * and that size is handed to the column fragment as arguments the first time it is selected.
 * mContent tracks the visible fragment, and switchContent hides it and then adds or shows the
 * target.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.trainplan.fragment.RunningColumnTwoFragment;
import com.welvodex.dongle.biz.trainplan.fragment.RunningHistoryFragment;
import com.welvodex.dongle.biz.trainplan.utils.ActivityUtils;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.TitleBar;

public class RunningHistoryActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout back;
	private TextView history,column;
	private RunningHistoryFragment historyFragment;
	private RunningColumnTwoFragment columnFragment;
	private FrameLayout frameLayout;
	private Fragment mContent;
	/**
	 * Becomes true once columnFragment has its arguments or was found already restored, so
	 * setArguments only runs before that fragment is first added.
	 */
	private boolean flag=false;					//为性能优化设置的标志位
	private static final String TAG_HISTORY="history";
	private static final String TAG_COLUMN="column";
	/**
	 * Refreshed on every pre-draw of frameLayout and still 0 if read before the first pre-draw.
	 */
	private int height,width;						//列表的视图
	private String idUser="";						//用户ID
	View viewZuoCe,viewYouCe;
	
	/**
	 * Starts this activity from the caller, then applies the transition from AnimationUtils to the
	 * caller.
	 */
	public static void lanunch(Activity context) {
		Intent intent = new Intent(context, RunningHistoryActivity.class);
		context.startActivity(intent);
		AnimationUtils.jumpActivity(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_runninghistory;
	}

	@Override
	protected boolean buildTitle(TitleBar titleBar) {
		return false;
	}

	@Override
	protected void doCreate() {
		idUser=UserInfoConfig.getId(RunningHistoryActivity.this);
		System.out.println("======>"+idUser);
		TitleBarColorUtils.setTitleBarSystemBg(this, 0,
				R.id.linearlayout_nanwenjie);
		initView();
	}
	
	FragmentManager fm;

	FragmentTransaction transaction;
	
	//初始化控件
	private void initView(){
		back=(RelativeLayout) findViewById(R.id.relativeLayout_runninghistory_back);
		viewZuoCe=findViewById(R.id.view_zuoce_runninghistory);
		viewYouCe=findViewById(R.id.view_youce_runninghistory);
		
		history=(TextView) findViewById(R.id.textView_runninghistory_history);		//上部分-历史纪录
		column=(TextView) findViewById(R.id.textView_runninghistory_column);			//上部分-曲线图
		
		//记录高度和宽度的布局
		frameLayout=(FrameLayout) findViewById(R.id.fragment_runninghistory);
		ViewTreeObserver vto = frameLayout.getViewTreeObserver(); 
		// The listener stays registered and returns true, so each pass refreshes the size and lets
		// the draw go ahead; returning false would cancel that frame.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
		    @Override 
		    public boolean onPreDraw() { 
		    	height = frameLayout.getMeasuredHeight(); 
		    	width = frameLayout.getMeasuredWidth();
		    	return true; 
		    } 
		});
		setListener();
		// Must run before the transaction below, because it sets historyFragment and
		// columnFragment, which are dereferenced next.
		initlistfragment();
		fm = getFragmentManager();
		transaction = fm.beginTransaction();
		// After recreation the restored history fragment is shown, not added again, which would
		// put a second copy with the same tag in the container.
		if (!historyFragment.isAdded()) {
			transaction.add(R.id.fragment_runninghistory, historyFragment, TAG_HISTORY);
		} else {
			transaction.show(historyFragment);
		}
		// A restored column fragment is hidden so that the view matches mContent, which is set to
		// history just below.
		if (columnFragment.isAdded()) {
			transaction.hide(columnFragment);
		}
		mContent=historyFragment;
		// The commit is allowed even after state has been saved, at the cost of the change
		// possibly being lost on restore.
		transaction.commitAllowingStateLoss();
	}
	
	private void setListener() {
		back.setOnClickListener(this);
		history.setOnClickListener(this);
		column.setOnClickListener(this);
		viewZuoCe.setOnClickListener(this);
		viewYouCe.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relativeLayout_runninghistory_back:
			ActivityUtils.backActivity(RunningHistoryActivity.this);
			break;
		case R.id.textView_runninghistory_history:
			switchContent(historyFragment);
			viewZuoCe.setVisibility(View.VISIBLE);
			viewYouCe.setVisibility(View.INVISIBLE);
			break;
		case R.id.textView_runninghistory_column:
			/*****************优化性能***************************/
			if(!flag){
				Bundle args=new Bundle();
				args.putInt("gao", height);
				args.putInt("kuan", width);
				columnFragment.setArguments(args);
				flag=true;
			}
			/*****************优化性能***************************/
			switchContent(columnFragment);
			viewZuoCe.setVisibility(View.INVISIBLE);
			viewYouCe.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	//历史与柱形图跳转
	private void initlistfragment() {
		FragmentManager manager = getFragmentManager();
		historyFragment=(RunningHistoryFragment) manager.findFragmentByTag(TAG_HISTORY);
		if (historyFragment==null) {
			historyFragment=new RunningHistoryFragment();
		}
		columnFragment=(RunningColumnTwoFragment) manager.findFragmentByTag(TAG_COLUMN);
		if (columnFragment==null) {
			columnFragment=new RunningColumnTwoFragment();
		} else {
			// A restored column fragment already carries its arguments, so setting flag skips the
			// setArguments call in onClick.
			flag=true;
		}
	}

	/**
	 * Does nothing if the target is already shown. Otherwise it hides the current fragment and
	 * adds the target with its tag, so initlistfragment can find it after recreation, or shows it
	 * if it was already added.
	 */
	public void switchContent(Fragment to) {
		if (mContent != to) {
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			if (!to.isAdded()) { // 判断是否添加过
				transaction.hide(mContent).add(R.id.fragment_runninghistory, to,
						to == columnFragment ? TAG_COLUMN : TAG_HISTORY)
						.commitAllowingStateLoss(); // 添加显示
			} else {
				transaction.hide(mContent).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
			}
			mContent = to;
		}
	}
	
	
	
}
