package com.welvodex.dongle.wxapi;

/**
 * Started by WeChat when a payment ends. Hands WeChat's answer to WeChatApiHandler, which reports
 * it to the callback of the last pay request, then closes (the same steps as WXEntryActivity).
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
