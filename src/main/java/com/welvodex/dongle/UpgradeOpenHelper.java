/*
 * Handles any schema version change by dropping every table AppDaoMaster knows and passing the
 * emptied database to onCreate, so all stored rows are lost on upgrade.
 */
package com.welvodex.dongle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库更新类
 */
public class UpgradeOpenHelper extends BaseOpenHelper 
{

	public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
	{
		super(context, name, factory);
	}
	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion)
	{
		Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		AppDaoMaster.dropAllTables(db, true);
		onCreate(db);
	}

}
