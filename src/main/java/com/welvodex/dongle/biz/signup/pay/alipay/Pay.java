/*
 * Pays an order through the Alipay SDK. start builds the quoted order-info string from the
 * BaseOrder and signs it with the order's RSA private key. It then appends the URL-encoded
 * signature and runs PayTask.pay on a new thread. The resultStatus parsed from the reply is posted
 * back to the main thread and mapped to onSuccess, onConfirm or onFailure. The client check and
 * the signing both happen before any thread starts, and each failure path shows a toast and then
 * calls onFailure. One lazily created instance is shared.
 */
package com.welvodex.dongle.biz.signup.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.welvodex.dongle.biz.signup.pay.BaseOrder;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：按 BaseOrder 拼出订单信息，用商户私钥签名后交给支付宝（PayTask）支付，结果回到主线程的
 * IPayCallback。手机上没有支付宝客户端、或商户私钥不能用时不发起支付，按未支付回调 onFailure。
 */
public class Pay {
	private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
	private static Pay instance;
	/**
	 * A Handler on the main looper, so the result callbacks and toasts run on the UI thread even
	 * though PayTask runs on a worker.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * synchronized, so concurrent first calls still share one instance.
	 */
	public static synchronized Pay getInstance() {
		if (instance == null) {
			instance = new Pay();
		}
		return instance;
	}

	/**
	 * @param context the paying screen (PayTask needs an Activity)
	 */
	public void start(final Context context, BaseOrder order, final IPayCallback callback) {
		if (!isAlipayInstalled(context)) {
			failure(context, callback, "请先安装支付宝客户端");
			return;
		}
		String orderInfo = getOrderInfo(order);
		// sign returns null for a null key, a key that is not Base64, or a key that is not PKCS#8.
		// That null goes to the failure branch below instead of throwing.
		String sign = sign(orderInfo, order.getPrivateRSA());
		if (sign == null) {
			failure(context, callback, "订单签名失败，无法支付");
			return;
		}
		final String payInfo;
		try {
			// The signature is URL-encoded because Base64 can contain + and /, which would
			// otherwise be misread inside the key=value string. UTF-8 support is required of every
			// Java platform, so the catch exists only to satisfy the checked exception.
			payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
		} catch (java.io.UnsupportedEncodingException e) {
			failure(context, callback, "订单签名失败，无法支付");
			return;
		}
		// PayTask.pay blocks until the user leaves the Alipay screens, so it runs off the main thread.
		new Thread() {
			@Override
			public void run() {
				// The cast requires context to be an Activity. An application context throws
				// ClassCastException here on the worker thread, not in start.
				String result = new PayTask((Activity) context).pay(payInfo, true);
				final String status = getResultStatus(result);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Any status other than the two checked here goes to failure, including
						// null from an unparsable result.
						if ("9000".equals(status)) {
							callback.onSuccess();
						} else if ("8000".equals(status)) {
							// 支付结果确认中（以服务器的异步通知为准）
							Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
							callback.onConfirm();
						} else {
							failure(context, callback, "支付失败");
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Each failure shows info as a toast and passes the same text to onFailure.
	 */
	private void failure(Context context, IPayCallback callback, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		callback.onFailure(info);
	}

	private static boolean isAlipayInstalled(Context context) {
		try {
			// Flag 0 requests no extra package details. Only whether the lookup throws
			// NameNotFoundException matters.
			context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 移动支付的订单信息，各项的值用双引号括起
	 */
	static String getOrderInfo(BaseOrder order) {
		// Every value is wrapped in double quotes, and these exact bytes are what sign() signs, so
		// the order and quoting must stay identical between signing and sending. total_fee uses
		// Double's string form: 12.5 gives "12.5" and 12 gives "12.0".
		return "partner=\"" + order.getPartner() + "\""
				+ "&seller_id=\"" + order.getSeller() + "\""
				+ "&out_trade_no=\"" + order.getOrderNo() + "\""
				+ "&subject=\"" + order.getTitle() + "\""
				+ "&body=\"" + order.getDescribe() + "\""
				+ "&total_fee=\"" + order.getAlipayTotalFee() + "\""
				+ "&notify_url=\"" + order.getAliPayNotifyUrl() + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"";
	}

	/**
	 * SHA1withRSA over the order info with the PKCS#8 private key (Base64); null when the key is
	 * not a usable key.
	 */
	static String sign(String content, String privateKey) {
		try {
			// Base64.DEFAULT accepts line breaks in the stored key. The decoded bytes must be
			// PKCS#8 DER, otherwise generatePrivate throws and null is returned.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line so it can be embedded in the pay string.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * resultStatus from a result like "resultStatus={9000};memo={...};result={...}".
	 */
	static String getResultStatus(String result) {
		if (result == null) {
			return null;
		}
		// Example: "resultStatus={9000};memo={};result={x}" splits into three parts, and the first
		// one yields "9000". A ';' inside memo only adds parts; the resultStatus part is still
		// found.
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				return part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
		return null;
	}

	public interface IPayCallback {
		void onSuccess();

		void onFailure(String info);

		/** 支付结果确认中 */
		void onConfirm();
	}
}
