/*
 * Holds process-wide app state: a static instance, the login token, the user profile, login and
 * activity flags, and device info. onCreate sets things up in a fixed order: the instance first,
 * then preferences, crash handling, device info and server addresses, then the saved login and
 * profile, and last the image pipeline, push library and local databases.
 */
package com.welvodex.dongle;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;


import com.activeandroid.ActiveAndroid;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.welvodex.dongle.cache.DatabaseManager;
import com.welvodex.dongle.map.uploadqueue.FailedUploadManager;
import com.welvodex.dongle.map.uploadqueue.RunUploadQueue;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.model.ZmToken;
import com.welvodex.dongle.util.DeviceInfo;
import com.welvodex.dongle.util.ImageFileUtils;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.PreferenceStore;

import org.json.JSONObject;

/**
 * 自定义 Application类
 */

public class ZmApplication extends Application
{
	private static ZmApplication instance;

	private boolean pending = false;
	/** 活动状态 */
	private boolean active = false;
	/** 登录信息,登录后 */
	private ZmToken loginInfo;

	/** 用户信息 */
	private UserInfo userInfo;
	/** 判断是否登录 */
	private boolean loggedIn;
	/** 设备信息 */
	private DeviceInfo deviceInfo;



	public static ZmApplication getInstance()
	{
		return instance;
	}

	// 加载保存的登录和用户信息
	private void loadSavedInfo()
	{
		// Reads the JSON saved under login_info and user_info; a missing or empty string is
		// skipped and a parse error is printed and ignored, leaving that field null. loggedIn is
		// never set here, so after a restart hasLoginInfo can be true while isLoggedIn stays false
		// until setLoggedIn is called.
		String loginInfoStr=PreferenceStore.getString("login_info", null);
		if(loginInfoStr!=null && !TextUtils.isEmpty(loginInfoStr))
		{
			try {
				ZmToken loginInfo= ZmToken.fromJson(new JSONObject(loginInfoStr));
				setLoginInfo(loginInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String userInfoStr=PreferenceStore.getString("user_info", null);
		if(userInfoStr!=null && !TextUtils.isEmpty(userInfoStr))
		{
			try {
				UserInfo userInfo=UserInfo.fromJson(new JSONObject(userInfoStr));
				setUserInfo(userInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置登录信息，同时上传记录
	 */
	public void setLoginInfo(ZmToken loginInfo)
	{
		// 上传记录
		RunUploadQueue.getInstance().uploadNext();
		// Both upload calls run before the new token is stored, and run for any argument, null
		// included.
		FailedUploadManager.getInstance().resendAllFailed();

		this.loginInfo=loginInfo;
	}

	public void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}

	/** 是否登录 */
	public void setLoggedIn(boolean loggedIn)
	{
		this.loggedIn = loggedIn;

	}

	public String getInstallId()
	{
		// Creates DeviceInfo on demand for calls made before onCreate has set it.
		if(deviceInfo == null)
		{
			deviceInfo= new DeviceInfo(this);
		}
		return deviceInfo.getId().toString();
	}
	public void setPending(boolean pending)
	{
		this.pending = pending;
	}
	public ZmToken getLoginInfo()
	{
		return loginInfo;
	}
	public void setActive(boolean active)
	{
		this.active = active;
	}

	/*
	 * 获取用户信息
	 */
	public UserInfo getUserInfo()
	{
		// Stores an empty UserInfo when none is set, so peekUserInfo is non-null afterwards;
		// callers get userInfo.copy() here, while peekUserInfo returns the stored object itself.
		if(userInfo == null)
		{
			// 创建一个新的
			userInfo = new UserInfo();
		}
		return userInfo.copy();
	}

	public UserInfo peekUserInfo()
	{
		return userInfo;
	}

	public boolean isLoggedIn()
	{
		return loggedIn;
	}
	public boolean isActive()
	{
		return active;
	}
	public boolean hasLoginInfo()
	{
		return loginInfo != null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// 生成初始化
		instance = this;

		LogUtils.logDebug("sss","ZmApplication");

		PreferenceStore.init(getApplicationContext());
		// 初始化异常拦截
		CrashHandler.getInstance().init(this);

		deviceInfo = new DeviceInfo(this);

		// The empty argument keeps the default base and fills every derived address before
		// loadSavedInfo starts the upload queue.
		ApiConfig.setBaseUrl("");

		loadSavedInfo();

//图片设置
		com.facebook.cache.disk.DiskCacheConfig diskCacheConfig=com.facebook.cache.disk.DiskCacheConfig.newBuilder(this)
				.setBaseDirectoryPath(ImageFileUtils.getCacheDirectory(this,true))
				.setBaseDirectoryName("fresco_image")
				.setMaxCacheSize(100L*1024*1024)
				.build();
		//设置
		ImagePipelineConfig config=ImagePipelineConfig.newBuilder(this)
				.setMainDiskCacheConfig(diskCacheConfig)
				.setDownsampleEnabled(true)
				.build();
		//初始化
		Fresco.initialize(this,config);


		// Push debug output follows ApiConfig.debugMode, which is false as declared.
		JPushInterface.setDebugMode(ApiConfig.debugMode);
		JPushInterface.init(this);

		// 数据库缓存

		DatabaseManager.getInstance().init(this);
		ActiveAndroid.initialize(this);
	}


}
