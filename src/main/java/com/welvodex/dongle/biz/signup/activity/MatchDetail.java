/*
 * Activity screen that loads one match's details from the server and lets the user collect the
 * match, apply for it and share it. requestData sends the match id from the intent to the server,
 * and the reply comes back to the handler. A success reply fills the header, starts the sign-up
 * countdown, renders the HTML description and fills the project list, and a collect reply switches
 * the collect button state. The tab row exists twice, once in the scrolled content
 * (relIncludeCenter) and once as relTop, and onScroll keeps relTop pinned so the tabs stay
 * visible. Sharing uses ShareSDK with an image that init writes to the cache on a background
 * thread.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import com.welvodex.dongle.R;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.biz.signup.adapter.AdapterMatchDetail;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.custom.MyListView;
import com.welvodex.dongle.biz.signup.custom.MyScrollView;
import com.welvodex.dongle.biz.signup.entity.MatchDetailEntity;
import com.welvodex.dongle.biz.signup.entity.ProjectEntity;
import com.welvodex.dongle.biz.trainplan.view.SharePopupWindow;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.common.widget.CallBackPostDetailListener;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick serves every clickable view by comparing the view with the fields, and the activity
 * itself receives ShareSDK share results.
 */
public class MatchDetail extends SignUpBaseActicity implements
		View.OnClickListener, View.OnLongClickListener, MyScrollView.OnScrollListener,
		PlatformActionListener {
	/** 赛事相关 **/
	private TextView txtAttention, txtDetail;
	/**
	 * Stays disabled until a loaded reply shows the sign-up window is still open.
	 */
	private Button btnApply;
	/** 赛事类型相关控件 **/
	private LinearLayout relIncludeCenter;
	private LinearLayout relTop;
	private RelativeLayout relMatch;
	private RelativeLayout relDetail;
	/**
	 * Replaced by the parsed server reply in handleMessage; initDetailData and the click handlers
	 * read it through getMatchMap.
	 */
	private MatchDetailEntity entity = new MatchDetailEntity();
	private RelativeLayout parent_layout;
	private MyListView listView;
	private WebView webView;
	/**
	 * Created only when matchStatus is not 0, and cancelled in onDestroy.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Set in onDestroy so that network replies arriving later are ignored by the handler.
	 */
	private boolean destroyed = false;
	private MyScrollView myScrollView;
	private View vItemLine, vDetailLine;
	private TextView txtItem, txtMatchName, txtMatchPlace, txtMatchTime,
			txtMatchPeople, txtCountDown;
	private ImageView imgMatchPic;
	private PopupWindow popAttentionSucceed;// 收藏成功的popupWindow
	/**
	 * Decides which status onClick sends: 0 (cancel) when true, 1 (collect) when false;
	 * attentionSucceedMatch and attentionFailure keep it in step with the button.
	 */
	private boolean isAttentionSucceed = false;
	private AdapterMatchDetail adapter;
	/**
	 * Shared with the adapter; initDetailData appends the projects and then notifies it.
	 */
	private List<ProjectEntity> list = new ArrayList<ProjectEntity>();
	/** 包含的布局 **/
	private LinearLayout linearInclude;
	/** 分享相关的内容 **/
	private SharePopupWindow sharePopupWindow;
	/**
	 * Absolute path of the share image, or null if writing it failed; showShare reads whatever
	 * value it holds at share time.
	 */
	private String testImage;

	@Override
	protected int getContentViewId() {
		return R.layout.registration_detail;
	}

	@Override
	protected void findViewById() {
		initWidgets();
	}

	@Override
	protected void init() {
		// 准备分享用的图片
		new Thread() {
			// Runs on its own thread so that decoding the bitmap and writing the file stay off the
			// UI thread.
			public void run() {
				initImagePath();
			}

		}.start();
		// 赛事项目列表
		adapter = new AdapterMatchDetail(this, list);
		// Bound to the still empty list; rows appear once initDetailData adds the projects.
		listView.setAdapter(adapter);
		// 加载详情数据
		requestData();
	}

	/** 初始化控件 **/
	private void initWidgets() {
		parent_layout = (RelativeLayout) findViewById(R.id.parent_layout);
		imgMatchPic = (ImageView) findViewById(R.id.imgMatchPic);
		// 设置图片的大小
		DisplayMetrics dm = ActivityUtil.getScreenPixel(this);
		int width = dm.widthPixels;
		// Keeps a 75:42 aspect ratio, e.g. width 1080 gives 1080 * 42 / 75 = 604 after integer
		// division.
		int height = width * 42 / 75;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height);
		imgMatchPic.setLayoutParams(params);

		/** 下面两个控件的父容器自定义控件 **/
		linearInclude = (LinearLayout) findViewById(R.id.linearInclude);
		txtAttention = (TextView) linearInclude.findViewById(R.id.txtAttention);
		// Enabled only in initDetailData, so a click can't send a request before the match id has
		// loaded.
		txtAttention.setEnabled(false);
		txtAttention.setOnClickListener(this);
		btnApply = (Button) linearInclude.findViewById(R.id.btnApply);
		btnApply.setEnabled(false);
		btnApply.setOnClickListener(this);

		myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
		myScrollView.setOnScrollListener(this);
		myScrollView.smoothScrollTo(0, 0);

		/** 选项卡相关控件 **/
		relIncludeCenter = (LinearLayout) findViewById(R.id.relIncludeCenter);
		// The block below reassigns these fields to the copies inside relTop, so onClick's
		// identity checks and the tab restyling apply to those views; the listeners set here stay
		// attached to the in-content copy.
		vItemLine = relIncludeCenter.findViewById(R.id.vItemLine);
		vDetailLine = relIncludeCenter.findViewById(R.id.vDetailLine);
		relMatch = (RelativeLayout) relIncludeCenter.findViewById(R.id.relMatch);
		relMatch.setOnClickListener(this);
		relDetail = (RelativeLayout) relIncludeCenter.findViewById(R.id.relDetail);
		relDetail.setOnClickListener(this);
		txtItem = (TextView) relIncludeCenter.findViewById(R.id.txtItem);
		txtDetail = (TextView) relIncludeCenter.findViewById(R.id.txtDetail);

		// The pinned copy of the tab row, placed by onScroll.
		relTop = (LinearLayout) findViewById(R.id.relTop);
		vItemLine = relTop.findViewById(R.id.vItemLine);
		vDetailLine = relTop.findViewById(R.id.vDetailLine);
		relMatch = (RelativeLayout) relTop.findViewById(R.id.relMatch);
		relMatch.setOnClickListener(this);
		relDetail = (RelativeLayout) relTop.findViewById(R.id.relDetail);
		relDetail.setOnClickListener(this);
		txtItem = (TextView) relTop.findViewById(R.id.txtItem);
		txtDetail = (TextView) relTop.findViewById(R.id.txtDetail);

		txtMatchName = (TextView) findViewById(R.id.txtMatchName);
		txtMatchPlace = (TextView) findViewById(R.id.txtMatchPlace);
		txtMatchTime = (TextView) findViewById(R.id.txtMatchTime);
		txtMatchPeople = (TextView) findViewById(R.id.txtMatchPeople);
		txtCountDown = (TextView) findViewById(R.id.txtCountDown);
		webView = (WebView) findViewById(R.id.webView);
		// onLongClick returns true, which consumes long presses so the WebView's default
		// long-press handling doesn't run.
		webView.setOnLongClickListener(this);
		listView = (MyListView) findViewById(R.id.detailList);
		listView.setDivider(getResources().getDrawable(R.drawable.line));
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		// A layout pass puts relTop back at its layout position, so the pinned offset is applied
		// again after every global layout.
		parent_layout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						onScroll(myScrollView.getScrollY());
					}
				});
	}

	/** 给详情赋值 **/
	private void initDetailData() {
		// 赋值标题
		StringBuffer titleBuffer = new StringBuffer();
		// Title is the match type followed by a fixed suffix, with the share icon on the right.
		titleBuffer.append(entity.getMatchMap().getMatchType()).append("-赛事信息");
		initTitle(true, titleBuffer.toString(), R.drawable.share, null);

		// 赋值图片
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defaultbb)
				.showImageOnFail(R.drawable.defaultbb).build();
		ImageLoader.getInstance().displayImage(
				entity.getMatchMap().getThemeChart(), imgMatchPic, options);

		txtMatchName.setText(entity.getMatchMap().getShortName());
		// Appends the address to the label's existing text, so each run of initDetailData adds it
		// again.
		txtMatchPlace.setText(txtMatchPlace.getText().toString()
				.concat(entity.getMatchMap().getDetailAddress()));
		// Start and end times arrive as millisecond strings; a non-numeric value makes
		// Long.parseLong throw NumberFormatException.
		String startTime = DateUtil.getDate(
				Long.parseLong(entity.getMatchMap().getMatchStartTime()),
				"MM月dd日");
		String endTime = DateUtil.getDate(
				Long.parseLong(entity.getMatchMap().getMatchEndTime()),
				"MM月dd日");
		Log.i("MatchDetail", "startDate :" + startTime);
		Log.i("MatchDetail", "endDate :" + endTime);
		DateUtil.compareTime(
				DateUtil.subTime(DateUtil.convert(entity.getMatchMap()
						.getMatchStartTime())),
				DateUtil.subTime(DateUtil.convert(entity.getMatchMap()
						.getMatchEndTime())), "~");
		txtMatchTime.setText(startTime + "~" + endTime);
		// A non-empty count is parsed and formatted with numberStyle; otherwise a null count
		// appends nothing and an empty one is appended as is.
		if (!StringUtil.isEmpty(entity.getMatchMap().getMatchedCount())) {// 格式化报名人数
			txtMatchPeople.setText(txtMatchPeople.getText().toString()
					.concat(DateUtil.numberStyle(Long.parseLong(entity
							.getMatchMap().getMatchedCount()))));
		} else {
			txtMatchPeople.setText(txtMatchPeople.getText().toString()
					.concat(entity.getMatchMap().getMatchedCount() == null ? ""
							: entity.getMatchMap().getMatchedCount()));
		}
		// 开始倒计时的时间要判断是备战中还是已经完成备战
		if (Integer.parseInt(entity.getMatchStatus()) == 0) {// 备战还未完成,准备倒计时
			// Status 0 means the match is still in preparation: the button is dimmed and disabled,
			// and no timer starts.
			txtCountDown.setText("筹备中");
			btnApply.setEnabled(false);
			btnApply.setAlpha(0.3f);
			btnApply.setBackgroundResource(R.drawable.btnwhiterectangle);
		} else {// 准备完成,开始倒计时
			// Both values come from the server in epoch milliseconds, so the device clock doesn't
			// matter; e.g. end 1,000,000 and now 940,000 give 60,000 ms, about 60 one-second
			// ticks.
			long ms = Long.parseLong(entity.getMatchMap().getSingupEndTime())
					- Long.parseLong(entity.getMatchMap().getNowTime());
			// When ms is 0 or negative the button stays disabled, and CountDownTimer.start calls
			// onFinish at once, which shows the ended text.
			if (ms > 0) {
				btnApply.setEnabled(true);
			}
			countDownTimer = new CountDownTimer(ms, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					String day = DateUtil.countDown(millisUntilFinished);
					// Tick text is the apply-time label, a newline, then the remaining time as
					// formatted by DateUtil.countDown.
					txtCountDown.setText(getResources().getString(
							R.string.detail_applytime).concat("\n").concat(day));
				}

				@Override
				public void onFinish() {
					// Same dimmed, disabled look as the preparation case.
					btnApply.setEnabled(false);
					btnApply.setAlpha(0.3f);
					btnApply.setBackgroundResource(R.drawable.btnwhiterectangle);
					txtCountDown.setText("报名已结束");
				}
			};
			countDownTimer.start();
		}

		// 详情
		String text = "<style type='text/css'> body{color:white}</style>";
		// The prepended style makes body text white, since the WebView background is made
		// transparent below.
		text = text.concat(entity.getMatchMap().getMatchDetail());
		webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setBackgroundColor(0); // 设置背景色
		webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
		webView.setWebChromeClient(new WebChromeClient());
		// 关注
		txtAttention.setEnabled(true);

		// Flag 1 means the user has already collected this match; the button switches state
		// without showing the success popup.
		if (entity.getCollectionFlag() == 1) {
			attentionSucceedMatch();
			isAttentionSucceed = true;
			Log.e("entity.getCollectionFlag()",
					"" + entity.getCollectionFlag());
		}
		// addAll appends, so a second successful reply would list the projects twice.
		list.addAll(entity.getProjectListMap());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds a menu popup with the back item hidden and a share item that closes the menu and
	 * opens the share panel.
	 */
	private PopupWindow initMorePopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.registration_detailmore_pop, null);
		TextView txtBackIndex = (TextView) contentView
				.findViewById(R.id.txtBackIndex);
		txtBackIndex.setVisibility(View.GONE);
		TextView txtShareMatch = (TextView) contentView
				.findViewById(R.id.txtShareMatch);
		final PopupWindow pop = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pop.setTouchable(true);
		// An empty background drawable lets the popup close on outside touches and the back key.
		pop.setBackgroundDrawable(new BitmapDrawable());

		txtShareMatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				shareMatch(v);

			}
		});

		return pop;
	}

	private PopupWindow initAttentionPopup() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.registration_attentionedpop, null);
		// Square popup half the screen width wide, e.g. 1080 px gives 540 x 540.
		int width = getWindowManager().getDefaultDisplay().getWidth() / 2;
		popAttentionSucceed = new PopupWindow(contentView, width, width);
		popAttentionSucceed.setBackgroundDrawable(new BitmapDrawable());
		// Sets the collected state again whenever the popup is built.
		attentionSucceedMatch();

		return popAttentionSucceed;
	}

	private PopupWindow initStatement() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.registration_matchstatement, null);
		final PopupWindow pop;
		Button btnAgree = (Button) contentView.findViewById(R.id.btnAgree);

		WebView webViewState = (WebView) contentView
				.findViewById(R.id.webViewState);
		// 宣言
		String cssText = "<style type='text/css'> body{color:white}</style>";
		String htmlText = "";
		if (entity != null) {
			htmlText = cssText.concat(entity.getMatchMap().getMatchState());
		}
		SpannableString span = new SpannableString(htmlText);
		span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, htmlText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		webViewState.loadDataWithBaseURL(null, span.toString(), "text/html",
				"utf-8", null);
		webViewState.getSettings().setJavaScriptEnabled(true);
		webViewState.getSettings().setDefaultTextEncodingName("UTF-8");
		webViewState.setBackgroundColor(0); // 设置背景色
		webViewState.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
		webViewState.setWebChromeClient(new WebChromeClient());
		pop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The constructor used leaves the window unfocusable; focus lets the back key and outside
		// taps close it.
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		// 点击弹出个人项目选择界面
		btnAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agreeing closes the statement and passes the whole entity, serialized under
				// "data", to ProjectSelectActivity.
				pop.dismiss();
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", entity);
				ActivityUtil.startActivity(MatchDetail.this,
						ProjectSelectActivity.class, bundle);
			}
		});
		return pop;
	}

	private void showMorePop(PopupWindow pop, View v) {
		// Offsets come from dimension resources, truncated to whole pixels by the cast.
		pop.showAsDropDown(v,
				(int) getResources().getDimension(R.dimen.detail_pop_xoff),
				(int) getResources().getDimension(R.dimen.detail_pop_yoff));
	}

	private void showAttentionedPop(PopupWindow pop) {
		// With showAtLocation the anchor only supplies the window token; the popup is centered in
		// that window.
		pop.showAtLocation(txtAttention, Gravity.CENTER, 0, 0);
	}

	private void showMatchStatement(PopupWindow pop) {
		pop.showAtLocation(btnApply, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// A view matches only if it is the same object that the fields hold.
		if (v == txtAttention) {// 添加或取消关注
			if (isAttentionSucceed) {
				// The toast appears right away, but the button changes only when the handler gets
				// the server's reply.
				collectMatch(0, entity.getMatchMap().getId(), AppCtx.uid);
				Toast.makeText(this, "您竟然不收藏我了！！！", Toast.LENGTH_SHORT).show();
			} else {
				collectMatch(1, entity.getMatchMap().getId(), AppCtx.uid);
			}
		} else if (v == relMatch) { // 赛事项目点击事件
			// Tabs toggle between the project list and the description WebView, with the active
			// label in yellow.
			vItemLine.setVisibility(View.VISIBLE);
			vDetailLine.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			txtItem.setTextColor(getResources().getColor(R.color.yellow));
			txtDetail.setTextColor(getResources().getColor(R.color.white));
		} else if (v == relDetail) { // 赛事详情点击事件
			vItemLine.setVisibility(View.INVISIBLE);
			vDetailLine.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			txtItem.setTextColor(getResources().getColor(R.color.white));
			txtDetail.setTextColor(getResources().getColor(R.color.yellow));
		} else if (v == btnApply) {
			// A new statement popup is built on each tap, so it always shows the current entity's
			// text.
			showMatchStatement(initStatement());
		}
	}

	/*** 状态改为已关注 ***/
	private void attentionSucceedMatch() {
		// Shared by the initial load and a successful collect reply.
		isAttentionSucceed = true;
		txtAttention.setText(getResources()
				.getString(R.string.detail_attention));
		Drawable topDrawable = getResources().getDrawable(
				R.drawable.attention_yes);
		// setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
		// minimum size; the first slot is the left one.
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		txtAttention.setCompoundDrawables(topDrawable, null, null, null);
	}

	/*** 状态改为未关注 ***/
	private void attentionFailure() {
		isAttentionSucceed = false;
		txtAttention.setText(getResources().getString(
				R.string.detail_notattention));
		Drawable topDrawable = getResources()
				.getDrawable(R.drawable.attention_add);
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		txtAttention.setCompoundDrawables(topDrawable, null, null, null);
	}

	/**
	 * 收藏取消赛事
	 * 
	 * @param collectState
	 *            标示，0：取消收藏，1：收藏
	 * @param matchId
	 *            赛事Id
	 * @param uid
	 *            用户Id
	 */
	private void collectMatch(int collectState, String matchId, String uid) {
		RequestParams params = new RequestParams();
		params.put("matchId", matchId);
		params.put("uid", uid);
		params.put("status", collectState);
		// The sign string is the match id followed by the user id, e.g. "12" and "7" give "127"; a
		// null id makes concat throw NullPointerException.
		String signString = matchId.concat(uid);
		String url = UrlHosts.getHttpMainAddress().concat(
				InterfaceRoute.COLLECT);
		// The handler's 30000 branch is the one that reads a collect result string.
		RequestData
				.collectEncryptRequest(this, signString, params, url, handler);
	}

	private void showAttentionSucceed() {
		// A new popup each time; the field keeps only the latest one, which onDestroy dismisses.
		final PopupWindow pop = initAttentionPopup();
		showAttentionedPop(pop);
		// Runs on the main thread after 2000 ms and closes this particular popup.
		handler.postDelayed(new Runnable() {// 采用handler,2秒后pop消失
					public void run() {
						pop.dismiss();
					}
				}, 2000);

	}

	/** 获取数据 **/
	private void requestData() {
		// Closed at the top of handleMessage, before the destroyed check.
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		RequestParams params = new RequestParams();
		// The intent extra key is "macthId"; callers must use the same key, and a missing extra
		// makes the concat below throw NullPointerException.
		params.put("matchId", getIntent().getStringExtra("macthId"));
		params.put("uid", AppCtx.uid);
		String signString = getIntent().getStringExtra("macthId").concat(
				AppCtx.uid);

		String url = UrlHosts.getHttpMainAddress().concat(
				InterfaceRoute.MATCHDETAIL);
		// The reply is parsed into MatchDetailEntity and delivered to the handler.
		RequestData.encryptRequest(this, signString, params, url,
				MatchDetailEntity.class, handler);
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages are handled on the
	 * UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoadingDialog.dismissLoadingDialog();
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			// msg.obj is the parsed MatchDetailEntity.
			case 10000:// 接收成功的消息
				entity = (MatchDetailEntity) msg.obj;
				initDetailData();
				break;
			case 0:// 接收失败的消息
				Toast.makeText(MatchDetail.this, "加载失败", Toast.LENGTH_SHORT)
						.show();
				break;
			// msg.obj is a result string; only the exact success text counts as collected, and
			// anything else is handled as a cancel.
			case 30000:
				String doneType = (String) msg.obj;
				if (doneType.equals("收藏成功")) {// 收藏成功
					attentionSucceedMatch();
					showAttentionSucceed();
				} else {// 取消成功
					attentionFailure();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onClickTitleRight(View view) {
		// The title bar's right button, the share icon set in initDetailData, opens the share
		// panel.
		shareMatch(view);
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy so any later handler message returns without touching views.
		destroyed = true;
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		if (popAttentionSucceed != null) {
			popAttentionSucceed.dismiss();
		}
	}

	@Override
	public void onScroll(int scroll) {
		// relTop is placed at the larger of the scroll offset and the in-content row's top; e.g.
		// with that row at 600, scroll 200 gives 600 so relTop covers the row, and scroll 900
		// gives 900 so it follows the offset and stays at the top edge.
		int relIncludeCenterTop = Math.max(scroll, relIncludeCenter.getTop());
		relTop.layout(0, relIncludeCenterTop, relIncludeCenter.getWidth(),
				relIncludeCenterTop + relIncludeCenter.getHeight());
	}

	// 分享界面
	private void shareMatch(final View v) {
		// Maps the four button ids to platform names; any other id only closes the panel.
		sharePopupWindow = new SharePopupWindow(this,
				new CallBackPostDetailListener() {

					@Override
					public void onclick(View view) {
						int id = view.getId();
						if (id == R.id.share_weibo) {
							showShare(SinaWeibo.NAME);
						} else if (id == R.id.share_qq) {
							showShare(QQ.NAME);
						} else if (id == R.id.share_weixin) {
							showShare(Wechat.NAME);
						} else if (id == R.id.share_pengyouquan) {
							showShare(WechatMoments.NAME);
						}
						sharePopupWindow.dismiss();

					}
				});
		// Shown at the bottom of the window that holds the clicked view.
		sharePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	// 把分享用的图片写入缓存目录
	private void initImagePath() {
		try {
			// Fully qualified because this class imports the app's own R.
			String cachePath = com.mob.tools.utils.R.getCachePath(this, null);
			testImage = cachePath + FILE_NAME;
			File file = new File(testImage);
			// An existing file is reused as is; only a missing file is written, as a JPEG at
			// quality 100.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_dongle);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			// On any failure the path is cleared, so sharing goes on without an image path.
			t.printStackTrace();
			testImage = null;
		}
	}

	// 分享赛事
	private void showShare(String platName) {
		ShareSDK.initSDK(this);
		Platform.ShareParams sp = new Platform.ShareParams();
		String url2 = UrlHosts.getHttpMainAddress() + "/share/do/share.jsp";
		// The link is the host plus the share page with the match id, e.g. id "5" gives host +
		// "/share/do/share.jsp?matchId=5"; for Weibo the short name is prefixed.
		String point = url2 + "?" + "matchId="
				+ getIntent().getStringExtra("macthId");
		// The default text type is replaced by webpage for each of the four names the share panel
		// can send.
		sp.setShareType(Platform.SHARE_TEXT);
		if (platName.equals("Wechat")) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
		} else if (platName.equals("WechatMoments")) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
		} else if (platName.equals("SinaWeibo")) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
			point = entity.getMatchMap().getShortName() + point;
		} else if (platName.equals("QQ")) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}
		Platform platform = ShareSDK.getPlatform(platName);
		platform.SSOSetting(false);
		platform.removeAccount(true);
		// Share results come back to onComplete, onError and onCancel on this activity.
		platform.setPlatformActionListener(this);
		sp.setTitle(getString(R.string.app_name));
		sp.setTitleUrl(point);
		sp.setText(point);
		// May be null when the image couldn't be written.
		sp.imagePath = testImage;
		sp.setUrl(point);
		platform.share(sp);
	}

	/**
	 * Starts with a slash because it is appended directly to the cache path.
	 */
	private static final String FILE_NAME = "/pic_lovely_cats.jpg";

	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	@Override
	public void onComplete(Platform platform, int code,
			HashMap<String, Object> arg2) {
		// A successful share only shows a toast; onCancel and onError do nothing.
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

}
