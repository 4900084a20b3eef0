package com.welvodex.dongle.biz.signup.pay.wxpay;

/**
 * 微信支付常量类
 *
 */
public class Constants {

    // 应用APPID
    // 微信开放平台审核通过的应用APPID
    public static String APP_ID = "";

    // 微信分配的商户号
    public static String MCH_ID = "YOUR_MCH_ID";

    // API KEY
    public static String API_KEY = "YOUR_API_KEY";

}
