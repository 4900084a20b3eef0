/*
 * Open helper for the track database whose upgrade hook runs TrackMigration when the new schema
 * version is 2. The switch looks at newVersion only, so any upgrade that lands on 2 alters the
 * tables in place instead of dropping them. Upgrades to version 1 or any other version do nothing.
 */
package com.welvodex.dongle.map.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class TrackOpenHelper extends SchemaOpenHelper {

	public TrackOpenHelper(Context context, String dbName) {
		super(context, dbName);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	private Context context;

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		Log.i("greenDAO","Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		if (newVersion > oldVersion) {
			switch (newVersion) {
			case 1:
				break;
			case 2:
				// 升级表结构
				TrackMigration migration = new TrackMigration(context);
				migration.migrate(db);
				break;
			default:
				break;
			}
		}		
	}

}
