/*
 * Pays an order through the WeChat SDK in two steps. First, a worker thread posts a signed XML
 * unified order, built from the BaseOrder and the Constants credentials, and reads prepay_id from
 * the reply. Then the main thread builds a PayReq, signs its six fields and sends it to the WeChat
 * app. Both signatures use the same MD5 scheme over a sorted map, which is why every parameter
 * goes into a TreeMap. onConfirm only means the request was handed over. The client checks and a
 * missing prepay id each end in a toast and onFailure.
 */
package com.welvodex.dongle.biz.signup.pay.wxpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvodex.dongle.biz.signup.pay.BaseOrder;
import com.welvodex.dongle.common.utils.UserInfoConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 微信支付：用 Constants 的 APP_ID、MCH_ID、API_KEY 按 BaseOrder 下统一订单得到预支付ID，再把签好名的
 * PayReq 交给微信客户端；支付结果由微信回到 WXPayEntryActivity。手机上没有微信或版本不支持支付时不发起
 * 支付，按未支付回调 onFailure。
 */
public class Pay {
	private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
	private static Pay instance;
	/**
	 * The application context, so the shared instance does not hold an Activity. It is used for
	 * toasts.
	 */
	private final Context context;
	private final IWXAPI api;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Pay(Context context) {
		this.context = context;
		this.api = WXAPIFactory.createWXAPI(context, null);
	}

	/**
	 * The context from the first call is the one kept; later arguments are ignored.
	 */
	public static synchronized Pay getInstance(Context context) {
		if (instance == null) {
			instance = new Pay(context.getApplicationContext());
		}
		return instance;
	}

	public void pay(final BaseOrder order, final IPayCallback callback) {
		// Registered on every pay call, before the install and version checks.
		api.registerApp(Constants.APP_ID);
		if (!api.isWXAppInstalled()) {
			failure(callback, "请先安装微信客户端");
			return;
		}
		// Compares the API level the installed app supports with the minimum the SDK requires for
		// payment.
		if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
			failure(callback, "当前微信版本不支持支付");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// Runs off the main thread because it does network I/O. Null stands for any
				// network, HTTP or parse failure.
				final String prepayId = getPrepayId(order);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (prepayId == null) {
							failure(callback, "获取微信订单失败");
							return;
						}
						PayReq req = new PayReq();
						req.appId = Constants.APP_ID;
						req.partnerId = Constants.MCH_ID;
						req.prepayId = prepayId;
						req.packageValue = "Sign=WXPay";
						req.nonceStr = nonce();
						// Seconds, not milliseconds: 1234567 ms becomes "1234".
						req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
						// Keys are the lower-case names the signature covers, not the PayReq field
						// names. TreeMap sorts them alphabetically, as sign() expects.
						Map<String, String> signParams = new TreeMap<String, String>();
						signParams.put("appid", req.appId);
						signParams.put("noncestr", req.nonceStr);
						signParams.put("package", req.packageValue);
						signParams.put("partnerid", req.partnerId);
						signParams.put("prepayid", req.prepayId);
						signParams.put("timestamp", req.timeStamp);
						req.sign = sign(signParams);
						// 支付结果由微信回到 WXPayEntryActivity，这里只表示已交给微信
						if (api.sendReq(req)) {
							callback.onConfirm();
						} else {
							failure(callback, "无法打开微信支付");
						}
					}
				});
			}
		}.start();
	}

	private void failure(IPayCallback callback, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		callback.onFailure(info);
	}

	/**
	 * 统一下单，返回 prepay_id；失败返回 null
	 */
	private String getPrepayId(BaseOrder order) {
		// TreeMap keeps keys in ascending order, so the signed string and the XML body both list
		// parameters alphabetically.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", Constants.APP_ID);
		params.put("body", order.getTitle());
		params.put("mch_id", Constants.MCH_ID);
		params.put("nonce_str", nonce());
		params.put("notify_url", order.getWXPayNotifyUrl());
		params.put("out_trade_no", order.getOrderNo());
		// When null, spbill_create_ip is left out entirely, so it appears in neither the signed
		// string nor the XML.
		if (order.getSpbillCreateIp() != null) {
			params.put("spbill_create_ip", order.getSpbillCreateIp());
		}
		params.put("total_fee", String.valueOf(order.getWXTotalFee()));
		params.put("trade_type", "APP");
		// The signature is computed before it is put into the map, so it covers every other
		// parameter. After this put, the XML carries it too.
		params.put("sign", sign(params));
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Each value goes into a CDATA section, so characters such as & or < in the title do
			// not break the XML.
			xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
					.append("]]></").append(e.getKey()).append('>');
		}
		xml.append("</xml>");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(UNIFIED_ORDER_URL).openConnection();
			conn.setDoOutput(true);
			// 15-second connect and read timeouts limit how long the worker thread can wait.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			OutputStream out = conn.getOutputStream();
			out.write(xml.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The loop ends when read returns -1 at end of stream. It returns 0 only for a
			// zero-length buffer, which this is not.
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			in.close();
			// Decodes the body as UTF-8 and returns the text of the first prepay_id element, or
			// null when the reply has none.
			return readTag(body.toString("UTF-8"), "prepay_id");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String readTag(String xml, String tag) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		// Walks the events until the first start tag named tag. nextText returns its text content,
		// CDATA included.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
				return parser.nextText();
			}
		}
		return null;
	}

	/**
	 * MD5 of "k1=v1&k2=v2...&key=API_KEY" (keys sorted), upper case.
	 */
	private static String sign(Map<String, String> sorted) {
		// Example: {appid=a, body=b} gives "appid=a&body=b&key=" followed by API_KEY, and the MD5
		// hex of that is upper-cased. Values are appended as they are, so a null value becomes the
		// text "null".
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(Constants.API_KEY);
		// Locale.ROOT keeps the upper-casing independent of the device language.
		return UserInfoConfig.md5(sb.toString()).toUpperCase(Locale.ROOT);
	}

	private static String nonce() {
		// A new Random per call. The decimal text of a random long gives each request a different
		// signed string.
		return String.valueOf(Math.abs(new Random().nextLong()));
	}

	/**
	 * This class never calls onSuccess. onConfirm marks the hand-off to WeChat, and failures
	 * arrive through onFailure.
	 */
	public interface IPayCallback {
		void onSuccess();

		void onFailure(String info);

		/** 已交给微信，结果由微信返回 */
		void onConfirm();
	}
}
