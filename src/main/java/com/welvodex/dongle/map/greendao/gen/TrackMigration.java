/*
 * Upgrades an existing database to schema version 2 by adding a stepCount column, an INTEGER that
 * defaults to 0, to each sample table and to the point table of every stored track. migrate first
 * alters the five fixed sample tables, then reads dl_track to learn which
 * dl_vaild_points_<startTime> tables exist. Each ALTER is a plain statement, so running migrate on
 * tables that already have stepCount fails with a duplicate column error.
 */
package com.welvodex.dongle.map.greendao.gen;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.welvodex.dongle.map.entity.RunRecord;

import org.greenrobot.greendao.database.Database;

public class TrackMigration extends Migration {
	
	private Context context;
	
	public TrackMigration(Context context){
		this.context = context;
	}

	/** 在指定table新增加stepCount列 */
	private void addStepCountColumn(Database db, String tableName) {
		// SQLite only allows adding a NOT NULL column when a non-null default is given, so DEFAULT
		// 0 is what lets existing rows take the new column.
		String add_track_stepCount_column_sql = "ALTER TABLE " + tableName
				+ " ADD COLUMN " + "stepCount" + " " + "INTEGER NOT NULL "
				+ "DEFAULT 0";
		db.execSQL(add_track_stepCount_column_sql);
	}

	/**
	 * Returns null, not an empty list, when dl_track has no rows. dl_track must already have every
	 * column read below, including stepCount, because getColumnIndex gives -1 for a missing
	 * column.
	 */
	private List<RunRecord> loadTracks(Database db) {
		List<RunRecord> originTracks = null;
		String query_all_tracks_sql_queue = "SELECT * FROM " + "dl_track";
		Cursor cursor = db.rawQuery(query_all_tracks_sql_queue, null);
		if (cursor.moveToFirst()) {
			originTracks = new ArrayList<RunRecord>();
			do {
				RunRecord track = new RunRecord();
				long startTime = cursor
						.getLong(cursor.getColumnIndex("stratTime"));
				int durtime = cursor.getInt(cursor.getColumnIndex("duration"));
				double distance = cursor.getDouble(cursor
						.getColumnIndex("distance"));
				double calories = cursor
						.getDouble(cursor.getColumnIndex("kcal"));
				long endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
				int sportType = cursor.getInt(cursor.getColumnIndex("runType"));
				int avgHeartRat = cursor.getInt(cursor.getColumnIndex("heartRate"));
				int stepCount = cursor.getInt(cursor.getColumnIndex("stepCount"));
				String cityName = cursor.getString(cursor.getColumnIndex("city"));
				track.setStartTime(startTime);
				track.setDistance(distance);
				track.setDuration(durtime);
				track.setKcal(calories);
				track.setEndTime(endTime);
				track.setValidity(sportType);
				track.setHeartRate(avgHeartRat);
				track.setStepCount((long) stepCount);
				track.setRouteId(cityName);
				originTracks.add(track);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return originTracks;
	}
	
	/** 在指定table新增加stepCount列 */
	private void addStepCountColumnToTable(Database db,
			String tableName) {
		String addStepCountColSql = "ALTER TABLE "
				+ tableName + " ADD COLUMN "
				+ "stepCount" + " INTEGER NOT NULL "
				+ "DEFAULT 0";
		db.execSQL(addStepCountColSql);
	}
	
	public void migrate(Database db) {
		this.addStepCountColumnToTable(db, "dl_origin");
		this.addStepCountColumnToTable(db, "dl_pause");
		this.addStepCountColumnToTable(db, "dl_continue");
		this.addStepCountColumnToTable(db, "dl_end");
		this.addStepCountColumnToTable(db, "dl_km");
		// 升级已保留track对应的有效点表
		List<RunRecord> oldTracks = this.loadTracks(db);
		if (oldTracks != null && oldTracks.size() > 0) {
			for (int i = 0; i < oldTracks.size(); i++) {
				String tableName = "dl_vaild_points_"
						+ oldTracks.get(i).getStartTime();
				this.addStepCountColumn(db, tableName);
			}
		}

	}
	
}
