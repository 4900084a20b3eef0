/*
 * Holds the WeChat prepay fields returned by the server and converts them into the SDK's PayReq
 * used to launch payment.
 */
package com.welvodex.dongle.pay.order;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

public class WxPayInfo {

    // appid
    public String appId;
    // 商家向财付通申请商户号
    public String partnerId;
    // 预支付订单号
    public String prepayId;
    // 随机串，防重发
    public String nonceStr;
    // 时间戳，防重发
    public String timeStamp;
    // 商家根据财付通文档填写的数据和签名
    public String sign;
    // 商家根据财付通文档填写的数据和签名
    public String packageValue = "Sign=WXPay";
    public String serviceName = "mobile.securitypay.pay";
    public String payType = "1";
    public String charset = "utf-8";
    public String expireTime = "30m";

    public String remark = "";

    /**
     * Reads the server's lowercase keys; optString never returns null here, so a missing key gives
     * an empty field, and the package key always overwrites the packageValue default.
     */
    public static WxPayInfo fromJson(JSONObject wxPayInfo) {
        WxPayInfo res = new WxPayInfo();
        res.appId = wxPayInfo.optString("appid");
        res.nonceStr = wxPayInfo.optString("noncestr");
        res.partnerId = wxPayInfo.optString("partnerid");
        res.prepayId = wxPayInfo.optString("prepayid");
        res.timeStamp = wxPayInfo.optString("timestamp");
        res.sign = wxPayInfo.optString("sign");
        res.packageValue = wxPayInfo.optString("package");
        return res;
    }

    /**
     * Copies only the seven fields PayReq takes; serviceName, payType, charset, expireTime and
     * remark are not sent.
     */
    public PayReq toPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return req;
    }
}
