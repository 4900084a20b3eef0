/*
 * Shows the signed-in user's running totals and four personal-best records (distance, duration,
 * pace, calories), all fetched in one request. doCreate binds the views, sends the request with
 * handler as the reply target and shows a loading dialog. handler hides the dialog and passes the
 * PersonMyDataModel to handSuccessData, which fills the text views and stores each record's run
 * id. Tapping a record tile highlights it through setBackBg and opens JiluActivity with that run
 * id, and a RESULT_OK return under REQUEST_CODE clears every highlight. The history row opens
 * RunningHistoryActivity.
 */
package com.welvodex.dongle.biz.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.trainplan.activity.JiluActivity;
import com.welvodex.dongle.biz.trainplan.activity.RunningHistoryActivity;
import com.welvodex.dongle.biz.trainplan.utils.ActivityUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.MaxCalories;
import com.welvodex.dongle.service.model.MaxDataJsonModel;
import com.welvodex.dongle.service.model.MaxPaceJsonModel;
import com.welvodex.dongle.service.model.MaxTimeJsonModel;
import com.welvodex.dongle.service.model.PersonMyDataJsonModel;
import com.welvodex.dongle.service.model.PersonMyDataModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据界面
 */
public class PersonDataActivity extends BaseActivity implements
		View.OnClickListener{

	private GridView myGridView;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Position of the last tapped record tile: 0 distance, 1 time, 2 pace, 3 calories, matching
	 * the branches of setBackBg.
	 */
	private int index = 0;
	
	private ImageView imageView_my_data_back;
	
	private LinearLayout linearLayout_data_km;
	private LinearLayout linearLayout_data_time;
	private LinearLayout linearLayout_data_peisu;
	private LinearLayout linearLayout_data_kcal;
	
	private TextView textView_gongli;
	private TextView textView_time;
	private TextView textView_kcal;
	
	private TextView tv_vaule_gongli;
	private TextView tv_vaule_gongli_time;
	
	private TextView tv_vaule_time;
	private TextView tv_vaule_time_time;

	private TextView tv_vaule_peisu;
	private TextView tv_vaule_peisu_time;
	
	
	private TextView tv_vaule_kcal;
	private TextView tv_vaule_kcal_time;
	
	/**跑步历史记录**/
	private RelativeLayout relativeLayout_my_data_history;
	/**
	 * Run ids of the four best records. They stay 0 until a successful response fills them, so a
	 * tile tapped before then passes runid 0.
	 */
	private long runIdKm = 0;
	private long runIdTime = 0;
	private long runIdPeiSu = 0;
	private long runIdKcal = 0;
	
	
	/**
	 * Request code for JiluActivity; onActivityResult reacts only to results that carry it.
	 */
	private int REQUEST_CODE = 9999;
	/**
	 * Message what that RequestDataFeng is given for the reply and that handler matches on.
	 */
	private int PERSON_WHAT = 888;
	@Override
	protected int getLayoutId() {
		
		return R.layout.activity_my_data;
	}

	@Override
	protected boolean buildTitle(TitleBar bar) {
		
		return false;
	}

	@Override
	protected void doCreate() {
		
		TitleBarColorUtils.setTitleBarSystemBg(this, 0,R.id.relativeLayout_my_data);
		initView();
		
		// The request is already sent when the dialog is shown. A reply posted to handler is
		// queued on the main thread and handled after doCreate returns, so hideDialog does not run
		// before this call.
		showProgressDialog("正在加载", this);
	}
	private void initView(){
		
		myGridView = (GridView)findViewById(R.id.myGridView);
		imageView_my_data_back = (ImageView) findViewById(R.id.imageView_my_data_back);
		linearLayout_data_km = (LinearLayout) findViewById(R.id.linearLayout_data_km);
		linearLayout_data_time = (LinearLayout) findViewById(R.id.linearLayout_data_time);
		linearLayout_data_peisu = (LinearLayout) findViewById(R.id.linearLayout_data_peisu);
		linearLayout_data_kcal = (LinearLayout) findViewById(R.id.linearLayout_data_kcal);
		
		textView_gongli = (TextView) findViewById(R.id.textView_gongli);
		textView_time = (TextView) findViewById(R.id.textView_time);
		textView_kcal = (TextView) findViewById(R.id.textView_kcal);
		
		tv_vaule_gongli = (TextView) findViewById(R.id.tv_vaule_gongli);
		tv_vaule_gongli_time = (TextView) findViewById(R.id.tv_vaule_gongli_time);
		
		tv_vaule_time = (TextView) findViewById(R.id.tv_vaule_time);
		tv_vaule_time_time = (TextView) findViewById(R.id.tv_vaule_time_time);
		
		tv_vaule_peisu = (TextView) findViewById(R.id.tv_vaule_peisu);
		tv_vaule_peisu_time = (TextView) findViewById(R.id.tv_vaule_peisu_time);
		
		tv_vaule_kcal = (TextView) findViewById(R.id.tv_vaule_kcal);
		tv_vaule_kcal_time = (TextView) findViewById(R.id.tv_vaule_kcal_time);
		
		relativeLayout_my_data_history = (RelativeLayout) findViewById(R.id.relativeLayout_my_data_history);
		
		// initData starts the request before the listeners are attached; the reply arrives later
		// through handler.
		initData();
		setListener();
	}
	private void setListener(){
		imageView_my_data_back.setOnClickListener(this);
		linearLayout_data_km.setOnClickListener(this);
		linearLayout_data_time.setOnClickListener(this);
		linearLayout_data_peisu.setOnClickListener(this);
		linearLayout_data_kcal.setOnClickListener(this);
		relativeLayout_my_data_history.setOnClickListener(this);
	}
    private void initData(){
    	
    	String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.PERSON_MY_DATA;
    	 System.out.println("url"+url);
    	 RequestParams params = new RequestParams();
    	// The same user id goes in the userId parameter and as the first argument of
    	// autoParseRequestFeng.
    	params.put("userId", UserInfoConfig.getId(this));
    	RequestDataFeng.autoParseRequestFeng(UserInfoConfig.getId(this),params , url,
				PersonMyDataModel.class, handler, PERSON_WHAT);
    }
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.imageView_my_data_back:
			
			ActivityUtils.backActivity(this);
			
			break;
		case R.id.linearLayout_data_km:
			
			// Each tile case follows the same steps: record index, highlight the tile, then open
			// JiluActivity with the matching run id under REQUEST_CODE so the highlight can be
			// cleared on return.
			index = 0;
			setBackBg(index);
			
			Intent intent = new Intent(this,JiluActivity.class);
			intent.putExtra("runid", runIdKm);
			startActivityForResult(intent, REQUEST_CODE);
			
			break;
		case R.id.linearLayout_data_time:
			
			index = 1;
			setBackBg(index);
			Intent intent1 = new Intent(this,JiluActivity.class);
			intent1.putExtra("runid", runIdTime);
			startActivityForResult(intent1, REQUEST_CODE);
			break;
		case R.id.linearLayout_data_peisu:
			
			index = 2;
			setBackBg(index);
			Intent intent2 = new Intent(this,JiluActivity.class);
			intent2.putExtra("runid", runIdPeiSu);
			startActivityForResult(intent2, REQUEST_CODE);
			break;
		case R.id.linearLayout_data_kcal:
			
			index = 3;
			setBackBg(index);
			Intent intent3 = new Intent(this,JiluActivity.class);
			intent3.putExtra("runid", runIdKcal);
			startActivityForResult(intent3, REQUEST_CODE);
			
			break;
		case R.id.relativeLayout_my_data_history:
			
			// The history row opens with startActivity, so it returns no result and leaves any
			// tile highlight unchanged.
			Intent intent_history = new Intent(this, RunningHistoryActivity.class);
			startActivity(intent_history);
			
			break;
		default:
			break;
		}
		
	}
	 /**
     * 设置背景颜色
     */
    public void setBackBg(int index) {
    	// Exactly one of the four tiles gets the selected background. An index outside 0 to 3
    	// matches no branch and leaves the backgrounds as they were.
    	if(index == 0){
    		linearLayout_data_km.setBackgroundResource(R.drawable.activity_my_data_selected);
    		linearLayout_data_time.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		linearLayout_data_peisu.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		linearLayout_data_kcal.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		
    	}else if(index == 1){
    		
    		linearLayout_data_km.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		linearLayout_data_time.setBackgroundResource(R.drawable.activity_my_data_selected);
    		linearLayout_data_peisu.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		linearLayout_data_kcal.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		
    	}else if(index == 2){
    		
    		linearLayout_data_km.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		linearLayout_data_time.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		linearLayout_data_peisu.setBackgroundResource(R.drawable.activity_my_data_selected);
    		linearLayout_data_kcal.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		
    	}else if(index == 3){
    		
    		linearLayout_data_km.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		linearLayout_data_time.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		linearLayout_data_peisu.setBackgroundResource(R.drawable.activity_my_data_unselected);
    		linearLayout_data_kcal.setBackgroundResource(R.drawable.activity_my_data_selected);
    		
    	}
    }
	
	 /**
     * 所有选项恢复为未选中背景
     */
    public void setViewGone() {
    	linearLayout_data_km.setBackgroundResource(R.drawable.activity_my_data_unselected);
		linearLayout_data_time.setBackgroundResource(R.drawable.activity_my_data_unselected);
		linearLayout_data_peisu.setBackgroundResource(R.drawable.activity_my_data_unselected);
		linearLayout_data_kcal.setBackgroundResource(R.drawable.activity_my_data_unselected);
    }
	
    /**
     * Created by the no-argument Handler constructor during construction, so it is bound to the
     * main thread's looper and its callbacks may touch views. Field initializers run before
     * doCreate, so the handler already exists when initData passes it.
     */
    private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For the reply what, the dialog is dismissed even when msg.obj is null; in that case
			// nothing on screen is updated.
			if (msg.what == PERSON_WHAT) {
				
				hideDialog();
				PersonMyDataModel dataModel = (PersonMyDataModel) msg.obj;
				if (dataModel != null) {
					handSuccessData(dataModel);
				}

			}else if (msg.what == 0) {
				
				// A what of 0 only dismisses the dialog. Any other value is ignored and leaves the
				// dialog showing.
				hideDialog();
			}
		}

	};
	
	/**
	 *  处理成功的数据信息
	 * @param dataModel
	 */

	private void handSuccessData(PersonMyDataModel dataModel){
		
		// equals is called on the constant, so a null status counts as failure, and nothing is
		// updated for any status other than success.
		if (Config.REQUEST_SUCCESS.equals(dataModel.getStatus())) {
			
			PersonMyDataJsonModel data = dataModel.getData();

			if (data != null) {

				// Values become text through string concatenation. A double such as 10 shows as
				// "10.0" and 12.5 as "12.5", while the long calories value shows no decimal point.
				textView_gongli.setText(data.getSumKm() + "");
				textView_time.setText(data.getSumTime() + "");
				textView_kcal.setText(data.getSumCalories() + "");
				
				/**公里跑步**/
				MaxDataJsonModel maxSumKm = data.getSumMaxKm();
				
				// Each record block is skipped when its object is null. The views keep the
				// layout's text and the run id keeps its previous value.
				if (maxSumKm != null) {
					
					double maxKm = maxSumKm.getMaxKm();
					runIdKm = maxSumKm.getRunId();
					String maxKmTime = maxSumKm.getRunTime();
					
					tv_vaule_gongli.setText(maxKm +"");
					tv_vaule_gongli_time.setText(maxKmTime +"");
					
					// tv_vaule_peisu_time is written by every record block that is present. Blocks
					// run in the order distance, time, calories, pace, so the last non-null one
					// decides the text. For example, with only distance and calories present it
					// shows the calories record's run time.
					tv_vaule_peisu_time.setText(maxKmTime +"");
				}
				
				/**时间跑步**/
				MaxTimeJsonModel maxTimeSum = data.getSumMaxTime();
				if (maxTimeSum != null) {
					double maxTime = maxTimeSum.getMaxTime();
					runIdTime = maxTimeSum.getRunId();
					String maxRunTime = maxTimeSum.getRunTime();
					tv_vaule_time.setText(maxTime +"");
					tv_vaule_time_time.setText(maxRunTime +"");
					
					tv_vaule_peisu_time.setText(maxRunTime +"");
				}
				/**千卡跑步**/
				MaxCalories maxCaloried = data.getSumMaxCalories();
				if (maxCaloried != null) {
					// Calories arrive as a long, unlike distance, duration and pace, which are
					// doubles.
					long caloried = maxCaloried.getMaxCalories();
					runIdKcal = maxCaloried.getRunId();
					String caloriedRunTime = maxCaloried.getRunTime();
					tv_vaule_kcal.setText(caloried +"");
					tv_vaule_kcal_time.setText(caloriedRunTime +"");
					
					tv_vaule_peisu_time.setText(caloriedRunTime +"");
				}
				/**配速跑步**/
				MaxPaceJsonModel maxPace= data.getSumMaxPace();
				if (maxPace != null) {

					double pace = maxPace.getMaxPace();
					runIdPeiSu = maxPace.getRunId();
					String paceRunTime = maxPace.getRunTime();
					
					tv_vaule_peisu.setText(pace +"");
					
					tv_vaule_peisu_time.setText(paceRunTime +"");
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled return, or a result with another request code, keeps the tile highlighted.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			setViewGone();
		}
	}

}
