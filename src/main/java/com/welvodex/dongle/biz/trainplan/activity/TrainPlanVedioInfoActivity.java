/*
 * Shows the result of one training-plan day and lets the user share it. doCreate reads mid,
 * trainid and flag from the Intent, picks the completed or not-completed layout by flag, then
 * posts a request whose reply reaches mHandler under the code updataData. That reply fills the
 * list adapter and stores shareUrl, trainName, days and listRunning, which showShare later reads
 * to build the post. ShareSDK callbacks go through mHandler as messages, so the popup is closed
 * and the toast shown from the handler's thread.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.activity.BaseActivity;
import com.welvodex.dongle.biz.home.activity.MainActivity;
import com.welvodex.dongle.biz.trainplan.adapter.TrainPlanMyInfoAdapter;
import com.welvodex.dongle.biz.trainplan.view.SharePopupWindow;
import com.welvodex.dongle.common.utils.AnimationUtils;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.utils.UserInfoConfig;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;
import com.welvodex.dongle.common.widget.TitleBar;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.TrainPlanEndArrayModel;
import com.welvodex.dongle.service.model.TrainPlanEndJsonModel;
import com.welvodex.dongle.service.model.TrainPlanEndModel;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;

public class TrainPlanVedioInfoActivity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener {

	private TextView textView_time_today;
	private ImageView imageView_success;
	private TextView textView_goodContent;
	private LinearLayout linearLayout_weiwancheng;
	private ListView customListView_value;
	private Button button_find;
	private Button button_share;
	private TrainPlanMyInfoAdapter adapter;
	/**
	 * mid, trainid and flag come only from the launching Intent; mid and trainid default to 0 and
	 * flag to null when the extra is absent.
	 */
	private long mid;
	private long trainid;
	private String flag;
	private LinearLayout pop_layout;
	private SharePopupWindow sharePopupWindow;
	private ImageView imageView_back;
	private String shareUrl;
	private List<TrainPlanEndArrayModel> listRunning;
	private String trainName;
	private long days;
	private StringBuffer buffer;
	/**
	 * Only ever set to 0, in the find-button branch, before being passed to setViewChange.
	 */
	private int indexFlag = 0;
	/**
	 * Message codes for mHandler; they must stay distinct from each other, from updataData and
	 * from 0, because handleMessage picks its branch by comparing msg.what against them in turn.
	 */
	private int SHARE_PLATE_SUCCESS = 1;
	private int SHARE_PLATE_FAILED = 2;
	private int SHARE_PLATE_CANCEL = 3;
	private int SPEEK = 4;
	/**
	 * Code under which the request's reply reaches mHandler.
	 */
	private int updataData = 888;

	/**
	 * Starts the activity with no extras, so mid and trainid read as 0 and flag as null; init then
	 * matches neither branch and the views keep the visibility set in the layout.
	 */
	public static void lunch(Activity activity) {
		Intent intent = new Intent(activity, TrainPlanVedioInfoActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_trainplan_vedioinfo;
	}

	/**
	 * Views must be looked up before the flag check, because both branches touch them. Flag "0"
	 * shows the not-completed block and hides the share bar; flag "1" shows the success image and
	 * text plus the share bar.
	 */
	private void init() {
		findViewById();
		if ("0".equals(flag)) {
			imageView_success.setVisibility(View.GONE);
			textView_goodContent.setVisibility(View.GONE);
			linearLayout_weiwancheng.setVisibility(View.VISIBLE);
			pop_layout.setVisibility(View.GONE);
		} else if ("1".equals(flag)) {
			imageView_success.setVisibility(View.VISIBLE);
			textView_goodContent.setVisibility(View.VISIBLE);
			linearLayout_weiwancheng.setVisibility(View.GONE);
			pop_layout.setVisibility(View.VISIBLE);

		}

	}

	@Override
	protected boolean buildTitle(TitleBar titleBar) {
		return false;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void doCreate() {
		TitleBarColorUtils.setTitleBarSystemBg(this, 0,
				R.id.ac_vedioInfo_titlebar);
		Intent intent = getIntent();
		if (intent != null) {
			mid = intent.getLongExtra("mid", 0);
			trainid = intent.getLongExtra("trainid", 0);
			flag = intent.getStringExtra("flag");
		}
		Log.e("---", "-----mid" + mid + "---flag" + flag + "---trainid"
				+ trainid);
		// init runs before initData, so every view the reply handler writes to is already bound
		// when the response arrives.
		init();
		// The dialog opened here is closed in mHandler once any message is handled, and again in
		// onDestroy.
		showProgressDialog("正在加载", this);
		initData();
	}

	private void initData() {
		String saveMap = UrlHosts.getHttpRunAddress()
				+ InterfaceRoute.JI_HUA_WANCHENG;
		RequestParams params = new RequestParams();
		params.put("userId", UserInfoConfig.getId(this));
		params.put("myId", mid);
		params.put("flag", flag);
		params.put("trainId", trainid);
		Log.e("--->", "----params" + params);
		// mid is passed as its decimal string, for example 42 becomes "42"; the parsed
		// TrainPlanEndModel is expected back in msg.obj with what set to updataData.
		RequestDataFeng.autoParseRequestFeng(mid + "", params, saveMap,
				TrainPlanEndModel.class, mHandler, updataData);
	}

	private void findViewById() {
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		textView_time_today = (TextView) findViewById(R.id.textView_time_today);
		imageView_success = (ImageView) findViewById(R.id.imageView_success);
		textView_goodContent = (TextView) findViewById(R.id.textView_goodContent);
		linearLayout_weiwancheng = (LinearLayout) findViewById(R.id.linearLayout_weiwancheng);
		customListView_value = (ListView) findViewById(R.id.customListView_value);
		pop_layout = (LinearLayout) findViewById(R.id.pop_layout);
		button_find = (Button) findViewById(R.id.button_find);
		button_share = (Button) findViewById(R.id.button_share);
		imageView_back.setOnClickListener(this);
		button_find.setOnClickListener(this);
		button_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			// Same path as onBackPressed: opens MainActivity with skipmain=1, then closes this
			// screen.
			Intent intentContentOne = new Intent(this, MainActivity.class);
			intentContentOne.putExtra("skipmain", 1);
			startActivity(intentContentOne);
			finish();
			AnimationUtils.endActivityAnim(this);
			break;
		case R.id.button_find:
			indexFlag = 0;
			setViewChange(indexFlag);
			Intent intent = new Intent(this, TPdiscoveryActivity.class);
			startActivity(intent);
			AnimationUtils.jumpActivity(this);
			break;
		case R.id.button_share:
			// The popup is rebuilt on each press of the share button. The share bar is hidden
			// while it shows and made visible again on cancel or in any share-result message.
			sharePopupWindow = new SharePopupWindow(this,
					new CallBackPostDetailListener() {
						@Override
						public void onclick(View v) {
							switch (v.getId()) {
							case R.id.share_weibo:
								showShare(SinaWeibo.NAME, 0, 1);
								break;
							case R.id.share_qq:
								showShare(QQ.NAME, 0, 0);
								break;
							case R.id.share_weixin:
								showShare(Wechat.NAME, 1, 0);
								break;
							case R.id.share_pengyouquan:
								showShare(WechatMoments.NAME, 1, 0);
								break;
							case R.id.share_cancel:
								pop_layout.setVisibility(View.VISIBLE);
								sharePopupWindow.dismiss();
								break;
							default:
								break;
							}
						}
					});
			// 显示窗口
			sharePopupWindow.showAtLocation(
					(View) findViewById(R.id.ac_vedioInfo_titlebar), Gravity.BOTTOM, 0,
					0);
			pop_layout.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * The flag parameter shadows the field of the same name. Here 1 marks the two WeChat targets,
	 * and isWeiBo is non-zero only for Sina Weibo.
	 */
	private void showShare(String platform, int flag, int isWeiBo) {
		buffer = new StringBuffer();
		ShareSDK.initSDK(this);
		Platform.ShareParams sp = new Platform.ShareParams();
		Platform weibo = ShareSDK.getPlatform(platform);
		// Drops any account stored for this platform before sharing.
		weibo.removeAccount(true);
		weibo.setPlatformActionListener(this);
		sp.setImageUrl(Config.LOGON);

		// At most the first three entries are written, one per line. An entry whose runningFlag is
		// "1" is given in km, any other in min. For example, five entries yield three lines such
		// as "name：12.5km" and "name：30min".
		if (listRunning != null && listRunning.size() > 0) {
			if (listRunning.size() < 3) {
				for (int i = 0; i < listRunning.size(); i++) {
					if ("1".equals(listRunning.get(i).getRunningFlag())) {
						buffer.append(listRunning.get(i).getTrainName()
								+ "："
								+ listRunning.get(i).getTotalKm()
								+ "km"
								+ "\n");
					} else {
						buffer.append(listRunning.get(i).getTrainName()
								+ "："
								+ listRunning.get(i).getMoveTime()
								+ "min"
								+ "\n");
					}
				}
			} else {
				for (int i = 0; i < 3; i++) {
					if ("1".equals(listRunning.get(i).getRunningFlag())) {
						buffer.append(listRunning.get(i).getTrainName()
								+ "："
								+ listRunning.get(i).getTotalKm()
								+ "km"
								+ "\n");
					} else {
						buffer.append(listRunning.get(i).getTrainName()
								+ "："
								+ listRunning.get(i).getMoveTime()
								+ "min"
								+ "\n");
					}
				}
			}
			
		}
		// Title, text and both links are set only when the reply supplied a non-empty URL;
		// otherwise the built text is not attached to the share.
		if (!TextUtils.isEmpty(shareUrl)) {
			sp.setTitle("我用 智美 完成了 " + trainName + "第" + days + "天");
			// Only for Weibo is the URL added to the end of the text, after the entry lines.
			if (isWeiBo!=0) {
				buffer.append(shareUrl);
			}
			 sp.setText(buffer.toString());
			sp.setTitleUrl(shareUrl);
			sp.setUrl(shareUrl);
		}

		// Only the WeChat and Moments calls pass 1, and only they get share type 4.
		if (flag == 1) {
			sp.setShareType(4);
		}
		weibo.share(sp);
	}

	/**
	 * The three PlatformActionListener callbacks only post a code to mHandler, which does the UI
	 * work.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
		System.out.println("分享取消---》");
		Message message = new Message();
		message.what = SHARE_PLATE_CANCEL;
		mHandler.sendMessage(message);
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		System.out.println("分享成功---》");
		Message message = new Message();
		message.what = SHARE_PLATE_SUCCESS;
		mHandler.sendMessage(message);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		System.out.println("分享失败---》" + arg2.getMessage());
		Message message = new Message();
		message.what = SHARE_PLATE_FAILED;
		mHandler.sendMessage(message);
	}

	/**
	 * Created when the activity is built, so it handles messages on that thread's looper.
	 * hideDialog at the end runs for every message, share results included.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SHARE_PLATE_SUCCESS) {
				sharePopupWindow.dismiss();
				pop_layout.setVisibility(View.VISIBLE);
				Toast.makeText(TrainPlanVedioInfoActivity.this, "分享成功",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == SHARE_PLATE_CANCEL) {
				sharePopupWindow.dismiss();
				pop_layout.setVisibility(View.VISIBLE);
				Toast.makeText(TrainPlanVedioInfoActivity.this, "分享取消",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == SHARE_PLATE_FAILED) {
				sharePopupWindow.dismiss();
				pop_layout.setVisibility(View.VISIBLE);
				Toast.makeText(TrainPlanVedioInfoActivity.this, "分享失败",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == updataData) {
				Log.e("=--", "---请求成功");
				hideDialog();
				// A null model, a status other than Config.REQUEST_SUCCESS, or null data all leave
				// the screen unchanged apart from closing the dialog.
				TrainPlanEndModel model = (TrainPlanEndModel) msg.obj;
				if (model != null
						&& Config.REQUEST_SUCCESS.equals(model.getStatus())) {
					TrainPlanEndJsonModel data = model.getData();
					if (data != null) {
						String riqi = data.getData();
						// An empty URL in a later reply keeps the earlier shareUrl rather than
						// clearing it.
						if (!TextUtils.isEmpty(data.getUrl())) {
							shareUrl = data.getUrl();
						}
						trainName = data.getTrainName();
						days = data.getDay();
						textView_time_today.setText("(" + riqi + ")");
						String isComplete = "1";

						// listRunning is kept in a field because showShare reads it later to build
						// the share text.
						listRunning = data.getRunRunningList();
						Log.e("----", "-----listRunning"
								+ String.valueOf(listRunning));
						adapter = new TrainPlanMyInfoAdapter(
								TrainPlanVedioInfoActivity.this, listRunning);
						customListView_value.setAdapter(adapter);
						Log.e("----", "-----isComplete" + isComplete);
					}
				}
			} else if (msg.what == 0) {
				hideDialog();
			}
			hideDialog();
		};
	};

	@Override
	public void onBackPressed() {
		Intent intentContentOne = new Intent(this, MainActivity.class);
		intentContentOne.putExtra("skipmain", 1);
		startActivity(intentContentOne);
		finish();
		AnimationUtils.endActivityAnim(this);
	}

	/**
	 * 设置显示状态
	 */
	public void setViewChange(final int index) {
		if (index == 0) {
			button_share
					.setBackgroundResource(R.drawable.activity_running_end_unselected);
			button_find
					.setBackgroundResource(R.drawable.activity_running_goon_selected);
		} else if (index == 1) {
			button_share
					.setBackgroundResource(R.drawable.activity_running_end_selected);
			button_find
					.setBackgroundResource(R.drawable.activity_running_goon_unselected);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideDialog();
	}
}
