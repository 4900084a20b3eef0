/*
 * Shows the review result of a sign-up order and lets the user pay for it. init takes the order
 * entity and a status code from the intent, and initData fetches the order detail by order id. The
 * handler fills the match, project, applicant and order views from that reply and maps the status
 * code to a label. The pay row is enabled only for orders whose own status is "6" with pay flag
 * "1", and clicking it offers WeChat or Alipay in a dialog. Success with either payment opens
 * SignUpSuccessActivity with the loaded detail and closes this screen, and a refreshed order
 * number arriving as message 11 also starts WeChat payment.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.adapter.ExamApplicantAdapter;
import com.welvodex.dongle.biz.signup.custom.LoadingDialog;
import com.welvodex.dongle.biz.signup.custom.ScrollListView;
import com.welvodex.dongle.biz.signup.entity.ApplicantFormEntity;
import com.welvodex.dongle.biz.signup.entity.OrderDetailEntity;
import com.welvodex.dongle.biz.signup.entity.RegistrationListEntity;
import com.welvodex.dongle.biz.signup.pay.wxpay.Constants;
import com.welvodex.dongle.biz.signup.pay.wxpay.Pay;
import com.welvodex.dongle.common.utils.ActivityUtil;
import com.welvodex.dongle.common.utils.DateUtil;
import com.welvodex.dongle.common.utils.DialogUtils;
import com.welvodex.dongle.common.utils.RequestData;
import com.welvodex.dongle.common.utils.StringUtil;
import com.welvodex.dongle.net.config.InterfaceRoute;
import com.welvodex.dongle.net.config.UrlHosts;
import com.loopj.android.http.RequestParams;

/**
 * 审核结果界面
 * @ClassName: ExamResultActiviy
 */
public class ExamResultActiviy extends SignUpBaseActicity {

