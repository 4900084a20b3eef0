package com.welvodex.dongle.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (ECB, PKCS5) 加密, 结果为 Base64 文本
 */
public class EncryptUtil {

	public static String encryptThreeDESECB(String value, String key) throws Exception {
		// DESede takes a 24-byte key: a shorter key text is padded with zero bytes.
		byte[] keyText = key.getBytes("UTF-8");
		byte[] keyBytes = new byte[24];
		System.arraycopy(keyText, 0, keyBytes, 0, Math.min(24, keyText.length));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
		byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
