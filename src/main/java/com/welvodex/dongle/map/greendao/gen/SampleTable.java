/*
 * Builds and runs raw SQL for five sample tables that share one schema, so each method takes the
 * name of the table to act on. createTable must run before the others. insertSample and
 * querySamples pair getters, setters and columns in the same fixed order, so a metric comes back
 * through the setter that matches the getter it was stored from. Rows belong to a track through
 * startTime, which deleteByStartTime also keys on, while clearTable empties a whole table.
 */
package com.welvodex.dongle.map.greendao.gen;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.welvodex.dongle.map.entity.RunMetrics;

import org.greenrobot.greendao.database.Database;

public class SampleTable {

	/**
	 * These column names are used in the DDL and in the insert and query builders, so a rename
	 * must be made in all three.
	 */
	protected static final String ID = "id";
	protected static final String DISTANCE = "distance";
	protected static final String TIME_INTERVAL = "timeInterval";
	protected static final String LAT = "lat";
	protected static final String LON = "lon";
	protected static final String ELE = "ele";
	protected static final String SPEED = "speed";
	protected static final String HEART_RATE = "heartRate";
	protected static final String STEP_COUNT = "stepCount";
	protected static final String START_TIME = "startTime";
	
	private final static String KEY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS ";
	private final static String KEY_TABLE_DELETE = "DELETE FROM ";
	private final static String KEY_TABLE_INSERT = "INSERT INTO ";
	private final static String KEY_TABLE_WHERE = " WHERE ";
	private final static String KEY_TABLE_GROUPBY = "GROUP BY ";

	/**
	 * Uses IF NOT EXISTS, so calling this at every startup for a table that already exists does
	 * nothing; the foreign key ties startTime to the stratTime column of dl_track.
	 */
	public void createTable(Database db,String tableName){
		StringBuilder buidler = new StringBuilder();
		buidler.append(KEY_TABLE_CREATE).append(tableName);
		buidler.append(" ( ");
		// INTEGER PRIMARY KEY makes id an alias of the SQLite rowid, which is why insertSample can
		// leave it out and still get a generated value.
		buidler.append(ID + " INTEGER PRIMARY KEY NOT NULL , ");
		buidler.append(DISTANCE + " DOUBLE NOT NULL , ");
		buidler.append(TIME_INTERVAL + " LONG NOT NULL , ");
		buidler.append(LAT + " DOUBLE NOT NULL , ");
		buidler.append(LON + " DOUBLE NOT NULL , ");
		buidler.append(ELE + " DOUBLE NOT NULL , ");
		buidler.append(SPEED + " DOUBLE NOT NULL , ");
		buidler.append(HEART_RATE + " INTEGER NOT NULL , ");
		buidler.append(STEP_COUNT + " INTEGER NOT NULL , ");
		buidler.append(START_TIME + " LONG NOT NULL , ");
		buidler.append("FOREIGN KEY (startTime) REFERENCES dl_track(stratTime) ON UPDATE CASCADE ON DELETE CASCADE");
		buidler.append(")");
		String createSampleTableSql = buidler.toString();
		db.execSQL(createSampleTableSql);
	}
	
	/**
	 * Example: deleteByStartTime(db, "dl_pause", 1000) runs DELETE FROM dl_pause WHERE startTime =
	 * 1000, which removes every sample of that track and no others.
	 */
	public void deleteByStartTime(Database db,String tableName,long startTime){
		StringBuilder builder = new StringBuilder();
		builder.append(KEY_TABLE_DELETE).append(tableName);
		builder.append(KEY_TABLE_WHERE).append(START_TIME + " = " + startTime);
		String delByStartTimeSql = builder.toString();
		db.execSQL(delByStartTimeSql);
	}
	
