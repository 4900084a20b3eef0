package com.welvodex.dongle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * 数据库打开类: creates every table of AppDaoMaster at the current schema version; subclasses
 * decide how to upgrade.
 */
public abstract class BaseOpenHelper extends DatabaseOpenHelper
{
	public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
	{
		super(context, name, factory, AppDaoMaster.SCHEMA_VERSION);
	}

	@Override
	public void onCreate(Database db)
	{
		AppDaoMaster.createAllTables(db, false);
	}
}
