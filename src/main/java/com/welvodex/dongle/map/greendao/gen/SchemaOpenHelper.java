package com.welvodex.dongle.map.greendao.gen;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the track database at TestDaoMaster.SCHEMA_VERSION and creates the DAO tables on first
 * use; subclasses handle upgrades.
 */
public abstract class SchemaOpenHelper extends DatabaseOpenHelper {

	public SchemaOpenHelper(Context context, String name) {
		super(context, name, TestDaoMaster.SCHEMA_VERSION);
	}

	@Override
	public void onCreate(Database db) {
		TestDaoMaster.createAllTables(db, false);
	}
}
