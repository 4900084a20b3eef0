/*
 * Shows one training plan's details and lets the user download its videos, start or resume
 * training, or quit the plan. Creation reads the plan id and fires a detail request and a
 * download-URL request. Both replies come back to the shared handler, keyed by message code. The
 * detail reply fills the views, picks the bottom button's label by checking which videos are
 * already on disk, and works out the resume position. Clicks on that button then download and
 * unzip the package, or open the running or rest screen with the video list. Quitting the plan
 * goes through a popup and a delete request.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.trainplan.adapter.TrainPlanContentOneAdapter;
import com.welvodex.dongle.biz.trainplan.utils.SDCardHelper;
import com.welvodex.dongle.biz.trainplan.utils.ZipUtil;
import com.welvodex.dongle.biz.trainplan.view.RunningDialog;
import com.welvodex.dongle.biz.trainplan.view.TrainPlanContentExitPw;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.DounloadJsonModel;
import com.welvodex.dongle.service.model.DownloadModel;
import com.welvodex.dongle.service.model.RestartPlanJsonModel;
import com.welvodex.dongle.service.model.RestartPlanModel;
import com.welvodex.dongle.service.model.TPContentOneDataModel;
import com.welvodex.dongle.service.model.TPContentOneDeleteModel;
import com.welvodex.dongle.service.model.TPContentOneModel;
import com.welvodex.dongle.service.model.TPContentOneVidelModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plan detail screen; all view clicks go through onClick, and all network replies go through the
 * handler.
 */
public class TrainPlanContentOneActivity extends BaseActivity implements View.OnClickListener{

	private TrainPlanContentOneAdapter adapter;
	/**
	 * Backing list handed to the adapter in initView; the handler refills it in place and then
	 * calls notifyDataSetChanged, so it must not be replaced.
	 */
	private List<TPContentOneVidelModel> listAdapter = new ArrayList<TPContentOneVidelModel>();

	/**
	 * Latest plan details; null until the first successful detail reply, so the back paths add
	 * myId only when it is set.
	 */
	TPContentOneModel data;

	private ImageButton exit;
	private Button bottom;
	View cornerView = null;
	private ImageView progressbar;
	private ImageView bg;
	private LinearLayout back;
	private TextView trainName;
	private TextView depict;
	private TextView totalDay;
	private TextView projectNum;
	private TextView sportsTime;
	private TextView distance;
	private TextView consume;
	private TextView trainDifficulty;
	private TextView trainAppliance;
	private TextView days;
	private TextView userSum;
	private ListView listView;
	/**
	 * Stays empty until the download reply arrives; both the bottom button and the "download all"
	 * popup do nothing while it is empty.
	 */
	private String downUrl = "";
	/**
	 * Set in doCreate to <SD root>/dongle/<playid>.zip; after a successful unzip the whole <SD
	 * root>/dongle folder is deleted.
	 */
	private String zipSavePath = "";
	private String deleteZipFile = "/sdcard/dongle";

	private String flag ="0";
	private ProgressBar pb;

	/**
	 * Message codes: each request passes one to RequestDataFeng, and the handler branches on it to
	 * know which model msg.obj holds.
	 */
	private int RESTART_SUCCESS = 8881;
	
	/**
	 * Request code for RunningActivity; a RESULT_OK return with this code reloads the plan
	 * details.
	 */
	private int REQUEST_SUCCESS_CODE = 1000;
	private boolean downSuccess = false;

	private int MAIN_DATA_WAHT = 8801;
	private int DOWNLOAD_WHAT = 8800;
	private int DELETE_WHAT = 8802;
	int page = 1;
	private boolean isMore = false;

	/**
	 * Position in the video list where training resumes; 0 means start from the first item. It is
	 * set from the isEnd flags in the detail reply and reset by a restart.
	 */
	private int index = 0;

	/**
	 * Holds the same items as listAdapter and is passed to the running and rest screens as a
	 * Serializable extra; a restart resets its isEnd flags.
	 */
	private List<TPContentOneVidelModel> listVideoName = new ArrayList<TPContentOneVidelModel>();

