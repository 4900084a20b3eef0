package com.welvodex.dongle.util;

import com.welvodex.dongle.common.utils.UserInfoConfig;

/**
 * Signature "ck" of a request: the MD5 hex of the parameter values joined in key order, followed
 * by the app's signing key.
 */
public class SignUtil {
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	public static String sign(String values) {
		return UserInfoConfig.md5((values == null ? "" : values) + SIGN_KEY);
	}
}
