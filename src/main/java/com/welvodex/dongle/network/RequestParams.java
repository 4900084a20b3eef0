/*
 * Static helpers for request parameters. buildParams and its deprecated twin add common app,
 * device and login fields to the caller's sorted map. They copy each trimmed value into a loopj
 * params object and concatenate the values in key order. The concatenation is signed with SignUtil
 * and the signature is stored as "ck". appendCommonParams adds app_ver, plus access_token when
 * logged in, as query parameters, but only to URLs whose host passes isAllowedUrl.
 */
package com.welvodex.dongle.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;


import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.model.ZmToken;
import com.welvodex.dongle.util.AppInfo;
import com.welvodex.dongle.util.ChannelUtil;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.SignUtil;
import com.welvodex.dongle.util.UrlRouter;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.TreeMap;

public class RequestParams {
	/**
	 * 构造请求参数（通用的加固参数：deviceID、版本等）
	 * @param keyValues
	 *            必要的请求参数
	 */
	public static com.loopj.android.http.RequestParams buildParams(TreeMap<String, String> keyValues) {
		// A null map is replaced. A non-null map belongs to the caller and is modified: common
		// keys overwrite any caller entry with the same name.
		if (keyValues == null) {
			keyValues = new TreeMap<String, String>();
		}
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

		keyValues.put("plat_form", "2");
		keyValues.put("version", "" + AppInfo.getVersionCode(ZmApplication.getInstance()));
		keyValues.put("channel", ChannelUtil.getChannel(ZmApplication.getInstance()));
		keyValues.put("cid", ZmApplication.getInstance().getInstallId());
		keyValues.put("sys_version", "" + android.os.Build.VERSION.RELEASE);
		keyValues.put("device", android.os.Build.DEVICE + "(" + android.os.Build.MODEL + ")");

		// access_token and zm_id are added only while login info exists.
		if (ZmApplication.getInstance().getLoginInfo() != null) {
			keyValues.put("access_token", ZmApplication.getInstance().getLoginInfo().accessToken);
			keyValues.put("zm_id", ZmApplication.getInstance().getLoginInfo().zmId);
		}

		// TreeMap iterates in ascending key order, so the signed string is deterministic; it
		// covers values only, not keys. A null value becomes "" in both places. Looking at entries
		// a=" x ", b=null and c="y" alone, the params become a="x", b="" and c="y", and the signed
		// string is "xy".
		StringBuffer stringBuffer = new StringBuffer();
		try {
			for (Iterator<Entry<String, String>> iterator = keyValues.entrySet().iterator(); iterator.hasNext();) {
				Entry<String, String> key = iterator.next();
				params.put(key.getKey(), key.getValue() == null ? "" : key.getValue().trim());
				stringBuffer.append(key.getValue() == null ? "" : key.getValue().trim());
				// Only access_token is masked in the log; every other value, zm_id included, is
				// logged as is.
				LogUtils.logDebug("ParamsUtils", key.getKey() + " = "
						+ ("access_token".equals(key.getKey()) ? "***" : key.getValue()));
			}
			String sign = SignUtil.sign(stringBuffer.toString());
			// "ck" is added after signing, so it is never part of the signed input.
			params.put("ck", sign);
			LogUtils.logDebug("ParamsUtils", "ck= " + sign);
		} catch (Exception e) {
			LogUtils.logError("ParamsUtils", "构造参数错误");
		}
		return params;
	}

    /**
     * Same as buildParams, except the version code comes from the given context and the device
     * field uses Build.BOARD instead of Build.DEVICE.
     */
    @Deprecated
    public static com.loopj.android.http.RequestParams buildParamsWithContext(TreeMap<String, String> keyValues, Context context) {
        if (keyValues == null) {
            keyValues = new TreeMap<String, String>();
        }
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

        keyValues.put("plat_form", "2");
        keyValues.put("version", "" + AppInfo.getVersionCode(context));
        keyValues.put("channel", ChannelUtil.getChannel(ZmApplication.getInstance()));
        keyValues.put("cid", ZmApplication.getInstance().getInstallId());
        keyValues.put("sys_version", "" + android.os.Build.VERSION.RELEASE);
        keyValues.put("device", android.os.Build.BOARD + "(" + android.os.Build.MODEL + ")");

        if (ZmApplication.getInstance().getLoginInfo() != null) {
            keyValues.put("access_token", ZmApplication.getInstance().getLoginInfo().accessToken);
            keyValues.put("zm_id", ZmApplication.getInstance().getLoginInfo().zmId);
        }

        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (Iterator<Entry<String, String>> iterator = keyValues.entrySet().iterator(); iterator.hasNext(); ) {
                Entry<String, String> key = iterator.next();
                params.put(key.getKey(), key.getValue() == null ? "" : key.getValue().trim());
                stringBuffer.append(key.getValue() == null ? "" : key.getValue().trim());
                LogUtils.logDebug("ParamsUtils", key.getKey() + " = "
                        + ("access_token".equals(key.getKey()) ? "***" : key.getValue()));
            }
            String sign = SignUtil.sign(stringBuffer.toString());
            params.put("ck", sign);
            LogUtils.logDebug("ParamsUtils", "ck= " + sign);
        } catch (Exception e) {
            LogUtils.logError("ParamsUtils", "构造参数错误");
        }
        return params;
    }

    public static String appendCommonParams(String url) {
        // Empty URLs and URLs that isAllowedUrl rejects come back unchanged.
        if (!TextUtils.isEmpty(url) && isAllowedUrl(url)) {
            StringBuilder builder = new StringBuilder();
            // Uses "&" when a query already exists. For an allowed URL ending in "?x=1", with
            // version code 12 and no login, the result ends in "?x=1&app_ver=12".
            String symbol = (url.indexOf("?") >= 0) ? "&" : "?";
            builder.append(symbol);

            String appVer = "" + AppInfo.getVersionCode(ZmApplication.getInstance());
            String urlEncodeVer = UrlRouter.urlEncode(appVer);
            // Falls back to the raw value when urlEncode returns null; the token below is handled
            // the same way.
            appVer = urlEncodeVer != null ? urlEncodeVer : appVer;
            builder.append("app_ver=").append(appVer);

            ZmToken token = ZmApplication.getInstance().getLoginInfo();
            if (token != null) {
                String tokenEncode = UrlRouter.urlEncode(token.accessToken);
                String access_token = tokenEncode != null ? tokenEncode : token.accessToken;
                builder.append("&access_token=").append(access_token);
            }

            url += builder.toString();
        }
        return url;
    }

    private static boolean isAllowedUrl(String url) {
        if ("app_gama".equals("release") || "release".equals("release")) {
            // Accepts only a host equal to "appserver.example" or ending in ".appserver.example",
            // compared in lower case with Locale.US. A URL without a host, such as a relative
            // path, is rejected.
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.US);
            return host.equals("appserver.example") || host.endsWith(".appserver.example");
        }
        return true;
    }
}