	/**
	 * True while the zip download runs; the back button and system back do nothing until the
	 * download succeeds or fails.
	 */
	private boolean isdowning = false;

	private RunningDialog dialog;
	/**
	 * trainid and mid come from the detail reply and stay 0 until it succeeds; the restart request
	 * and the launched screens depend on them.
	 */
	private long trainid = 0;
	private long mid = 0;
	private String playid;

	/**
	 * count chooses the popup kind (1 = quit-plan confirm, 2 = download choice); onClick builds
	 * and shows the popup when it is non-zero, then resets it to 0.
	 */
	TrainPlanContentExitPw pw;
	private int count;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_trainplan_content_one;
	}

	@Override
	protected boolean buildTitle(TitleBar titleBar) {
		return false;
	}


	/**
	 * Difficulty code from the detail reply, "0" to "2"; it is mapped to a label and forwarded to
	 * the next screens.
	 */
	private String strdifficulty;	

	/**
	 * Opens this screen for a plan id with a slide transition; the flag goes into the intent as an
	 * extra.
	 */
	public static void launchFromMineplanToChoos(Activity activity, String playId,String flag) {
		Intent intent = new Intent(activity, TrainPlanContentOneActivity.class);
		intent.putExtra("playId", playId);
		intent.putExtra("flag", flag);
		activity.startActivity(intent);
		AnimationUtils.jumpActivity(activity);
	}

	/**
	 * Posts userId and playId; the reply is parsed into TPContentOneDataModel and delivered to the
	 * handler with MAIN_DATA_WAHT. The two ids joined together go as the first argument.
	 */
	private void initData(String strUserid,String playid) {
		String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.TP_CONTENT_ONE;
		System.out.println("url"+url);
		RequestParams params = new RequestParams();
		params.put("userId", strUserid);
		params.put("playId", playid);
		RequestDataFeng.autoParseRequestFeng(
				strUserid + playid, params, url,
				TPContentOneDataModel.class, handler, MAIN_DATA_WAHT);
	}

	/**
	 * Same shape as initData, but for quitting the plan; the reply arrives as
	 * TPContentOneDeleteModel with DELETE_WHAT.
	 */
	private void initDataDelete(String strUserid,String playid) {
		String url = UrlHosts.getHttpRunAddress() + InterfaceRoute.TP_ADD_CHOOSE_ONEDELETE;
		System.out.println("url"+url);
		RequestParams params = new RequestParams();
		params.put("userId", strUserid);
		params.put("playId", playid);
		RequestDataFeng.autoParseRequestFeng(
				strUserid + playid, params, url,
				TPContentOneDeleteModel.class, handler, DELETE_WHAT);
	}

	/**
	 * Created as a field, so it is bound to the main thread's looper; every branch ends by
	 * refreshing the list and hiding the progress dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == MAIN_DATA_WAHT) {
				TPContentOneDataModel dataJson = ((TPContentOneDataModel) msg.obj);
				// A null model or an unsuccessful status skips the view updates; the dialog still
				// closes at the bottom of handleMessage.
				if (dataJson != null && Config.REQUEST_SUCCESS.equals(dataJson.getStatus())) {
					hideDialog();

					data = dataJson.getData();
					if (data != null) {

						trainName.setText(data.getTrainName());
						depict.setText(data.getDepict());
						// For example, a totalDay of 30 is shown as "/30天".
						totalDay.setText("/"+data.getTotalDay()+"天");
						projectNum.setText(data.getProjectNum()+"个项目");
						sportsTime.setText(data.getSportsTime());
						distance.setText(data.getDistance());
						consume.setText(data.getConsume());
						trainid = data.getTrainId();
						strdifficulty = data.getTrainDifficulty();

						mid = data.getMyId();
						// Any code other than "0", "1" or "2" leaves the difficulty label as it
						// was.
						if("0".equals(strdifficulty)){
							trainDifficulty.setText("初级难度");
						}else if("1".equals(strdifficulty)){
							trainDifficulty.setText("中级难度");
						}else if("2".equals(strdifficulty)){
							trainDifficulty.setText("高级难度");
						}
						String bgurl = Config.main_add + data.getImgBg();
						ImageLoader.getInstance().displayImage(bgurl, bg);
						if(!TextUtils.isEmpty(data.getTrainAppliance()))
							trainAppliance.setText(data.getTrainAppliance());
						else
							trainAppliance.setText("无器械");
						days.setText(data.getDays()+"");
						userSum.setText(data.getUserSum()+"人已参加");

						List<TPContentOneVidelModel> voidList = data.getVoidList();
						// A null or empty video list leaves the previous items, the button label
						// and index unchanged.
						if (voidList != null && voidList.size() > 0) {

							// Both lists are cleared before refilling, so the reload after
							// returning from RunningActivity does not duplicate items.
							listVideoName.clear();
							listAdapter.clear();
							listVideoName.addAll(voidList);
							System.out.print(voidList);
							listAdapter.addAll(voidList);
							
							// Scans the videos that have isRuning "1" and a video name, checking
							// for <SD>/Android/data/<package>/files/dongle/<playid>/<video>. The
							// first missing file sets the flag and stops the scan; items with
							// isRuning "0" are never checked.
							isExistFile = false;
							for(int i=0;i<voidList.size();i++){
								String isRuning = voidList.get(i).getIsRuning();
								if("1".equals(isRuning) && !TextUtils.isEmpty(voidList.get(i).getVideo())){
									// 首先判断是否已经下载了文件
									String fileoath = SDCardHelper.getSDCardPath() + File.separator
											+ "Android/data/" + Config.packageName + "/files/dongle/" + playid+File.separator+voidList.get(i).getVideo();
									File fileExist = new File(fileoath);
									boolean isEx = fileExist.exists();
									System.out.println("--------路径"+fileoath+"有没有---》"+isEx);
									if(!isEx){
										isExistFile = true;
										break;
									}else{
										isExistFile = false;
									}
								}
							}
							// onClick compares the label text literally, so this choice decides
							// between the download branch and the start branch.
							if(isExistFile){
								Toast.makeText(TrainPlanContentOneActivity.this, "请您先下载视频，然后开始训练", Toast.LENGTH_SHORT).show();
								bottom.setText("下载");
							}else{
								bottom.setText("开始训练");
							}
							// Finds the first unfinished item that directly follows a finished
							// one. For example, isEnd flags 1,1,0,0 give index 2. If there is no
							// such pair (none finished, or all finished), index keeps its earlier
							// value.
							for (int i = 0; i < voidList.size()-1; i++) {
								if("1".equals(voidList.get(i).getIsEnd())&&"0".equals(voidList.get(i+1).getIsEnd())){
									index = i+1;
									break;
								}
							}
						}
					}
				}
			} else if(msg.what == 0) {
				// Message code 0 only closes the progress dialog.
				hideDialog();
			} else if(msg.what == DOWNLOAD_WHAT){
				DownloadModel downloadModel = (DownloadModel)msg.obj;
				if(downloadModel != null){
					DounloadJsonModel dataDown = downloadModel.getData();
					if(dataDown != null){
						String downnUrl = dataDown.getUrl();
						if(!TextUtils.isEmpty(downnUrl)){
							downUrl = UrlHosts.getHttpRunAddress() + "run" + downnUrl;
							System.out.println("打包成功---》"+downUrl);
							hideDialog();
						}
					}
				}
				
			}else if(msg.what == RESTART_SUCCESS){

				// A successful restart with flag 0 marks every video unfinished, sets index to 0
				// and opens the rest screen with the same extras as a normal start. Any other flag
				// only falls through to the final refresh.
				RestartPlanModel restartPlanModel = (RestartPlanModel)msg.obj;
				if(restartPlanModel != null && Config.REQUEST_SUCCESS.equals(restartPlanModel.getStatus())){
					RestartPlanJsonModel restartFlagModel = restartPlanModel.getData();

					if(restartFlagModel != null){
						int restartFlag = restartFlagModel.getFlag();
						if(restartFlag == 0){							
							hideDialog();
							for(int i =0;i<listVideoName.size();i++){
								listVideoName.get(i).setIsEnd("0");
							}
							index = 0;
							Intent intent = new Intent(TrainPlanContentOneActivity.this, TPReShenActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("index", index);
							bundle.putString("playid", playid);
							bundle.putLong("trainid", trainid);
							bundle.putString("strdifficulty", strdifficulty);
							bundle.putBoolean("boolean", true);
							bundle.putLong("mid", mid);
							bundle.putSerializable("videoname", (Serializable) listVideoName);
							intent.putExtras(bundle);
							startActivity(intent);
							AnimationUtils.jumpActivity(TrainPlanContentOneActivity.this);
						}
					}
				}
			}else if(msg.what == DELETE_WHAT){
				// On success, deleteFlag 0 first opens MainActivity with skipmain = 1; in either
				// case this screen then finishes.
				TPContentOneDeleteModel deleteModel = (TPContentOneDeleteModel)msg.obj;
				if(deleteModel != null && Config.REQUEST_SUCCESS.equals(deleteModel.getStatus())){
					int deleteFlag = deleteModel.getData().getDeleteFlag();
					if(deleteFlag == 0){
						Intent intentContentOne = new Intent(TrainPlanContentOneActivity.this,MainActivity.class);
						intentContentOne.putExtra("skipmain", 1);
						startActivity(intentContentOne);
						finish();
					}
					finish();
				}
			}
			// Runs for every message, including codes that matched no branch.
			adapter.notifyDataSetChanged();
			hideDialog();

		}

	};
	/**
	 * playid must be read before initView, because initView sends the requests that use it.
	 */
	@Override
	protected void doCreate() {
		TitleBarColorUtils.setTitleBarSystemBg(this, 1, R.id.r1_content_trainplan);
		playid = getIntent().getStringExtra("playId");
		zipSavePath = SDCardHelper.getSDCardPath() + "/dongle/" +playid+".zip";
		initView();
	}


	/**
	 * The switch may set count and cornerView; the popup itself is built and shown after the
	 * switch.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Returns RESULT_OK with myId as a string to the caller; ignored while a download is in
		// progress.
		case R.id.imageButton_trainplan_content_back:
			if(isdowning == false){
				Intent intent = new Intent(TrainPlanContentOneActivity.this,
						TrainPlanAddChooseActivity.class);
				if (data!=null) {
					intent.putExtra("myId", ""+data.getMyId());
				}
				setResult(RESULT_OK, intent);
				finish();
				AnimationUtils.endActivityAnim(TrainPlanContentOneActivity.this);
			}
			break;
		// Toggles the quit popup: the first tap inflates its layout and sets count to 1, and the
		// next tap dismisses the popup built by that first tap.
		case R.id.imageView_trainplan_content_exit:
			if(cornerView == null){
				cornerView = View.inflate(TrainPlanContentOneActivity.this, R.layout.item_trainplancontent_exit_exit_pw, null);
				count = 1;
            }else{
            	pw.dismiss();
            	cornerView = null;
            }
			break;
		case R.id.btn_trainplan_content_bottom:
			// Offers the download popup only when the label says download and the URL has arrived;
			// the button stays hidden until the popup is cancelled or the download ends.
			if("下载".equals(bottom.getText()) && !TextUtils.isEmpty(downUrl)){
				bottom.setVisibility(View.GONE);
				cornerView = View.inflate(TrainPlanContentOneActivity.this, R.layout.item_trainplancontent_download_pw, null);
				count = 2;								
			}
			// This branch runs only when the label is "开始训练".
			if("开始训练".equals(bottom.getText().toString())){
				if(listVideoName.size()>0){
					
				// At index 0 no progress exists: a first item with isRuning "0" opens
				// RunningActivity for a result, and any other value opens the rest screen.
				if(index==0){
					
					if("0".equals(listVideoName.get(0).getIsRuning())){

						Intent intent = new Intent(TrainPlanContentOneActivity.this, RunningActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("videoname", (Serializable) listVideoName);
						bundle.putInt("index", index);
						bundle.putString("playid", playid);
						bundle.putLong("trainid", trainid);
						bundle.putString("strdifficulty", strdifficulty);
						bundle.putBoolean("boolean", true);
						bundle.putLong("mid", mid);
						intent.putExtras(bundle);
						startActivityForResult(intent, REQUEST_SUCCESS_CODE);
						AnimationUtils.jumpActivity(TrainPlanContentOneActivity.this);
					}else{

						Intent intent = new Intent(TrainPlanContentOneActivity.this, TPReShenActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("videoname", (Serializable) listVideoName);
						bundle.putInt("index", index);
						bundle.putString("playid", playid);
						bundle.putLong("trainid", trainid);
						bundle.putString("strdifficulty", strdifficulty);
						bundle.putBoolean("boolean", true);
						bundle.putLong("mid", mid);
						intent.putExtras(bundle);
						startActivity(intent);
						AnimationUtils.jumpActivity(TrainPlanContentOneActivity.this);
					}
					
				}else{
					// When index is above 0, the dialog asks whether to continue from index or
					// start over; the item at index picks the target screen, as in the index 0
					// case.
					dialog = new RunningDialog(TrainPlanContentOneActivity.this, 
								R.style.MyDialog, new CallBackPostDetailListener() {
						@Override
						public void onclick(View v) {
							int id = v.getId();
							if(id == R.id.running_gps_open){
								dialog.dismiss();
								System.out.println("-----listName"+listVideoName.size());
								if("0".equals(listVideoName.get(index).getIsRuning())){
									Intent intent = new Intent(TrainPlanContentOneActivity.this, RunningActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("videoname", (Serializable) listVideoName);
									bundle.putInt("index", index);
									bundle.putString("playid", playid);
									bundle.putLong("trainid", trainid);
									bundle.putString("strdifficulty", strdifficulty);
									bundle.putBoolean("boolean", true);
									bundle.putLong("mid", mid);
									intent.putExtras(bundle);
									startActivityForResult(intent, REQUEST_SUCCESS_CODE);
									AnimationUtils.jumpActivity(TrainPlanContentOneActivity.this);
								}else{

									Intent intent = new Intent(TrainPlanContentOneActivity.this, TPReShenActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("index", index);
									bundle.putString("playid", playid);
									bundle.putLong("trainid", trainid);
									bundle.putString("strdifficulty", strdifficulty);
									bundle.putBoolean("boolean", true);
									bundle.putLong("mid", mid);
									bundle.putSerializable("videoname", (Serializable) listVideoName);
									intent.putExtras(bundle);
									startActivity(intent);
									AnimationUtils.jumpActivity(TrainPlanContentOneActivity.this);
								}

								
							}else if(id == R.id.running_gps_cancel){
								// The progress dialog shown here is closed by the handler when the
								// restart reply arrives.
								showProgressDialog("正在上传", TrainPlanContentOneActivity.this);
								startAgainRequest();
								dialog.dismiss();							
							}
						}
					});
					dialog.setTitle("温馨提示");
					dialog.setContent("您已经有了训练内容，是否继续训练或者重新开始？");
					dialog.setSubmitText("继续训练");
					dialog.setCancelText("重新开始");
					dialog.setCancelable(false);
					dialog.show();
				}
				
				}else{
					// An empty video list means there is nothing to train.
					Toast.makeText(this, "训练计划暂时无法进行，请尝试其他计划", Toast.LENGTH_SHORT).show();
				}
				
				
			}
			
			break;

		default:
			break;
		}
		
        // Anchors the popup at the bottom button; count is reset so later taps on other views do
        // not reopen it.
        if (count!=0) {
        	popupwindow(count);
			pw.showAtLocation((View) findViewById(R.id.btn_trainplan_content_bottom),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
        count=0;
	}

	// true 表示有需要的视频尚未下载
	private boolean isExistFile = false;
	
	/**
	 * Mirrors the back button and does not call super, so system back does nothing while
	 * downloading.
	 */
	@Override
	public void onBackPressed() {
		if(isdowning == false){
			Intent intent = new Intent(TrainPlanContentOneActivity.this,
					TrainPlanAddChooseActivity.class);
			if (data!=null) {
				intent.putExtra("myId", ""+data.getMyId());
			}
			setResult(RESULT_OK, intent);
			finish();
			AnimationUtils.endActivityAnim(TrainPlanContentOneActivity.this);
		}
	}

	/**
	 * Returning OK from RunningActivity reloads the details, which recomputes the isEnd-based
	 * index and the button label.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == REQUEST_SUCCESS_CODE && resultCode == RESULT_OK){
			System.out.println("回掉了吗---》到TrainPlanContentOneActivity");
			initData(UserInfoConfig.getId(TrainPlanContentOneActivity.this),playid);
		}
	}

	/**
	 * Sends userId, trainId, myId and flag "0"; the reply comes back with RESTART_SUCCESS.
	 */
	private void startAgainRequest(){
		String restartUrl = UrlHosts.getHttpRunAddress() + InterfaceRoute.ISRESTART_JI_HUA;
		RequestParams params = new RequestParams();
		params.put("userId", UserInfoConfig.getId(TrainPlanContentOneActivity.this));
		params.put("trainId", trainid);
		params.put("myId", mid);
		params.put("flag", "0");

		RequestDataFeng.autoParseRequestFeng(
				UserInfoConfig.getId(TrainPlanContentOneActivity.this), params, restartUrl,
				RestartPlanModel.class, handler, RESTART_SUCCESS);
	}

	/**
	 * Asks the server for the zip package URL of this plan; the reply comes back with
	 * DOWNLOAD_WHAT and fills downUrl.
	 */
	private void downRequest(){
		String urlDownload = UrlHosts.getHttpRunAddress() + InterfaceRoute.ANDROID_DOWNLOAD_VIDEO;
		System.out.println("url"+urlDownload);
		RequestParams params = new RequestParams();
		params.put("userId", UserInfoConfig.getId(this));
		params.put("playId", playid);
		RequestDataFeng.autoParseRequestFeng(
				UserInfoConfig.getId(this), params, urlDownload,
				DownloadModel.class, handler, DOWNLOAD_WHAT);
	}

	/**
	 * The adapter is bound to listAdapter before any reply can arrive. Then the loading dialog
	 * opens and both requests start together, so their replies may arrive in either order.
	 */
	private void initView() {
		exit = (ImageButton) findViewById(R.id.imageView_trainplan_content_exit);
		bottom = (Button) findViewById(R.id.btn_trainplan_content_bottom);
		progressbar = (ImageView) findViewById(R.id.imageView_trainplan_content_progressbar);
		back = (LinearLayout) findViewById(R.id.imageButton_trainplan_content_back);
		bg = (ImageView) findViewById(R.id.imageView_trainplan_content_one_bg);
		trainName = (TextView) findViewById(R.id.textView_trainplan_contentone_trainName);
		depict = (TextView) findViewById(R.id.textView_trainplan_contentone_depict);
		totalDay = (TextView) findViewById(R.id.textView_trainplan_contentone_totalDay);
		projectNum = (TextView) findViewById(R.id.textView_trainplan_contentone_projectNum);
		sportsTime = (TextView) findViewById(R.id.textView_trainplan_contentone_sportsTime);
		distance = (TextView) findViewById(R.id.textView_trainplan_contentone_distance);
		consume = (TextView) findViewById(R.id.textView_trainplan_contentone_consume);
		trainDifficulty = (TextView) findViewById(R.id.textView_trainplan_contentone_trainDifficulty);
		trainAppliance = (TextView) findViewById(R.id.textView_trainplan_contentone_trainAppliance);
		days = (TextView) findViewById(R.id.textView_trainplan_contentone_days);
		userSum = (TextView) findViewById(R.id.textView_trainplan_contentone_userSum);
		pb = (ProgressBar) findViewById(R.id.pb);
		listView = (ListView) findViewById(R.id.listView_tp_content_one);
		adapter = new TrainPlanContentOneAdapter(TrainPlanContentOneActivity.this, listAdapter);
		listView.setAdapter(adapter);
		setListener();
		showProgressDialog("正在加载", TrainPlanContentOneActivity.this);
		initData(UserInfoConfig.getId(this),playid);
		downRequest();
	}

	/**
	 * The info text views also route to onClick, where their ids reach the default branch and do
	 * nothing.
	 */
	private void setListener() {
		exit.setOnClickListener(this);
		bottom.setOnClickListener(this);
		progressbar.setOnClickListener(this);
		back.setOnClickListener(this);
		trainName.setOnClickListener(this);
		depict.setOnClickListener(this);
		totalDay.setOnClickListener(this);
		projectNum.setOnClickListener(this);
		sportsTime.setOnClickListener(this);
		distance.setOnClickListener(this);
		consume.setOnClickListener(this);
		trainDifficulty.setOnClickListener(this);
		trainAppliance.setOnClickListener(this);
		days.setOnClickListener(this);
		userSum.setOnClickListener(this);
	}

	/**
	 * A new popup is built on each call, using the cornerView layout chosen in onClick and the
	 * count as its kind.
	 */
	private void popupwindow(int count){
		pw = new TrainPlanContentExitPw(TrainPlanContentOneActivity.this, cornerView, count, new CallBackPostDetailListener() {
			@Override
			public void onclick(View v) {
				switch (v.getId()) {
				// Confirms quitting; navigation happens only after the delete reply reaches the
				// handler.
				case R.id.popwindow_trainplan_exit_exit_sure:
					initDataDelete(UserInfoConfig.getId(TrainPlanContentOneActivity.this), playid);
					pw.dismiss();
					break;
				case R.id.popwindow_trainplan_exit_exit_cancel:
					pw.dismiss();
					cornerView = null;
					break;
				case R.id.popwindow_trainplan_download_cancel:
					// 取消下载
					bottom.setVisibility(View.VISIBLE);
					pw.dismiss();
					cornerView = null;
					break;
				// Download starts only when the URL is known; otherwise the popup stays open with
				// the progress bar shown and the button hidden.
				case R.id.popwindow_trainplan_download_all:
					// 下载全部
					isdowning = true;
					pb.setVisibility(View.VISIBLE);
					bottom.setVisibility(View.GONE);							
					
					if(!TextUtils.isEmpty(downUrl)){

						downVideoFile();
						pw.dismiss();
					}
				
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 下载文件
	 */
	private void downVideoFile(){
		// Downloads the zip to zipSavePath; on success it unzips into the plan's private files
		// folder.
		HttpUtils http = new HttpUtils();
		System.out.println("-----》"+SDCardHelper.getSDCardPrivateFilesDir(this, Config.fileDir)+"url"+downUrl);
		final String savePath = SDCardHelper.getSDCardPrivateFilesDir(this, Config.fileDir + "/" + playid);
		

		http.download(downUrl, zipSavePath, new RequestCallBack<File>() {
			// On failure, clears the plan's private video folder and restores the button and the
			// back navigation.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// 删除当前下载文件夹里的内容
				File file = new File(SDCardHelper.getSDCardPath()
	            		+ File.separator + "Android/data/" + Config.packageName
	            		+ "/files/dongle/" + playid);
				boolean isDelete = SDCardHelper.deleteAllFilesOfDir(file);
				System.out.println("----》下载失败"+arg1+"======》删除成功了吗"+isDelete);
				isdowning = false;
				pb.setVisibility(View.GONE);
				bottom.setVisibility(View.VISIBLE);
			}

			// Unzips first, then deletes <SD root>/dongle, which holds the zip, and switches the
			// label so the next tap starts training.
			@Override
			public void onSuccess(ResponseInfo<File> arg0) {
				System.out.println("----》下载成功");
				downSuccess = true;
				isdowning = false;
				ZipUtil.unZipFiles(zipSavePath, savePath);
				File file = new File(SDCardHelper.getSDCardPath() + "/dongle");
				boolean isDelete = SDCardHelper.deleteAllFilesOfDir(file);
				if(isDelete){
					System.out.println("删除成功了");
				}
				bottom.setText("开始训练");
				pb.setVisibility(View.GONE);
				bottom.setVisibility(View.VISIBLE);
			}

			// Progress is set from byte counts cast to int, and the maximum is updated on each
			// callback.
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				System.out.println("----》jindu"+current/total);
				pb.setProgress((int)current);
				pb.setMax((int)total);
			}
		});
	}

	/**
	 * Sets the bottom button's label.
	 */
	private void setTextView(String text){
		bottom.setText(text);
	}
}
