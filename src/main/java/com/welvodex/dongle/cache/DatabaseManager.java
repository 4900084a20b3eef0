/*
 * Provides one lazily opened database wrapper for the app. init must be called first with any
 * Context. getDatabase then opens a writable database through UpgradeOpenHelper on first use and
 * returns the same AppDaoMaster after that.
 */
package com.welvodex.dongle.cache;

import android.content.Context;

import com.welvodex.dongle.AppDaoMaster;
import com.welvodex.dongle.BaseOpenHelper;
import com.welvodex.dongle.UpgradeOpenHelper;

/**
 * 数据库管理器
 *
 */
public class DatabaseManager {
	private String dbName = "sportsfun.db";
	private AppDaoMaster database;

	DatabaseManager(){}

    /**
     * 单例模式
     * @return DatabaseManager实例对象
     */
    public static DatabaseManager getInstance(){
        return DatabaseManagerHolder.instance;
    }

	private Context appContext;

	public void init(Context context) {
		// Only the application context is kept, so an activity passed in here is not retained.
		appContext = context.getApplicationContext();
	}

	public AppDaoMaster getDatabase() {
		// Calling getDatabase before init fails at once with a RuntimeException.
		if (null == appContext)
			throw new RuntimeException("should call init before do it");

		if (null == database) {
			BaseOpenHelper helper = new UpgradeOpenHelper(appContext, dbName,
					null);
			database = new AppDaoMaster(helper.getWritableDatabase());
		}
		return database;
	}
}
