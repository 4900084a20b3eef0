/*
 * Saves one User object by Java serialization to user.txt in the app's private files directory,
 * reads it back, and deletes the file on sign-out. A channel id is kept apart, in its own
 * preferences file. getUser never throws: any failure, including a missing file, yields a freshly
 * constructed User.
 */
package com.welvodex.dongle.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvodex.dongle.service.model.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用户信息工具类
 */
public class UserUtils {
	public static void saveUser(Context context, User user) {
		try {
			// Overwrites any earlier file; exceptions are caught here and not reported to the
			// caller.
			FileOutputStream fos = new FileOutputStream(context.getFilesDir()
					+ "/user.txt");
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(user);
			os.flush();
			os.close();
		} catch (Exception e) {
		}
	}

	public static User getUser(Context context) {
		// Starting from a new User means a missing or unreadable file still returns a non-null
		// object.
		User user = new User();
		FileInputStream fos = null;
		try {
			fos = new FileInputStream(context.getFilesDir()
					+ "/user.txt");
			ObjectInputStream os = new ObjectInputStream(fos);
			user = (User) os.readObject();
			os.close();
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return user;
	}
	public static String getUserId(Context ctx){
		String userId=getUser(ctx).getId();
		// Turns a User with no id, such as the default from getUser, into an empty string.
		if(userId == null){
			userId = "";
		}
		return userId;
	}

	public static void removeUser(Context context) {
		File file = new File(context.getFilesDir() + "/user.txt");
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 登出
	 */
	public static void quit(Context context) {
		removeUser(context);
	}
	public static void putchannelId(Context context,String  channelId){
		// Kept in a separate preferences file, so quit and removeUser leave the channel id in
		// place.
		SharedPreferences fromPreferences = context.getSharedPreferences("PushYunReceiver", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = fromPreferences.edit();
		editor.putString("channelId", channelId);
		editor.commit();
	}
	public static String getchannelId(Context context){
		SharedPreferences fromPreferences = context.getSharedPreferences("PushYunReceiver", Context.MODE_PRIVATE);
		return fromPreferences.getString("channelId", "");
	}
}
