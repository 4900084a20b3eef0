/*
 * Shows one training plan's detail screen and lets the user join or continue it. doCreate reads
 * playId, myId and two booleans from the intent, binds the views, then initdate posts the detail
 * request. The handler copies the returned model into the header views, the shared listgroup and
 * the adapter. Tapping the status label sends the add request through initdateAdd when the model's
 * day flag is 0. The handler's reply either opens the plan content screen for a result or shows a
 * toast, and a RESULT_OK from that screen carries a new myId and reloads the detail.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.trainplan.adapter.TrainPlanAddChooseAdapter;
import com.welvodex.dongle.biz.trainplan.utils.ToastUtils;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.TPAddChooseAddDataModel;
import com.welvodex.dongle.service.model.TPAddChooseAddModel;
import com.welvodex.dongle.service.model.TPaddChooseDataModel;
import com.welvodex.dongle.service.model.TPaddChooseModel;
import com.welvodex.dongle.service.model.TPaddChooserunOneModel;
import com.welvodex.dongle.service.model.TPaddChooserunTwoModel;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加计划选择计划界面
 */
public class TrainPlanAddChooseActivity extends BaseActivity implements
	View.OnClickListener {
	/**
	 * flag字段：0向服务器传入flag字段为1，1和2向服务器传入flag字段0
	 */
	// 可扩展列表控件
	private ExpandableListView expandablelistview;
	private TrainPlanAddChooseAdapter adapter;
	/**
	 * The adapter holds this same list instance, so the handler clears and refills it in place and
	 * then notifies the adapter rather than replacing the reference.
	 */
	private List<TPaddChooserunOneModel> listgroup = new ArrayList<TPaddChooserunOneModel>();
	private List<TPaddChooserunTwoModel> listchild = new ArrayList<TPaddChooserunTwoModel>();

	/**
	 * Plan id from the launching intent; it is sent with both the detail and the add request and
	 * passed on to the content screen.
	 */
	private String playId;
	/**
	 * Id of the user's own plan entry; it starts from the intent and is replaced by the "myId"
	 * extra when the content screen returns RESULT_OK.
	 */
	private String myId;

	/**
	 * Copy of the flag from the last successful detail response, read by initdateAdd when it
	 * builds the add request.
	 */
	private int flagadd;
	private boolean isMyAdd;
	/**
	 * Read from the "islistTwoAdd" extra, which launchFromMineplanToChoos does not set, so screens
	 * opened through that helper get false here.
	 */
	private boolean islistAdd;

	// 各种文本控件
	private TextView flag;// 是否可以训练的显示状态
	private ImageView background;
	private TextView trainName;// 计划名称
	private TextView depict;// 计划描述
	private TextView dayAvg;// 日均消耗

	private TextView totalConsume;// 总卡路里
	private TextView totalDay;// 总天数
	
	// 返回按钮
	private LinearLayout back;

	// handler消息的标识
	private int TRAINPLAN_ADDCHOOSE_WAHT = 808;
	private int TRAINPLAN_ADDCHOOSE_ADD_WAHT = 809;
	/**
	 * Request code that ties the content screen's result back to the reload in onActivityResult.
	 */
	private static final int REQUEST_ADD_TO_CONTENTONE = 1000;

	// 启动方式
	public static void launchFromMineplanToChoos(Activity activity,
			String playId, String myId, boolean isAdd) {
		// Both ids and the isAdd flag travel as extras that doCreate reads back under the same
		// keys.
		Intent intent = new Intent(activity, TrainPlanAddChooseActivity.class);
		intent.putExtra("playId", playId);
		intent.putExtra("myId", myId);
		intent.putExtra("isAdd", isAdd);
		activity.startActivity(intent);
		// 设置动画
		AnimationUtils.jumpActivity(activity);
	}

	// 接收计划内容界面返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADD_TO_CONTENTONE:
				myId = data.getStringExtra("myId");
				initdate();
				break;
			}
		}
	}

	// 计划model开拓空间
	TPaddChooseModel model = new TPaddChooseModel();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_trainplan_add_choose;
	}

	@Override
	protected boolean buildTitle(TitleBar bar) {
		return false;
	}

	@Override
	protected void doCreate() {
		TitleBarColorUtils.setBg(this);
		TitleBarColorUtils.settingMarginTopRelativeLayout(this, R.id.r1_add_choose_trainplan);
		playId = getIntent().getStringExtra("playId");
		myId = getIntent().getStringExtra("myId");
		isMyAdd = getIntent().getBooleanExtra("isAdd", false);
		islistAdd = getIntent().getBooleanExtra("islistTwoAdd", false);
		initView();
		initdate();
	}

	// 设置界面监听器
	private void setListener() {
		flag.setOnClickListener(this);
		back.setOnClickListener(this);
		trainName.setOnClickListener(this);
		depict.setOnClickListener(this);
		dayAvg.setOnClickListener(this);
		totalConsume.setOnClickListener(this);
		totalDay.setOnClickListener(this);
	}

	// 初始化界面
	private void initView() {
		flag = (TextView) findViewById(R.id.textView_trainplan_add_choose_flag);
		background = (ImageView) findViewById(R.id.imageView_trainplan_child_url);
		trainName = (TextView) findViewById(R.id.textView_trainplan_add_choose_trainName);
		depict = (TextView) findViewById(R.id.textView_trainplan_add_choose_depict);
		dayAvg = (TextView) findViewById(R.id.textView_trainplan_add_choose_dayAvg);
		totalConsume = (TextView) findViewById(R.id.textView_trainplan_add_totalConsume);
		totalDay = (TextView) findViewById(R.id.textView_trainplan_add_choose_totalDay);
		back = (LinearLayout) findViewById(R.id.back_trainplan_add_choose);
		// 可扩展列表控件
		expandablelistview = (ExpandableListView) findViewById(R.id.qq_fenzu_trainplan);
		// The adapter receives the initial empty model declared above, so it and onClick have a
		// non-null model before the first response arrives; the handler later swaps in the loaded
		// one with setModel.
		adapter = new TrainPlanAddChooseAdapter(getApplicationContext(),
				listgroup, model);
		// 设置适配器
		expandablelistview.setAdapter(adapter);
		expandablelistview.setGroupIndicator(null); // 去掉前面的分组箭头
		// 获取数据显示ProgressDialog
		showProgressDialog("正在加载", this);
		setListener();
	}

	// 请求数据
	private void initdate() {
		String url = UrlHosts.getHttpRunAddress()
				+ InterfaceRoute.TP_ADD_CHOOSE_DETAIL_LIST;
		RequestParams params = new RequestParams();
		params.put("userId", UserInfoConfig.getId(this));// 用户ID
		params.put("playId", playId);// 计划ID
		params.put("myId", myId);//我的计划ID
		// Both requests pass the user id joined with playId as the first argument and report to
		// the same handler, told apart only by their what codes.
		RequestDataFeng.autoParseRequestFeng(
				UserInfoConfig.getId(this) + playId,
				params, url, TPaddChooseDataModel.class, handler,
				TRAINPLAN_ADDCHOOSE_WAHT);
	}

	// 添加计划方法
	private void initdateAdd() {
		String url = UrlHosts.getHttpRunAddress()
				+ InterfaceRoute.TP_ADD_CHOOSE_ADD;
		RequestParams params = new RequestParams();
		params.put("userId", UserInfoConfig.getId(this));// 用户ID
		params.put("playId", playId);// 计划ID
		// Example: a plan loaded with flag 2 leaves flagadd at 2, so the server receives flag "0".
		if (0 == flagadd) {
			params.put("flag", 1 + "");
		} else {
			params.put("flag", 0 + "");
		}

		RequestDataFeng.autoParseRequestFeng(
				UserInfoConfig.getId(this) + playId,
				params, url, TPAddChooseAddDataModel.class, handler,
				TRAINPLAN_ADDCHOOSE_ADD_WAHT);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == TRAINPLAN_ADDCHOOSE_WAHT) {
				// The result is used only when the status matches Config.REQUEST_SUCCESS and both
				// data and its run list are present; otherwise this branch changes nothing on
				// screen.
				TPaddChooseDataModel listdata = (TPaddChooseDataModel) msg.obj;
				if (listdata != null
						&& Config.REQUEST_SUCCESS.equals(listdata.getStatus())
						&& listdata.getData() != null && listdata.getData().getRunTrainingPlan() != null) {
					model = listdata.getData();
					adapter.setModel(model);
					listgroup.clear();
					listgroup.addAll(model.getRunTrainingPlan());

					// 为计划Detail赋值
					String trainNametwo = model.getTrainName();
					String depicttwo = model.getDepict();
					long totalDaytwo = model.getTotalDay();
					double dayAvgtwo = model.getDayAvg();
					double totalConsumetwo = model.getTotalConsume();
					String bgurl=Config.main_add+model.getImgBg();
					ImageLoader.getInstance().displayImage(bgurl, background);

					trainName.setText(trainNametwo+"");
					depict.setText(depicttwo);
					totalDay.setText("" + totalDaytwo);
					dayAvg.setText("" + dayAvgtwo);
					totalConsume.setText("" + totalConsumetwo);
					// Stored so the next add request is built from this response's flag.
					flagadd = model.getFlag();
					// The label is chosen in three steps that can overwrite each other. Flag 0
					// gives "已完成" with the complete background only when neither isMyAdd nor
					// islistAdd is set, and "再次加入" otherwise. Flag 1 first gets "再次加入" from the
					// else branch and is then overwritten with "继续训练", and flag 2 likewise ends as
					// "加入计划".
					if ("0".equals("" + model.getFlag()) && isMyAdd == false
							&& islistAdd == false) {
						flag.setText("已完成");
						flag.setBackgroundResource(R.drawable.trainplan_complete);
					} else {
						flag.setText("再次加入");
					}
					if ("1".equals(model.getFlag() + "")) {
						flag.setText("继续训练");
					}
					if ("2".equals(model.getFlag() + "")) {
						flag.setText("加入计划");
					}
					adapter.notifyDataSetChanged();
					System.out.print(listgroup.toString());
					hideDialog();
				}
			} else if (msg.what == TRAINPLAN_ADDCHOOSE_ADD_WAHT) {
				TPAddChooseAddDataModel addDataModel = (TPAddChooseAddDataModel) msg.obj;
				if (addDataModel != null
						&& Config.REQUEST_SUCCESS.equals(addDataModel
								.getStatus())) {
					hideDialog();
					TPAddChooseAddModel addModel = addDataModel.getData();
					if (addModel != null) {
						// isExist "0" opens the content screen for a result whatever the flag.
						// isExist "1" opens it only when the loaded flag is 1 and otherwise shows
						// the unfinished-plan toast, so isExist "1" with flag 2 opens nothing.
						String isadd = addModel.getIsExist();
						if ("0".equals(isadd)) {
							Intent intent = new Intent(
									TrainPlanAddChooseActivity.this,
									TrainPlanContentOneActivity.class);
							intent.putExtra("playId", playId);
							// The flag goes to the content screen as a string, for example "1".
							intent.putExtra("flag",model.getFlag()+"");
							startActivityForResult(intent,
									REQUEST_ADD_TO_CONTENTONE);
							AnimationUtils
									.jumpActivity(TrainPlanAddChooseActivity.this);
						} else if ("1".equals(isadd)) {
							if (model.getFlag() == 1) {
								Intent intent = new Intent(
										TrainPlanAddChooseActivity.this,
										TrainPlanContentOneActivity.class);
								intent.putExtra("playId", playId);
								intent.putExtra("flag",model.getFlag()+"");
								startActivityForResult(intent,
										REQUEST_ADD_TO_CONTENTONE);
								AnimationUtils
										.jumpActivity(TrainPlanAddChooseActivity.this);
							}
							hideDialog();
							if (model.getFlag() != 1) {
								ToastUtils.showToast(
										TrainPlanAddChooseActivity.this,
										"当前有未完成的计划，不能添加");
							}
						}
					}
				}
			} else if (msg.what == 0) {
				// This case and RESPONSE_DATA_ERROR carry no model; the error case also shows a
				// "系统错误" toast.
				hideDialog();
			} else if (msg.what == RequestDataFeng.RESPONSE_DATA_ERROR) {
				ToastUtils.showToast(TrainPlanAddChooseActivity.this, "系统错误");
			}
			// Runs after every branch, so the loading dialog is closed even when a success check
			// fails.
			hideDialog();
		}
	};

	@Override
	public void onClick(View v) {
		// Only the back and status views are handled; clicks on the other text views registered in
		// setListener reach default and do nothing.
		switch (v.getId()) {
		
		//返回按钮
		case R.id.back_trainplan_add_choose:
			// Returns RESULT_OK to the caller before finishing, the same as onBackPressed, and the
			// exit animation is applied after finish.
			Intent intent = new Intent(TrainPlanAddChooseActivity.this,
					TrainPlanAddActivity.class);
			setResult(RESULT_OK, intent);
			finish();
			AnimationUtils.endActivityAnim(TrainPlanAddChooseActivity.this);
			break;
		// 添加计划
		case R.id.textView_trainplan_add_choose_flag:
			showProgressDialog("正在加载", this);
			// Day flag 0 sends the add request; 1 shows the already-done toast and closes the
			// dialog opened just above.
			if (model.getDay_flag() == 0) {
				initdateAdd();
			} else if (model.getDay_flag() == 1) {
				ToastUtils.showToast(this, "今天的任务已经完成，不能够重复训练");
				hideDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回键响应
	 */
	@Override
	public void onBackPressed() {
		// The back key mirrors the back button: RESULT_OK, finish, then the exit animation.
		Intent intent = new Intent(TrainPlanAddChooseActivity.this,
				TrainPlanAddActivity.class);
		setResult(RESULT_OK, intent);
		finish();
		AnimationUtils
				.endActivityAnim(TrainPlanAddChooseActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still showing when the activity goes away, for example if it is
		// destroyed before any response arrives.
		hideDialog();
	}
}