	private LinearLayout llPay;
	private TextView tvMatchName,tvMatchTime,tvMatchLocation,tvPhysical,
	tvProjectName,tvProjectIntro,tvCharge,tvOrderName,tvOrderMobile,
	tvTotalPrice,tvTotalNum,tvPay,tvName,tvNum;
	private ScrollListView lvApplicant;
	private ExamApplicantAdapter adapter;
	private ApplicantFormEntity entity;
	private OrderDetailEntity detailEntity;
	/**
	 * status is the intent's code used for the label; statusStr keeps its last value when a code
	 * matches no case.
	 */
	private String status,statusStr;
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_exam_result;
	}

	@Override
	protected void findViewById() {
		lvApplicant = (ScrollListView) findViewById(R.id.lv_applicant_listview);
		lvApplicant.setSelector(android.R.color.transparent);
		llPay = (LinearLayout) findViewById(R.id.layout_pay);
		tvMatchName = (TextView) findViewById(R.id.tv_match_name);
		tvMatchTime = (TextView) findViewById(R.id.tv_match_time);
		tvMatchLocation = (TextView) findViewById(R.id.tv_match_location);
		tvPhysical = (TextView) findViewById(R.id.tv_physical);
		tvProjectName = (TextView) findViewById(R.id.tv_project_name);
		tvProjectIntro = (TextView) findViewById(R.id.tv_project_intro);
		tvCharge = (TextView) findViewById(R.id.tv_charge);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvNum = (TextView) findViewById(R.id.tv_num);
		tvOrderName = (TextView) findViewById(R.id.tv_order_name);
		tvOrderMobile = (TextView) findViewById(R.id.tv_order_mobile);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		tvTotalNum = (TextView) findViewById(R.id.tv_total_num);
		tvPay = (TextView) findViewById(R.id.tv_pay);
		tvCharge.setTypeface(tf);
		tvTotalPrice.setTypeface(tf);
	}

	@Override
	protected void init() {
		initTitle("审核结果");
		try {
			entity = (ApplicantFormEntity) getIntent().getExtras().getSerializable("order");
			// The caller supplies the order under "order" and its status code under "status"; a
			// failure here is only logged.
			status = getIntent().getStringExtra("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initData();
	}
	
	private void initData() {
		LoadingDialog.showLoadingDialog(this, "正在加载...");
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.UPDATE_ORDER_INFO_URL;
		RequestParams params = new RequestParams();
		params.put("orderId", entity.getId());
		// The reply is parsed into OrderDetailEntity and delivered as what 10.
		RequestData.autoParseRequest(this, entity.getId(), params, url, OrderDetailEntity.class, handler,10);
	}
	
	private Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			LoadingDialog.dismissLoadingDialog();
			switch (msg.what) {
			case 10:
				try {
					// Any exception while filling the views, such as a missing part of the detail
					// or an unparsable number, lands in the catch below.
					detailEntity = (OrderDetailEntity) msg.obj;
					RegistrationListEntity match = detailEntity.getMatch();
					tvMatchName.setText(match.getName());
					// Match times are parsed as numbers and formatted to month and day, so a
					// one-day match shows a single date and a longer one shows start~end.
					String startTime = DateUtil.getDateTime(Long.parseLong(match.getMatchStartTime()), "MM月dd日");
					String endTime = DateUtil.getDateTime(Long.parseLong(match.getMatchEndTime()), "MM月dd日");
					if(startTime.equals(endTime)){
						tvMatchTime.setText("比赛时间："+startTime);
					}else{
						tvMatchTime.setText("比赛时间："+startTime+"~"+endTime);
					}
					tvMatchLocation.setText("比赛地点："+ match.getDetailAddress());
					tvPhysical.setText("項目简介："+ detailEntity.getProject().getIntroduction());
					String name = detailEntity.getProject().getName();
					// A name with a full-width bracket is split into name and note. "Run（Kids）"
					// splits into "Run" and "Kids）", the last character is dropped, and the views
					// show "Run" and "(Kids)".
					if(name.contains("（")){
						String substring = name.split("\\（")[1];
						String sub = substring.substring(0, substring.length()-1);
						tvProjectName.setText(name.split("\\（")[0]);
						tvProjectIntro.setText("("+sub+")");
						tvName.setText(name.split("\\（")[0]);
					}else{
						tvProjectName.setText(name);
						tvName.setText(detailEntity.getProject().getName());
					}
					tvCharge.setText(detailEntity.getOrder().getMoney());
					// The signup form list is preferred and the member form list is used only when
					// it is null; the same choice decides tvTotalNum below.
					if(detailEntity.getOrderSignupFormList()!=null){
						tvNum.setText("("+detailEntity.getOrderSignupFormList().size()+")");
						adapter = new ExamApplicantAdapter(ExamResultActiviy.this, detailEntity.getOrderSignupFormList());
					}else{
						tvNum.setText("("+detailEntity.getOrderMemberFormList().size()+")");
						adapter = new ExamApplicantAdapter(ExamResultActiviy.this, detailEntity.getOrderMemberFormList());
					}
					adapter.setShowStatus(false);
					lvApplicant.setAdapter(adapter);
					tvOrderName.setText(detailEntity.getOrder().getOrderUserName());
					tvOrderMobile.setText(detailEntity.getOrder().getOrderUserMobile());
					tvTotalPrice.setText(detailEntity.getOrder().getMoney());
					// Maps the intent's status code to a label. Code 6 further depends on the
					// order's pay flag "0", "1" or "2", and an empty or other flag leaves
					// statusStr as it was.
					switch (Integer.parseInt(status)) {
					case 0:
						statusStr = "待审核";
						break;
					case 1:
						statusStr = "审核通过";
						break;
					case 2:
						statusStr = "审核未通过";
						break;
					case 3:
						statusStr = "未抽签";
						break;
					case 4:
						statusStr = "未中签";
						break;
					case 5:
						statusStr = "已中签";
						break;
					case 6:
						String payStatus = entity.getPayStatusFlag();
						if(!StringUtil.isEmpty(payStatus)){
							if(payStatus.equals("0")){
								statusStr = "等待支付";
							}else if(payStatus.equals("1")){
								statusStr = "支付费用";
							}else if(payStatus.equals("2")){
								statusStr = "支付过期";
							}
						}
						break;
					case 7:
						statusStr = "已支付";
						break;
					case 8:
						statusStr = "支付逾期";
						break;
					case 9:
						statusStr = "退款中";
						break;
					case 10:
						statusStr = "已退款";
						break;
					case 11:
						statusStr = "退款失败";
						break;
					case 12:
						statusStr = "完成";
						break;
					default:
						break;
					}
					llPay.setVisibility(View.VISIBLE);
					tvPay.setText(statusStr);
					// Payability is checked on the order entity's own status and flag, not on the
					// status extra used for the label. Only when both match is the row enabled,
					// drawn yellow and given the applicant count.
					if(entity.getStatus().equals("6") && entity.getPayStatusFlag().equals("1")){
						llPay.setEnabled(true);
						llPay.setBackgroundResource(R.drawable.ic_yellow_frame);
						tvPay.setTextColor(Color.parseColor("#E9CA17"));
						if(detailEntity.getOrderSignupFormList()!=null){
							tvTotalNum.setText("("+detailEntity.getOrderSignupFormList().size()+")");
						}else{
							tvTotalNum.setText("("+detailEntity.getOrderMemberFormList().size()+")");
						}
					}else{
						// Otherwise the row stays visible but disabled and grey, with the count
						// cleared.
						llPay.setEnabled(false);
						llPay.setBackgroundResource(R.drawable.ic_grey_frame);
						tvPay.setTextColor(Color.parseColor("#9B9B9B"));
						tvTotalNum.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// When the reply object is a String, it is shown as the error text.
					if (msg.obj instanceof String) {
						Toast.makeText(ExamResultActiviy.this, (String)msg.obj, Toast.LENGTH_LONG).show();
					}
				}
				break;
			// Reply from refreshOrder: the raw string is taken as the new order number and set on
			// entity before WeChat payment starts.
			case 11:
				String newOrderSn = (String) msg.obj;
				entity.setSn(newOrderSn);
				startWeiXinPay();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void setListeners() {
		llPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_pay:
			// The dialog's callbacks pick the payment channel, and both pay for the same entity.
			DialogUtils.alertPayMethod(this, new DialogUtils.PayCallBack() {
				
				@Override
				public void onWXPay() {
					startWeiXinPay();
				}
				
				@Override
				public void onAlipay() {
					alipay();
				}
			});
			break;

		default:
			break;
		}
	}
	
	//微信支付
	private void weixinpay() {
		// The refreshed order number arrives as message 11, and that branch then starts WeChat
		// payment.
		refreshOrder();//刷新订单再获取信息
	}
	
	private void startWeiXinPay() {
		Constants.APP_ID = "YOUR_WX_APP_ID";
		Constants.MCH_ID = "YOUR_WX_MCH_ID";
		Constants.API_KEY = "YOUR_WX_API_KEY";
		// On success the loaded detail is handed to SignUpSuccessActivity and this screen
		// finishes.
		Pay.getInstance(this).pay(entity, new Pay.IPayCallback() {
			
			@Override
			public void onSuccess() {
				Bundle data = new Bundle();
				data.putSerializable("orderDetail", detailEntity);
				ActivityUtil.startActivity(ExamResultActiviy.this, SignUpSuccessActivity.class, data);
				finish();
			}
			
			@Override
			public void onFailure(String info) {

			}
			
			@Override
			public void onConfirm() {
				
			}
		});
	}
	
	private void refreshOrder() {
		String url = UrlHosts.getHttpMainAddress() + InterfaceRoute.REFRESH_ORDER_URL;
		RequestParams params = new RequestParams();
		params.put("orderId", entity.getId());
		// The reply is passed unparsed as message 11, carrying the new order number.
		RequestData.notParseRequest(this, entity.getId(), params, url, handler, 11);
	}
	
	//支付宝支付
	private void alipay() {
		// Alipay is started with the same order entity, and its success follows the same path as
		// WeChat payment.
		com.welvodex.dongle.biz.signup.pay.alipay.Pay.getInstance().start(this, entity,
				new com.welvodex.dongle.biz.signup.pay.alipay.Pay.IPayCallback() {
			
			@Override
			public void onSuccess() {
				Bundle data = new Bundle();
				data.putSerializable("orderDetail", detailEntity);
				ActivityUtil.startActivity(ExamResultActiviy.this, SignUpSuccessActivity.class, data);
				finish();
			}
			
			@Override
			public void onFailure(String info) {

			}
			
			@Override
			public void onConfirm() {
				
			}
		});
	}
	
}
