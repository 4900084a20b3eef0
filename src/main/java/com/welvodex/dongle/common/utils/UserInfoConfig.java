/*
 * Keeps a user's loaded flag, id, nickname and password in one private SharedPreferences file, and
 * answers lookups and comparisons against it. Each method reopens the file through the Context it
 * is given and stores the handle in the static field, so no setup call is needed first. Writes go
 * through commit, so they have finished when the method returns. getId and getPwd return an empty
 * string until writeConfigInfo has stored isLoaded as true.
 */
package com.welvodex.dongle.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UserInfoConfig {
	/**
	 * Last opened preferences handle; every method overwrites it before use, so no method depends
	 * on an earlier call having set it.
	 */
	private static SharedPreferences share;

	/**
	 * Name of the file that every method reads and writes; it is public and not final, so changing
	 * it at run time moves later reads and writes to another file.
	 */
	public static String CONFIGFILE = "loginStateinfo";

	/**
	 * Resets isLoaded to false and the three strings to empty values, but leaves any stored
	 * isThirdLogin as it was.
	 */
	public static void createLoginInfo(Context mContext) {
		share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		// 创建文件后默认是空值
		editor.putBoolean("isLoaded", false);
		editor.putString("id", "");
		editor.putString("nickName", "");
		editor.putString("password", "");
		editor.commit();
	}

	/**
	 * 第一次启动不存在配置文件
	 */
	public static boolean readConfigIsCreated(Context mContext) {
		share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
		return share.getBoolean("isLoaded", false);
	}
	
	/**
	 * 是否为第三方登录
	 * 
	 * @param mContext
	 * @param isThirdLogin
	 */
	public static boolean writeIsThirdLogin(Context mContext, boolean isThirdLogin) {
		share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean("isThirdLogin", isThirdLogin);
		editor.commit();
		return true;
	}
	
	
	/**
	 * 是否为第三方登录
	 * 
	 * @param mContext
	 */
	public static boolean readIsThirdLogin(Context mContext) {
		share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
		// Reads false when the key was never written.
		return share.getBoolean("isThirdLogin", false);
	}

	/**
	 * 保存用户数据到配置文件
	 */
	public static boolean writeConfigInfo(Context mContext, boolean isLoad, String id, String nickName, String password) {
		share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		// The isLoaded value chosen here gates getId and getPwd: passing false makes them return
		// empty strings even though id and password are stored.
		editor.putBoolean("isLoaded", isLoad);
		editor.putString("id", id);
		editor.putString("nickName", nickName);
		editor.putString("password", password);
		// The boolean result of commit is not used; the method returns true in every case.
		editor.commit();
		return true;
	}
	
	
	public static String getId(Context mContext) {
		share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
		String uid = "";
		// Unless isLoaded is true, the stored id is skipped and the empty default is returned.
		if (readConfigIsCreated(mContext)) {
			uid =  share.getString("id", "");
		}
		return uid;
	}
	
	public static String getPwd(Context mContext) {
		share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
		String pwd = "";
		if (readConfigIsCreated(mContext)) {
			pwd =  share.getString("password", "");
		}
		return pwd;
	}

	/**
	 * md5加密
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			// Hashes the UTF-8 bytes of the input; a null argument throws NullPointerException
			// from getBytes.
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Pads bytes below 0x10 with a leading zero so every byte gives two characters, e.g.
			// 0x0A becomes 0a rather than a, and the 16-byte digest always yields 32 hex
			// characters.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * 重置密码
	 */
	public static boolean resetPwd(Context mContext,String newPwd) {
		// Only the password key changes; any Exception raised here, such as from a null Context,
		// is returned as false.
		try {
			share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			editor.putString("password", newPwd);
			editor.commit();
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	
	/**
	 * 比较
	 */
	public static boolean isUserNamePwdSame(Context mContext,String nickName, String password) {
		share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
		String configNickName =  share.getString("nickName", "");
		String pwd =  share.getString("password", "");
		
		// Compares against the stored values without the isLoaded check that getId uses; a null
		// argument gives false, and empty input matches when nothing is stored.
		return configNickName.equals(nickName) && pwd.equals(password);

	}
	
	/**
	 * 比较user
	 */
	public static boolean isUserNameSame(Context mContext,String nickName) {
		share = mContext.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
		String configNickName =  share.getString("nickName", "");
		return configNickName.equals(nickName);

	}

}
