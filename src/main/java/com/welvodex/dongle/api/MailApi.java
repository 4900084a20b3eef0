/*
 * Asks the server to send mails tied to a sign-up record or a receipt record. Each method puts the
 * recipient address and the record id into a sorted map, builds params with the stored context,
 * and posts asynchronously through the shared client, so results reach only the handler.
 */
package com.welvodex.dongle.api;

import android.content.Context;



import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.network.NetworkHttpClient;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.network.RequestParams;

import java.util.TreeMap;

public class MailApi {
    private Context context;
    private com.loopj.android.http.AsyncHttpClient client;

    public MailApi(Context context) {
        this.context = context;
        client = NetworkHttpClient.getInstance();
    }

    // * @param to_mail_addr 接收者的邮箱地址
    // * @param s_id 报名的id
    public void sendSignMail(ReportingResponseHandler handler,
            String to_mail_addr, String s_id) {
        // Both strings go into the map unchanged; nothing here checks the address format or the
        // id.
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("to_mail_addr", to_mail_addr);
        paramsTree.put("s_id", s_id);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.mailSendMatchConfirmationUrl, params, handler);
    }

    /**
     * Same request shape as sendSignMail, but it sends r_id instead of s_id and posts to the
     * certificate mail URL. The call returns at once.
     */
    public void sendReceiptMail(ReportingResponseHandler handler,
            String to_mail_addr, String r_id) {
        TreeMap<String, String> paramsTree = new TreeMap<String, String>();
        paramsTree.put("to_mail_addr", to_mail_addr);
        paramsTree.put("r_id", r_id);
        com.loopj.android.http.RequestParams params = RequestParams.buildParamsWithContext(paramsTree, context);
        client.post(ApiConfig.mailSendMatchCertificateUrl, params, handler);
    }

}