	public void insertSample(Database db , String tableName, RunMetrics RunMetrics){
		StringBuilder builder = new StringBuilder();
		builder.append(KEY_TABLE_INSERT).append(tableName);
		builder.append("( ").append(DISTANCE + " , ");
		builder.append(TIME_INTERVAL + " , ");
		builder.append(LAT + " , ");
    	builder.append(LON + " , ");
    	builder.append(ELE + " , ");
    	builder.append(SPEED + " , ");
    	builder.append(HEART_RATE + " , ");
    	builder.append(STEP_COUNT + " , ");
    	builder.append(START_TIME).append(") ");
		// Getters are paired with columns by position, not by name: maxSpeed goes into distance,
		// totalTime into timeInterval, avgSpeed into lat, and so on. querySamples reverses exactly
		// this pairing.
		builder.append("VALUES ( ").append(RunMetrics.getMaxSpeed() + " , ");
		builder.append(RunMetrics.getTotalTime() + " , ");
		builder.append(RunMetrics.getAvgSpeed() + " , ");
		builder.append(RunMetrics.getCalories() + " , ");
		builder.append(RunMetrics.getDistance() + " , ");
    	builder.append(RunMetrics.getAltitudeGain() + " , ");
    	builder.append(RunMetrics.getAltitudeLoss() + " , ");
    	builder.append(RunMetrics.getStepCount() + " , ");
    	builder.append(RunMetrics.getStartTime()).append(")");
		String insertSampleSql = builder.toString();
		db.execSQL(insertSampleSql);
	}
	
	/**
	 * Returns null rather than an empty list when the track has no rows, so callers must check for
	 * null, as findOriginSample does.
	 */
	public List<RunMetrics> querySamples(Database db,String tableName,long trackStartTime){
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT ").append("* ");
		builder.append("FROM ").append(tableName);
		builder.append(KEY_TABLE_WHERE).append(START_TIME);
		// The trailing space is needed because KEY_TABLE_GROUPBY has no leading space. The GROUP
		// BY collapses rows that share a timeInterval into one row each.
		builder.append(" = ").append(trackStartTime).append(" ");
		builder.append(KEY_TABLE_GROUPBY).append(TIME_INTERVAL);
		String querySampleSql = builder.toString();
		
		List<RunMetrics> samples = new ArrayList<RunMetrics>();
		Cursor cursor = db.rawQuery(querySampleSql, null);
		if(cursor.moveToFirst()){
			do{
				RunMetrics sample = new RunMetrics();
				// The local names follow the columns, while the setters below follow the insert
				// pairing, so the distance read here becomes maxSpeed again.
				double distance = cursor.getDouble(cursor.getColumnIndex(DISTANCE));
				long durationTime = cursor.getLong(cursor.getColumnIndex(TIME_INTERVAL));
				double speed = cursor.getDouble(cursor.getColumnIndex(LAT));
				double calories = cursor.getDouble(cursor.getColumnIndex(LON));
				double altitudeGain = cursor.getDouble(cursor.getColumnIndex(ELE));
				double altitudeLose = cursor.getDouble(cursor.getColumnIndex(SPEED));
				double heartRate = cursor.getDouble(cursor.getColumnIndex(HEART_RATE));
				int stepCount = cursor.getInt(cursor.getColumnIndex(STEP_COUNT));
				sample.setMaxSpeed(distance);
				sample.setTotalTime(durationTime);
				sample.setAvgSpeed(speed);
				sample.setCalories(calories);
				sample.setDistance(altitudeGain);
				sample.setAltitudeGain(altitudeLose);
				sample.setAltitudeLoss(heartRate);
				sample.setStepCount(stepCount);
				samples.add(sample);
			}while(cursor.moveToNext());
			cursor.close();
		}else{
			cursor.close();
			samples = null;
		}
		return samples;
	}
	
	/**
	 * DELETE without WHERE empties the table but keeps its schema, so later inserts need no new
	 * createTable call.
	 */
	public void clearTable(Database db,String tableName){
		StringBuilder builder = new StringBuilder();
		builder.append(KEY_TABLE_DELETE).append(tableName);
		String delSql = builder.toString();
		db.execSQL(delSql);
	}

}
