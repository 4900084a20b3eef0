/*
 * Stores a list of RunLapStats rows in a table whose name the caller supplies. createPointTable
 * must run for a name before insertPoint or queryPoints use it, and dropPointTable removes it.
 * insertPoint writes lap distance, lap duration, average, max and min speed, average and max pace,
 * and lap index into distance, timeInterval, lat, lon, ele, speed, heartRate and stepCount.
 * queryPoints reads them back with the same pairing.
 */
package com.welvodex.dongle.map.greendao.gen;

import android.database.Cursor;

import com.welvodex.dongle.map.entity.RunLapStats;
import com.welvodex.dongle.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class TrackPointDao {
    public void createPointTable(Database db, String tableName) {
        // id is INTEGER PRIMARY KEY, so SQLite fills it with a new rowid when insertPoint leaves
        // it out. tableName is pasted into the SQL text, so it must be a valid identifier.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ( id INTEGER PRIMARY KEY NOT NULL " +
                ", distance DOUBLE NOT NULL " +
                ", timeInterval DOUBLE NOT NULL " +
                ", lat DOUBLE NOT NULL " +
                ", lon DOUBLE NOT NULL " +
                ", ele DOUBLE NOT NULL " +
                ", speed DOUBLE NOT NULL " +
                ", heartRate INTEGER NOT NULL " +
                ",stepCount INTEGER NOT NULL)";
        LogUtils.logDebug("sql",sql);
        db.execSQL(sql);
    }

    public void insertPoint(Database db, String tableName, RunLapStats point) {
        // Lists its eight columns and leaves id out, so SQLite assigns each new row its id.
        String sql = "INSERT INTO " + tableName + "( distance , timeInterval , lat , lon , ele , speed , heartRate,stepCount ) VALUES ( " + point.getLapDistance() + " , " + point
                .getLapDuration() + " , " + point.getAvgSpeed() + " , " + point.getMaxSpeed() + " , " + point.getMinSpeed() + " , " + point.getAvgPace() + " , " + point.getMaxPace() + " , " + point.getLapIndex() + " )";
        db.execSQL(sql);
    }

    /**
     * Returns all rows as RunLapStats, with the row id placed in lapCount. Returns null when the
     * table has no rows.
     */
    public List<RunLapStats> queryPoints(Database db,String tableName){
        List<RunLapStats> pointList;
        String sql = "SELECT * FROM "+tableName;
        Cursor cursor = db.rawQuery(sql,null);
        boolean hasData = cursor.moveToFirst();
        if(hasData){
            int columnIndex = 0;
            pointList = new ArrayList<RunLapStats>();
            do {
                RunLapStats point = new RunLapStats();

                columnIndex = cursor.getColumnIndex("id");
                int id = cursor.getInt(columnIndex);

                columnIndex = cursor.getColumnIndex("distance");
                double distance = cursor.getDouble(columnIndex);

                columnIndex = cursor.getColumnIndex("timeInterval");
                long timeInterval = cursor.getLong(columnIndex);

                columnIndex = cursor.getColumnIndex("lat");
                double lat = cursor.getDouble(columnIndex);

                columnIndex = cursor.getColumnIndex("lon");
                double lon = cursor.getDouble(columnIndex);

                columnIndex = cursor.getColumnIndex("ele");
                double ele = cursor.getDouble(columnIndex);

                columnIndex = cursor.getColumnIndex("speed");
                double speed = cursor.getDouble(columnIndex);

                columnIndex = cursor.getColumnIndex("heartRate");
                int heartRate = cursor.getInt(columnIndex);

                columnIndex = cursor.getColumnIndex("stepCount");
                int stepCount = cursor.getInt(columnIndex);

                point.setLapCount(id);
                point.setLapDistance(distance);
                point.setLapDuration(timeInterval);
                point.setAvgSpeed(lat);
                point.setMaxSpeed(lon);
                point.setMinSpeed(ele);
                point.setAvgPace(speed);
                point.setMaxPace(heartRate);
                point.setLapIndex(stepCount);

                pointList.add(point);
            }while(cursor.moveToNext());
            cursor.close();
        }else{
            cursor.close();
            pointList = null;
        }
        return pointList;
    }

    /**
     * IF EXISTS lets this run for a table that was never created or was already dropped.
     */
    public void dropPointTable(Database db, String tableName){
        String sql = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(sql);
    }
}
