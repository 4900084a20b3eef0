package com.welvodex.dongle.util;

import com.welvodex.dongle.common.utils.UserInfoConfig;

/**
 * One-way encoding of a password (with its salt already appended) before it is sent: the lower
 * case hex MD5 of its UTF-8 bytes.
 */
public class PasswordEncoder {
	public static String encode(String text) {
		return UserInfoConfig.md5(text == null ? "" : text);
	}
}
