/*
 * Hosts the home screen: a bottom bar that switches between the sports list and me fragments or
 * starts a run, an add button that opens the entrance shortcut overlay, a one-time guide pager and
 * an unread red point driven by EventBus. onCreate registers with EventBus, wires the views,
 * checks for updates, loads user data when logged in and may show the guide. onResume sets the
 * push alias, refreshes unread state and updates the run background. Starting a run resumes a
 * temporary route, saves it as finished, or opens the start page, and then finishes this activity.
 */
package com.welvodex.dongle.mainpage.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.customview.BottomBar;
import com.welvodex.dongle.common.customview.EntranceView;
import com.welvodex.dongle.common.update.UpdateManager;
import com.welvodex.dongle.config.RunPreferences;
import com.welvodex.dongle.config.RunRouteStore;
import com.welvodex.dongle.config.RouteUtils;
import com.welvodex.dongle.event.PairFlag;
import com.welvodex.dongle.event.SingleFlag;
import com.welvodex.dongle.login.view.LoginActivity;
import com.welvodex.dongle.mainpage.adapter.GuidePagerAdapter;
import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.location.RunOperationLog;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.map.uploadqueue.FailedUploadManager;
import com.welvodex.dongle.map.uploadqueue.RunUploadQueue;
import com.welvodex.dongle.map.view.RunOutDoorActivity;
import com.welvodex.dongle.map.view.RunStartActivity;
import com.welvodex.dongle.me.message.NewMessagePresenter;
import com.welvodex.dongle.me.view.MeFragment;
import com.welvodex.dongle.me.view.MeView;
import com.welvodex.dongle.service.MyLocationService;
import com.welvodex.dongle.userinfo.presenter.UserProfilePresenter;
import com.welvodex.dongle.util.AppInfo;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.PreferenceStore;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MeView {
	
    /**
     * Time of the last back press that only showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressed = 0;
	/**
	 * switchTab hides each fragment whose tag is listed here, so a tab missing from this list
	 * would stay visible under others.
	 */
	private static final String[] tabs = {
			"sports_list",
			"me",
	};
	private BottomBar bottomBar;
	private NewMessagePresenter mePresenter;
	public static boolean msgState = false;
	
	/** 当前所显示的标签页。（如首页“sports_list”） */
	private String currentTab;
	
	/** 添加运动/赛果录入的按钮 */
	ImageView addButton;
	
	@Override
	public void showNewMsg(boolean showNewMsg) {
		// Posts with second set to false, so onNewMsgEvent only updates the red point and does not
		// call refreshUnread again.
		EventBus.getDefault().post(new PairFlag(showNewMsg, false));
		msgState = showNewMsg;
	}
		
	/** 在初始化的时候显示。展开快捷入口之后隐藏。 */
	private ViewStub entranceStub;
	/** 快捷入口浮层 */
	EntranceView entranceView;
	
	/**
	 * One guide page is built per entry, in this order, and the last page closes the guide.
	 */
	private static final int[] guideImages={R.mipmap.new_version_1,R.mipmap.new_version_2,R.mipmap.new_version_3,R.mipmap.new_version_4};
	
	RelativeLayout guideLayout;
	private ViewPager guidePager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Paired with the unregister in onDestroy; events reach the @Subscribe methods below.
		EventBus.getDefault().register(this);
		
		mePresenter = new NewMessagePresenter(this, this);
		
		initViews();
		
		bottomBar.setDefaultShowPage(0);
		
		// 检查更新
		new UpdateManager(this).checkUpdate();

		loadUserData();
		
		// Runs after initViews because it needs guidePager and guideLayout.
		showGuide();
	}
	
	/**
	 * Handed to JPush by AliasHandler, so every alias attempt, retries included, reports to this
	 * one callback.
	 */
	final TagAliasCallback aliasCallback = new JPushAliasCallback(this);
	
	private void initViews() {
		addButton = (ImageView) findViewById(R.id.am_iv_add);
		entranceStub = (ViewStub) findViewById(R.id.vs_entrance);
		bottomBar = (BottomBar) findViewById(R.id.am_view_bottom_bar);
		guideLayout = (RelativeLayout) findViewById(R.id.am_layout_guide);
		guidePager = (ViewPager) findViewById(R.id.am_viewpager_guide);
		
		setupBottomBar();
		
		addButton.setOnClickListener(new AddButtonListener(this));
	}
	

	/**
	 * 根据当前标签名切换固定标签页（如“首页”）的显示。
	 */
	void switchTab(String tag) {
		if (isFinishing()) {
			return;
		}
		
		// Tabs are looked up by tag, so each fragment is created once and reused on later
		// switches.
		Fragment fragment = getFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			if ("sports_list".equals(tag)) { 
				fragment = SportsListFragment.newInstance(tag);
			} else if ("me".equals(tag)) {
				fragment = MeFragment.newInstance();
			}
			// commitAllowingStateLoss lets the switch go through even after the activity state has
			// been saved, at the risk that the change is lost on restore.
			getFragmentManager().beginTransaction()
					.add(R.id.am_layout_frag, fragment, tag)
					.commitAllowingStateLoss();
		}

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			if (!tabs[i].equals(tag)) {
				Fragment frag = getFragmentManager().findFragmentByTag(tabs[i]);
				if (frag != null) {
					ft.hide(frag);
				}
			}
		}
		ft.show(fragment);
		ft.commitAllowingStateLoss();
		
		currentTab = tag;
	}
	
	private void showGuide() {
		// Guide flags exist only for versions 13 to 15, so builds above 15 skip the guide.
		if(AppInfo.getVersionCode(this) > 15) {
			return ;
		}
		boolean isShown13 = PreferenceStore.getBoolean("version_guide"+13, false);
		boolean isShown14 = PreferenceStore.getBoolean("version_guide"+14, false);
		boolean isShown15 = PreferenceStore.getBoolean("version_guide"+15, false);
		
		// if one version is shown before, not show anymore
		if(isShown13 || isShown14 || isShown15) {
			return ;
		}
		
		// Sets the current version's flag before building the pages, so the guide shows once. For
		// example, version 14 writes version_guide14, and later launches of 13 to 15 return early.
		PreferenceStore.putBoolean("version_guide"+AppInfo.getVersionCode(this), true);
		
		List<View> views = new ArrayList<View>();
		for(int i = 0 ; i < guideImages.length ; i++) {
			View v = LayoutInflater.from(this).inflate(R.layout.layout_new_version_guide, null);
			ImageView imageView = (ImageView) v.findViewById(R.id.lnvg_img_guide);
			imageView.setImageResource(guideImages[i]);
			// Only the last image closes the guide; earlier pages are left by swiping.
			if(i == guideImages.length - 1) {
				imageView.setOnClickListener(new GuideCloseListener(this));
			}
			views.add(v);
		}
		
		GuidePagerAdapter adapter = new GuidePagerAdapter(views, this);
		guidePager.setAdapter(adapter);
		guideLayout.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Displays the entrance shortcuts.
	 */
	final void showEntrance() {
		// Returns when there is neither a stub to inflate nor an inflated view.
		if (entranceStub == null && entranceView == null) {
			return;
		}
		
		// The stub is inflated only on the first call; later calls reuse entranceView and expand
		// it straight away.
		boolean newlyInflated = (entranceView == null);
		if (newlyInflated) {
			entranceView = (EntranceView) entranceStub.inflate();
			int[] entranceIcons = {
					R.mipmap.icon_grade_inquire,
					R.mipmap.icon_invitation_code,
			};
			String[] entranceText = {
					getString(R.string.wl_grade_inquire),
					getString(R.string.wl_signup_by_code),
			};
			entranceView.setEntrances(entranceIcons, entranceText);	
			entranceView.setOnEntranceButtonClickListener(new EntranceButtonListener(this));
		}
		
		if (newlyInflated) {
			// A freshly inflated view is expanded only after its first layout.
			entranceView.getViewTreeObserver().addOnGlobalLayoutListener(new EntranceLayoutListener(this));
		} else {
			entranceView.expandEntrances();
		}
	}
	
	private void setupBottomBar() {
		bottomBar.setBottomBarClickListener(new BottomBarListener(this));
	}
	
	private void registerPush(){
		
		String registrationId = JPushInterface.getRegistrationID(getApplication());
		LogUtils.logInfo(tag, "jpush registerId : " + registrationId + "current environment is : release");
		
		// Goes through the handler, so the first registration and JPushAliasCallback's delayed
		// retries take the same path.
		aliasHandler.sendMessage(aliasHandler.obtainMessage(ALIAS_WHAT));
	}
	
	private boolean isEntranceShowing() {
		return (entranceView != null && entranceView.getVisibility() == View.VISIBLE);
	}
	
	@Subscribe
	public void onEntranceViewUpdateEvent(final SingleFlag event) {
		if (event.enabled) {
			addButton.setImageResource(R.mipmap.icon_add_white);
		} else {
			addButton.setImageResource(R.mipmap.icon_add_gray);
		}
	}
	
	/** Displays relevant notification on the red point */
	@Subscribe
	public void onNewMsgEvent(final PairFlag pairFlag) {
		// second asks for a fresh unread check; first shows or hides the red point on bottom bar
		// item 2.
		if (pairFlag.second) {
			refreshUnread();
		}
		if (pairFlag.first) {
			bottomBar.showRedPoint(2);
		} else {
			bottomBar.hideRedPoint(2);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first collapses an open entrance overlay instead of leaving.
			if (isEntranceShowing()) {
				entranceView.collapseEntrances();
				return true;
			} else {
				// For example, presses at 0 and 600 ms send the exit broadcast, while presses at 0
				// and 1500 ms each only show the toast.
				if(System.currentTimeMillis()-lastBackPressed>1000) {
					AppUtils.showToast(this, getString(R.string.click_again_to_exit));
					lastBackPressed = System.currentTimeMillis();
					return true;
				}
				sendBroadcast(new Intent("com.welvodex.dongle.action.APP_EXIT"));
			}
		}
		return super.onKeyDown(keyCode, event);
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void loadUserData() {
		// 登录了才加载数据
		if (ZmApplication.getInstance().getLoginInfo() != null) {
			new UserProfilePresenter(this, new MainActivityCallback(this)).fetchProfile();
			/** 登录之后，请求没上传完的配速数据 */
			RunUploadQueue.getInstance().loadPendingRuns();
			/** app登陆成功后 再请求异常数据 */
			FailedUploadManager.getInstance().resendAllFailed();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// A missing tab extra gives 0, the first bottom bar page.
		int tabNum = intent.getIntExtra("tab", 0);
		bottomBar.setDefaultShowPage(tabNum);
	}
	
	void startRun() {
		// Without login only the login page opens, and this activity stays open.
		if (ZmApplication.getInstance().getLoginInfo() == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			if(RouteUtils.checkTempRoute(ZmApplication.getInstance())){//存在临时文件
				// Not paused: tracking resumes, and the location service is started first if it is
				// not running.
				if(!RouteUtils.isPaused(this)){
					if(MyLocationService.getInstance() == null){
						startService(new Intent(ZmApplication.getInstance(), MyLocationService.class));
					}
					startOutdoorRun();
				}else{
					// Paused: a long enough run is saved as finished; otherwise tracking resumes
					// as in the unpaused case.
					if(RouteUtils.isDistanceEnough(this)){
						saveRunRecord();
					}else{
						if(MyLocationService.getInstance() == null){
							startService(new Intent(ZmApplication.getInstance(), MyLocationService.class));
						}
						startOutdoorRun();
					}
				}
			}else{//不存在临时文件
				// With no temporary route, the start page opens unless an outdoor run page already
				// exists.
				if(RunOutDoorActivity.instance == null){
					startActivity(RunStartActivity.createIntent(this));
				}else{
					startActivity(RunOutDoorActivity.createIntent(this, false));
				}
			}
			// Every logged-in path finishes this activity after starting the next page.
			// saveRunRecord's listener opens its page later, when the save completes.
			finish();
		}
	}
	
	private void startOutdoorRun(){
		if(RunOutDoorActivity.instance == null){
			startActivity(RunOutDoorActivity.createIntent(this, true));
		}else{
			startActivity(RunOutDoorActivity.createIntent(this, false));
		}
	}
	
	/** 结束跑步：保存数据，保存成功后打开跑步结束页面 */
	private void saveRunRecord(){
		
		RunRouteStore routeStore = new RunRouteStore(this);
		List<RunLocationModel> list = routeStore.getSavedPoints();
		
		TempRouteModel route = RunPreferences.getTempRoute(this);
	    // Run type 0 only when all three checks pass, otherwise 1.
	    if(isPaceNormal(route) && hasEnoughPoints(route) && isRouteIgnorable(route)){
	    	route.setRunType(0);
	    }else{
	    	route.setRunType(1);	
	    }
		
		routeStore.saveRouteAsync(RunPreferences.getTempRoute(this), list, RunPreferences.getTempRoute(this).getLastLocation(), new RunCompleteListener(this, route));
	}
	
	/** 配速是否正常 */
	private boolean isPaceNormal(TempRouteModel tm){
		// A zero run time fails the check and avoids dividing by zero.
		if(tm.getTotalRunTimeStamp() == 0){
			return false;
		}
		// For example, a distance of 5 becomes 5000, and over a time of 1000 that gives 5, which
		// passes because only values above 6 fail.
		double dis = tm.getTotalRunDistance() * 1000;
		double measuredSpeed = dis / tm.getTotalRunTimeStamp();
		return (measuredSpeed > 6) ? false : true;
	}

	private boolean hasEnoughPoints(TempRouteModel model) {
		int totalPoints = model.getTotalPointCounts();
		int invaldPoints = model.getInvaildPointCounts();
				
		// Needs at least ten points in total for each invalid point. For example, 100 total passes
		// with 10 invalid but fails with 11.
		return totalPoints >= invaldPoints * 10;
	}
	
	private boolean isRouteIgnorable(TempRouteModel tempRoute) {
		if (tempRoute == null) return true;
		double totalDist = tempRoute.getTotalRunDistance();
		// Distances under 1000 count as ignorable without reading the database.
		if (totalDist < 1000) {
			return true;
		}
		RunRouteStore store = new RunRouteStore(this);
		if (store == null) {
			store = new RunRouteStore(this);
		}
		// Loads this route's stored metric points, keyed by its creation time.
		List<RunMetrics> pointsNotIgnoredInDB = store.getDescriptionPoints(tempRoute.getCreateTime());
		if(pointsNotIgnoredInDB == null || pointsNotIgnoredInDB.size() == 0){
			return true;
		}
		
		int i = 0;
		for (int j = 0; j < pointsNotIgnoredInDB.size(); j ++) {
			double speed = 0;
			long time = 0;
			int points = 0;
			// Entry 0 is taken as is, and later entries as differences from the previous one. For
			// example, max speeds 3 then 5 with times 200 then 300 give 200 < 360 and 100 < 240,
			// so i reaches 2 and the method returns false.
			if(j == 0){
				speed = pointsNotIgnoredInDB.get(j).getMaxSpeed();
				points = (int)(pointsNotIgnoredInDB.get(j).getMaxSpeed() / 1000);
				time = pointsNotIgnoredInDB.get(j).getTotalTime();
			}else if(j > 0){
				speed = pointsNotIgnoredInDB.get(j).getMaxSpeed() - pointsNotIgnoredInDB.get(j - 1).getMaxSpeed();
				points = (int)(pointsNotIgnoredInDB.get(j).getMaxSpeed() / 1000) - (int)(pointsNotIgnoredInDB.get(j -1 ).getMaxSpeed());
				time = pointsNotIgnoredInDB.get(j).getTotalTime() - pointsNotIgnoredInDB.get(j-1).getTotalTime();
			}
			
			if(time < speed * 120){
				i ++;
			}
		}
		
		if (i < 2) {
			return true;
		}
		
		return false;
	}
	
	/** 回到主界面时设置推送别名所用的消息 */
	final static int ALIAS_WHAT = 101;
	/**
	 * Created with the activity on the main thread, so alias messages are handled there.
	 */
	Handler aliasHandler = new AliasHandler(this);
	
	@Override
	protected void onPause() {
		// Each lifecycle step appends a line to the run operation log.
		RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_main_pause));
		super.onPause();
	}
	
	private void refreshUnread() {
		// Skips the check when nobody is logged in or the presenter is not yet created.
		if(ZmApplication.getInstance().getLoginInfo() != null && mePresenter != null){
			mePresenter.checkNewMessage();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_main_restart));
	}
	
	private void refreshRunningState() {
		LogUtils.logDebug("test", "isRunning -- " + RunPreferences.isRunning(ZmApplication.getInstance()));
		bottomBar.setRunBackground(RunPreferences.isRunning(ZmApplication.getInstance()));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_main_resume));
		// Push alias and unread checks run only once user info is present.
		if(ZmApplication.getInstance().getUserInfo() != null){
			registerPush();
			refreshUnread();
		}
		refreshRunningState();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		RunOperationLog.getInstance().appendLine(getString(R.string.run_operation_main_stop));
		super.onStop();
	}
}
