/*
 * Shows one recorded run. onCreate reads the run id and shows a loading dialog, then asks the
 * server for the run. The reply comes back to mHandler, which fills the distance, time, speed,
 * pace and calorie labels and parses the route JSON into list. mapLine then draws that route as
 * speed-coloured segments between start and end markers. Buttons switch the map between hidden,
 * normal and full-screen layouts, and open a share popup. ShareSDK results are posted to the same
 * handler, which closes the popup and shows a toast; pingbiflag carries the hidden state into the
 * share link.
 */
package com.welvodex.dongle.biz.trainplan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.person.PersonDataActivity;
import com.welvodex.dongle.biz.trainplan.view.EyeViewJilu;
import com.welvodex.dongle.biz.trainplan.view.SharePopupWindow;
import com.welvodex.dongle.common.utils.RequestDataFeng;
import com.welvodex.dongle.common.utils.ScreenUtils;
import com.welvodex.dongle.common.utils.TitleBarColorUtils;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;
import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.welvodex.dongle.service.model.CheckMapDataJson;
import com.welvodex.dongle.service.model.CheckMapJsonModel;
import com.welvodex.dongle.service.model.CheckMapModel;
import com.welvodex.dongle.service.model.StepDataArrayModel;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiluActivity extends Activity implements View.OnClickListener, PlatformActionListener {
	/**
	 * Filled only once, from the server reply in mHandler, and only ever appended to; mapLine and
	 * yinCangMap both read it.
	 */
	private List<StepDataArrayModel> list = new ArrayList<StepDataArrayModel>(); // 地图线
	/**
	 * Screen points projected from list by yinCangMap; it is cleared at the start of each call so
	 * repeated hides do not pile up points.
	 */
	private List<Point> tracksList = new ArrayList<Point>();
	private AMap aMap;
	private com.amap.api.maps2d.MapView mapView;
	private TextView jilu_distance;// 公里
	private TextView jilu_time; // 用时
	private TextView jilu_avg_sudu; // 平均速度
	private TextView jilu_peisu; // 平均配速
	private TextView jilu_calories; // 卡路里
	private RelativeLayout run_data_rl; // 跑步数据
	private RelativeLayout yinsi_rl;
	private EyeViewJilu ev_jilu; // 跑步路线
	private ImageView activity_yincang_weizhi; // 隐藏位置
	private ImageView activity_xianshi_weizhi; // 显示位置
	private ImageView full_screen; // 全屏
	private ImageView xiao_screen; // 小屏幕
	private Button jilu_share_btn; // 分享
	private SharePopupWindow sharePopupWindow;
	// 分享
	private int SHARE_PLATE_SUCCESS = 1;
	private int SHARE_PLATE_FAILED = 2;
	private int SHARE_PLATE_CANCEL = 3;
	/**
	 * Stays 0 when the intent has no "runid" extra; it is sent as the runId request parameter and
	 * also appended to the share URL.
	 */
	private long runid = 0;
	private int CHECK_MAP_SUCCESS = 8888;
	private Dialog loadingDialog; // 加载框
	/**
	 * 1 while the location is hidden, 0 while the map is shown; showShare sends it as the flag
	 * parameter of the share link.
	 */
	private long pingbiflag = 0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_jilu);
		TitleBarColorUtils.setTitleBarSystemBg(this, 1, R.id.rl_jilu);

		Intent intent = getIntent();
		if (intent != null) {
			runid = intent.getLongExtra("runid", 0);
		}

		// The views must be found before listeners are set, and mapView.onCreate must run before
		// init calls getMap. The dialog is shown before initData so that the reply has a dialog to
		// dismiss.
		initView();
		setListener();
		mapView.onCreate(savedInstanceState);
		init();
		showProgressDialog("正在加载");
		initData();
	}

	private void setListener() {
		activity_yincang_weizhi.setOnClickListener(this);
		activity_xianshi_weizhi.setOnClickListener(this);
		full_screen.setOnClickListener(this);
		xiao_screen.setOnClickListener(this);
		jilu_share_btn.setOnClickListener(this);
	}

	private void init() {
		// Runs only while aMap is unset; the zoom of 18 is replaced once mapLine fits the camera
		// to the route.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
			aMap.getUiSettings().setZoomControlsEnabled(false);
		}

	}



	/**
	 * Needs at least two points, otherwise nothing is drawn. Start and end markers always go at
	 * the first and last points, whatever their isSport value. A segment is drawn only when both
	 * of its ends have isSport 1, so pauses leave gaps. The camera is then fitted to the route.
	 */
	private void mapLine() {
		BitmapDescriptor iconStart = BitmapDescriptorFactory
				.fromResource(R.drawable.activity_running_start);
		BitmapDescriptor iconEnd = BitmapDescriptorFactory
				.fromResource(R.drawable.activity_running_end);
		if (list != null && list.size() >= 2) {
			LatLng latLngLocationStart = new LatLng(list.get(0).getLa(), list
					.get(0).getLo());
			LatLng latLngLocationEnd = new LatLng(
					list.get(list.size() - 1).getLa(), list.get(list.size() - 1)
							.getLo());
			Marker markerStart = aMap.addMarker(new MarkerOptions()
					.icon(iconStart).position(latLngLocationStart));
			Marker markerEnd = aMap.addMarker(new MarkerOptions().icon(iconEnd)
					.position(latLngLocationEnd));
			double max = list.get(0).getSpeed();
			double min = list.get(0).getSpeed();
			// Min and max start from point 0's speed and then scan only the interior points that
			// begin a moving segment. For example, speeds 2, 5, 3, 4 with every point moving check
			// i=1 and i=2, which gives max 5 and min 2.
			for (int i = 1; i < list.size() - 1; i++) {
				if (list.get(i).getIsSport() == 1
						&& list.get(i + 1).getIsSport() == 1) {
					if (max < list.get(i).getSpeed()) {
						max = list.get(i).getSpeed();
					}
					if (min > list.get(i).getSpeed()) {
						min = list.get(i).getSpeed();
					}
				}
			}
			double average = (min + max) / 2.0;
			int colorStep = (int) (256.0 / (max - min));
			double cha = max - min;
			LatLngBounds.Builder buider = new LatLngBounds.Builder();
			for (int i = 0; i < list.size() - 1; i++) {
				if (list.get(i).getIsSport() == 1
						&& list.get(i + 1).getIsSport() == 1) {
					// Color comes from the speed's position in the max-min range. For example, min
					// 1, max 7 and speed 3 give cha 6, red 85 and green 170. Equal speeds draw green.
					int red = cha > 0 ? (int) (255.0 * (list.get(i).getSpeed() - min) / cha) : 0;
					int green = 255 - red;
					LatLng latlng1 = new LatLng(list.get(i).getLa(), list.get(i)
							.getLo());
					LatLng latlng2 = new LatLng(list.get(i + 1).getLa(),
							list.get(i + 1).getLo());
					// Only the first end of each drawn segment goes into the bounds; the route's
					// overall start and end points are added before the camera is moved.
					buider.include(latlng1);
					Polyline p = aMap.addPolyline(new PolylineOptions()
							.add(latlng1, latlng2).width(dp2px(3.0f))
							.color(Color.rgb(red, green, 0)));
					p.setGeodesic(true);
				}
			}
			int widthScreen = ScreenUtils.getScreenWidth(this);
			buider.include(latLngLocationStart).include(latLngLocationEnd);
			// Fits the bounds into a box the width of the screen and 200dp tall, with 50px of
			// padding.
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buider.build(),
					widthScreen, (int) dp2px(200), 50));

		}

	}

	private void initView() {
		ev_jilu = (EyeViewJilu) findViewById(R.id.ev_jilu);
		mapView = (MapView) findViewById(R.id.map_jilu);
		activity_yincang_weizhi = (ImageView) findViewById(R.id.activity_yincang_weizhi);
		activity_xianshi_weizhi = (ImageView) findViewById(R.id.activity_xianshi_weizhi);
		full_screen = (ImageView) findViewById(R.id.activity_full_screen);
		xiao_screen = (ImageView) findViewById(R.id.activity_xiao_screen);
		run_data_rl = (RelativeLayout) findViewById(R.id.run_data_rl);
		yinsi_rl = (RelativeLayout) findViewById(R.id.yinsi_rl);
		jilu_share_btn = (Button) findViewById(R.id.jilu_share_btn);
		jilu_distance = (TextView) findViewById(R.id.jilu_distance);
		jilu_time = (TextView) findViewById(R.id.jilu_time);
		jilu_avg_sudu = (TextView) findViewById(R.id.jilu_avg_sudu);
		jilu_peisu = (TextView) findViewById(R.id.jilu_peisu);
		jilu_calories = (TextView) findViewById(R.id.jilu_calories);

	}

	private void initData() {
		// The server reply is expected back in mHandler as message CHECK_MAP_SUCCESS, with a
		// CheckMapModel in obj.
		String url = UrlHosts.getHttpRunAddress()
				+ InterfaceRoute.PERSON_CHECK_MAP;
		System.out.println("url" + url);
		RequestParams params = new RequestParams();
		params.put("runId", runid);
		RequestDataFeng.autoParseRequestFeng("" + runid, params, url,
				CheckMapModel.class, mHandler, CHECK_MAP_SUCCESS);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Each share result closes the popup and shows the share button again, which was
			// hidden when the popup opened.
			if (msg.what == SHARE_PLATE_SUCCESS) {
				sharePopupWindow.dismiss();
				jilu_share_btn.setVisibility(View.VISIBLE);
				Toast.makeText(JiluActivity.this, "分享成功", Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == SHARE_PLATE_CANCEL) {
				sharePopupWindow.dismiss();
				jilu_share_btn.setVisibility(View.VISIBLE);
				Toast.makeText(JiluActivity.this, "分享取消", Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == SHARE_PLATE_FAILED) {
				sharePopupWindow.dismiss();
				jilu_share_btn.setVisibility(View.VISIBLE);
				Toast.makeText(JiluActivity.this, "分享失败", Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == CHECK_MAP_SUCCESS) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				CheckMapModel mapModel = (CheckMapModel) msg.obj;
				if (mapModel != null) {
					String status = mapModel.getStatus();
					// Only a status equal to Config.REQUEST_SUCCESS goes on to fill the screen.
					if (Config.REQUEST_SUCCESS.equals(status)) {
						CheckMapJsonModel data = mapModel.getData();
						if (data != null) {
							// The loading dialog is already closed above for every map response,
							// whatever its data or list.
							CheckMapDataJson listData = data.getList();
							if (listData != null) {
								String km = listData.getTotalKm();
								String cal = listData.getCalories();
								String time = listData.getMoveTimes();
								String pace = listData.getPace();
								String speed = listData.getSpeed();
								// Every label and the route are set only when pace is non-empty;
								// an empty pace leaves the screen blank and draws no route.
								if (!TextUtils.isEmpty(pace)) {
									// Pace comes in decimal minutes: "5.50" shows as 5'30''. With
									// no dot, the pace text is left as it is.
									String[] splitStrings = (pace).split("\\.");
									System.out.println("进来了吗"+splitStrings.length);
									if (splitStrings.length >= 2){
										jilu_peisu.setText(splitStrings[0]
												+ "'"
												+ (int) (Double.parseDouble("0." + splitStrings[1]) * 60) + "''");
									}
									jilu_calories.setText(cal);
									jilu_distance.setText(km);
									jilu_time.setText(time);
									jilu_avg_sudu.setText(speed);
									String map = listData.getMap();
									// The map string is a JSON array of step points. They are
									// appended to list, and mapLine draws them.
									List<StepDataArrayModel> listStepData = JSON
											.parseArray(map,
													StepDataArrayModel.class);
									list.addAll(listStepData);
									mapLine();
								}

								if (loadingDialog != null)
									loadingDialog.dismiss();
							}

						}
					}
				}

			} else if (msg.what == 0 || msg.what == RequestDataFeng.RESPONSE_DATA_ERROR) {
				// A failed request or a non-success status only closes the dialog and leaves the
				// figures empty.
				if (loadingDialog != null)
					loadingDialog.dismiss();
			}
		}
	};


	@SuppressLint("NewApi")
	private float dp2px(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		return dp * scale + 0.5f;
	}

	@Override
	public void onClick(View v) {
		// Each button sets a fixed set of visibilities, so the hide, show, full-screen and
		// small-screen icons never conflict.
		switch (v.getId()) {
		case R.id.activity_yincang_weizhi:
			pingbiflag = 1;
			yinCangMap();
			break;
		case R.id.activity_xianshi_weizhi:
			pingbiflag = 0;
			mapView.setVisibility(View.VISIBLE);
			yinsi_rl.setVisibility(View.GONE);
			activity_xianshi_weizhi.setVisibility(View.GONE);
			activity_yincang_weizhi.setVisibility(View.VISIBLE);
			full_screen.setVisibility(View.VISIBLE);
			xiao_screen.setVisibility(View.GONE);
			// EyeViewJilu's lists are cleared through the class itself, so the route drawn while
			// hidden is dropped before the map returns.
			EyeViewJilu.liststep.clear();
			EyeViewJilu.list.clear();
			// 326dp is the height of the normal small map; the small-screen and hide branches use
			// the same value.
			float pxHeight = ScreenUtils.dp2px(this, 326);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) pxHeight);
			mapView.setLayoutParams(params);
			run_data_rl.setVisibility(View.VISIBLE);
			break;
		case R.id.activity_full_screen:
			// Full screen also hides both location icons, so location cannot be hidden from this
			// layout.
			xiao_screen.setVisibility(View.VISIBLE);
			full_screen.setVisibility(View.GONE);
			activity_xianshi_weizhi.setVisibility(View.GONE);
			activity_yincang_weizhi.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			mapView.setLayoutParams(params2);
			run_data_rl.setVisibility(View.GONE);
			break;
		case R.id.activity_xiao_screen:
			full_screen.setVisibility(View.VISIBLE);
			xiao_screen.setVisibility(View.GONE);
			activity_yincang_weizhi.setVisibility(View.VISIBLE);
			float pxHeight3 = ScreenUtils.dp2px(this, 326);
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) pxHeight3);
			mapView.setLayoutParams(params3);
			run_data_rl.setVisibility(View.VISIBLE);

			break;
		case R.id.jilu_share_btn:
			// 显示分享菜单
			jilu_share_btn.setVisibility(View.GONE);
			sharePopupWindow = new SharePopupWindow(JiluActivity.this,
					new CallBackPostDetailListener() {
						@Override
						public void onclick(View v) {
							switch (v.getId()) {
							case R.id.share_weibo:
								// The flag argument is 1 only for the two WeChat targets, which
								// makes showShare mark the share as a web page. The isWeiBo
								// argument is 1 only for Weibo, which appends the link to the
								// text.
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
								sharePopupWindow.dismiss();
								jilu_share_btn.setVisibility(View.VISIBLE);
								break;
							default:
								break;
							}
						}
					});
			// The popup is anchored to the run data panel, at bottom centre.
			sharePopupWindow.showAtLocation((View) findViewById(R.id.run_data_rl),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Swaps the map for EyeViewJilu. It converts every point of list to screen coordinates with
	 * aMap's projection and hands them over with the step data.
	 */
	private void yinCangMap() {
		tracksList.clear();
		activity_yincang_weizhi.setVisibility(View.GONE);
		if (full_screen.getVisibility() == View.VISIBLE)
			full_screen.setVisibility(View.GONE);
		if (xiao_screen.getVisibility() == View.VISIBLE)
			xiao_screen.setVisibility(View.GONE);
		float pxHeight = ScreenUtils.dp2px(this, 326);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) pxHeight);
		mapView.setLayoutParams(params);
		mapView.setVisibility(View.GONE);
		run_data_rl.setVisibility(View.VISIBLE);
		yinsi_rl.setVisibility(View.VISIBLE);
		activity_xianshi_weizhi.setVisibility(View.VISIBLE);
		if (list != null && list.size() >= 2) {
			for (int i = 0; i < list.size() - 1; i++) {
				LatLng latLng = new LatLng(list.get(i).getLa(), list.get(i)
						.getLo());
				Projection jectionProjection = aMap.getProjection();
				Point point = jectionProjection.toScreenLocation(latLng);
				tracksList.add(point);
				// The loop stops one short, so on its last pass it also adds the final point.
				// Three points give p0 at i=0, then p1 and p2 at i=1, so tracksList always matches
				// list in size.
				if (i == list.size() - 2) {
					LatLng latLng1 = new LatLng(list.get(i + 1).getLa(), list
							.get(i + 1).getLo());
					Projection jectionProjection1 = aMap.getProjection();
					Point point1 = jectionProjection1
							.toScreenLocation(latLng1);
					tracksList.add(point1);
				}
			}
		}

		// EyeViewJilu is given data only when the route has at least two points.
		if (list != null && list.size() >= 2) {
			ev_jilu.setData(tracksList, list);
		}
	}

	/*
	 * 分享
	 */
	private void showShare(String platform, int flag, int isWeiBo) {
		// The figures are read back from the labels, so the share text carries the formatted pace.
		// The fields are empty if the data never loaded.
		String runningKm = jilu_distance.getText().toString().trim();
		String runningTime = jilu_time.getText().toString().trim();
		String runningAvg = jilu_avg_sudu.getText().toString().trim();
		String runningPeisu = jilu_peisu.getText().toString().trim();
		String runningKaluli = jilu_calories.getText().toString().trim();
		// The link carries the run id and whether the location was hidden.
		String url = Config.shareRunning + runid + "&flag=" + pingbiflag;
		ShareSDK.initSDK(this);
		Platform.ShareParams sp = new Platform.ShareParams();
		Platform weibo = ShareSDK.getPlatform(platform);
		weibo.removeAccount(true);
		// This activity receives the onComplete, onError and onCancel results for the share.
		weibo.setPlatformActionListener(this);
		sp.setImageUrl(Config.LOGON);
		sp.setTitle("我用 示例 跑了" + runningKm + "公里"); // 标题
		sp.setTitleUrl(url);
		if (isWeiBo == 0) {
			sp.setText("用时：" + runningTime + "\n" + "时速：" + runningAvg
					+ "km/h\n" + "配速：" + runningPeisu + "min/km\n" + "消耗："
					+ runningKaluli + "kcal");
		} else {
			sp.setText("用时：" + runningTime + "\n" + "时速：" + runningAvg
					+ "km/h\n" + "配速：" + runningPeisu + "min/km\n" + "消耗："
					+ runningKaluli + "kcal" + url); // 分享文本
		}
		sp.setUrl(url);
		if (flag == 1) {
			sp.setShareType(Platform.SHARE_WEBPAGE);//如果分享的是
														//网页，则必须指定这个参数
		}
		weibo.share(sp);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Like onComplete and onError, this only posts a message; the popup and toast are handled
		// in mHandler on the main thread.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mapView needs each activity lifecycle call forwarded: onCreate, onResume, onPause and
		// onDestroy.
		mapView.onDestroy();
		// A dialog still showing when its activity is destroyed leaks its window, so it is closed
		// here.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	public void showProgressDialog(String title) {
		// Each call builds a new dialog and replaces loadingDialog. Only the handler's map and
		// failure branches, or onDestroy, close it.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.custom_dialog, null);// 得到加载view
		TextView tv_title = (TextView) v.findViewById(R.id.dialog_title);
		ImageView iv_dialog = (ImageView) v.findViewById(R.id.iv_dialog);
		tv_title.setText(title);
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.load_animation);
		// 使用ImageView显示动画
		hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
		iv_dialog.startAnimation(hyperspaceJumpAnimation);
		loadingDialog = new Dialog(this, R.style.loading_dialog);// 创建自定义样式
		// Not cancelable, so Back cannot close it while the request is pending.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		loadingDialog.show();
	}


	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// The analytics pause and resume calls come in pairs, one in onPause and one in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(JiluActivity.this, PersonDataActivity.class);
		// -1 is RESULT_OK. The intent only carries the result to the caller, and the exit
		// animation is applied after finish.
		setResult(-1, intent);
		finish();
		com.welvodex.dongle.common.utils.AnimationUtils.endActivityAnim(JiluActivity.this);
	}

}
