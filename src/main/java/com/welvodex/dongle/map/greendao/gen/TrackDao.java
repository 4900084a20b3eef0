/*
 * Stores run summaries in a single SQLite table, dl_track, keyed by stratTime, using raw SQL on a
 * greenDAO Database. createTrackTable must run before any other call. insertTrack and updateTrack
 * write a RunRecord's numbers as SQL literals and its two text fields as bound parameters.
 * readTrack turns the cursor's current row back into a RunRecord for the three query methods. Each
 * column is paired with one RunRecord property, for example runType holds validity, upload holds
 * sportType, and maxSpeed, minSpeed and accHigh hold max altitude, min altitude and average speed.
 * The pairing is the same in readTrack, insertTrack and updateTrack, so a row read back gives the
 * values written.
 */
package com.welvodex.dongle.map.greendao.gen;

import android.database.Cursor;

import com.welvodex.dongle.map.entity.RunRecord;
import com.welvodex.dongle.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class TrackDao {
    /**
     * Reads the row the cursor is on by looking up each column by name, so the table's column
     * order does not matter here, unlike in insertTrack. The cursor must already be positioned on
     * a row, and the caller still closes it.
     */
    private RunRecord readTrack(Cursor cursor) {
        RunRecord track = new RunRecord();
        int columnIndex = 0;

        columnIndex = cursor.getColumnIndex("stratTime");
        long stratTime = cursor.getLong(columnIndex);

        columnIndex = cursor.getColumnIndex("duration");
        int duration = cursor.getInt(columnIndex);

        columnIndex = cursor.getColumnIndex("distance");
        double distance = cursor.getDouble(columnIndex);

        columnIndex = cursor.getColumnIndex("kcal");
        double kcal = cursor.getDouble(columnIndex);

        columnIndex = cursor.getColumnIndex("endTime");
        long endTime = cursor.getLong(columnIndex);

        columnIndex = cursor.getColumnIndex("runType");
        int runType = cursor.getInt(columnIndex);

        columnIndex = cursor.getColumnIndex("heartRate");
        int heartRate = cursor.getInt(columnIndex);

        columnIndex = cursor.getColumnIndex("stepCount");
        int stepCount = cursor.getInt(columnIndex);

        columnIndex = cursor.getColumnIndex("upload");
        int upload = cursor.getInt(columnIndex);

        columnIndex = cursor.getColumnIndex("maxSpeed");
        double maxSpeed = cursor.getDouble(columnIndex);

        columnIndex = cursor.getColumnIndex("minSpeed");
        double minSpeed = cursor.getDouble(columnIndex);

        columnIndex = cursor.getColumnIndex("accHigh");
        double accHigh = cursor.getDouble(columnIndex);

        columnIndex = cursor.getColumnIndex("args_time");
        String args_time = cursor.getString(columnIndex);

        columnIndex = cursor.getColumnIndex("city");
        String city = cursor.getString(columnIndex);

        track.setStartTime(stratTime);
        track.setDistance(distance);
        track.setDuration(duration);
        track.setKcal(kcal);
        track.setEndTime(endTime);
        track.setValidity(runType);
        track.setHeartRate(heartRate);
        track.setStepCount(stepCount);
        track.setSportType(upload);
        track.setMaxAltitude(maxSpeed);
        track.setMinAltitude(minSpeed);
        track.setAvgSpeed(accHigh);
        track.setEncodedRoute(args_time);
        track.setRouteId(city);
        return track;
    }

    /**
     * Looks up the one row whose primary key equals stratTime. Returns null when there is none, so
     * callers must check for null.
     */
    public RunRecord queryTrack(Database db, long stratTime) {

        RunRecord track = null;
        String sql = "SELECT * FROM dl_track WHERE stratTime = " + stratTime;
        LogUtils.logDebug("sql","sql -- "+sql);
        Cursor cursor = db.rawQuery(sql, null);
        boolean hasData = cursor.moveToFirst();
        if (!hasData) {
            cursor.close();
            return track;
        }
        track = readTrack(cursor);
        cursor.close();
        return track;
    }

    /**
     * IF NOT EXISTS lets this run on every start without error, but it will not change an existing
     * table whose columns differ. upload defaults to 1, the value queryPendingTracks selects.
     * args_time and city are the only nullable columns.
     */
    public void createTrackTable(Database db) {
        String sql = "CREATE TABLE IF NOT EXISTS dl_track ( stratTime LONG PRIMARY KEY NOT NULL " +
                ", duration DOUBLE NOT NULL " +
                ", distance DOUBLE NOT NULL " +
                ", kcal DOUBLE NOT NULL " +
                ", endTime LONG NOT NULL " +
                ", runType INTEGER NOT NULL " +
                ",heartRate INTEGER NOT NULL " +
                ", stepCount INTEGER NOT NULL " +
                ", upload INTEGER NOT NULL DEFAULT 1 " +
                ",maxSpeed DOUBLE NOT NULL DEFAULT 0 " +
                ",minSpeed DOUBLE NOT NULL DEFAULT 0 " +
                ",accHigh DOUBLE NOT NULL DEFAULT 0 " +
                ",args_time VARCHAR " +
                ",city STRING)";
        db.execSQL(sql);
    }

    /**
     * Sets upload on the row whose stratTime equals id. An id with no row changes nothing.
     */
    public void updateUpload(Database db, long id, int upload) {
        String sql = "UPDATE dl_track SET upload = " + upload + " WHERE stratTime = " + id;
        db.execSQL(sql);
    }

    /**
     * VALUES names no columns, so the fourteen values must stay in the exact column order declared
     * in createTrackTable. Adding or reordering a column there means changing this list too. A
     * start time that already exists breaks the primary key, and the insert fails.
     */
    public void insertTrack(Database db, RunRecord track) {
        String sql = "INSERT INTO dl_track VALUES " + "( " + track.getStartTime() + " , " + track.getDuration() + " , " + track.getDistance() + " , " + track.getKcal() + " , " + track
                .getEndTime() + " , " + track.getValidity() + " , " + track.getHeartRate() + " , " + track.getStepCount() + " , " + track.getSportType() + " , " + track
                .getMaxAltitude() + " , " + track.getMinAltitude() + " , " + track.getAvgSpeed() + " , ? , ?)";
        // The two text columns are bound as parameters. A null route or route id is stored as
        // NULL.
        db.execSQL(sql, new Object[]{track.getEncodedRoute(), track.getRouteId()});
    }


    /**
     * Returns every row in the order SQLite yields them. Returns null, not an empty list, when the
     * table is empty.
     */
    public List<RunRecord> queryAllTracks(Database db) {
        List<RunRecord> trackList = null;

        String sql = "SELECT * FROM dl_track";
        Cursor cursor = db.rawQuery(sql, null);
        boolean hasData = cursor.moveToFirst();
        if (!hasData) {
            cursor.close();
            return trackList;
        }
        trackList = new ArrayList<RunRecord>();
        // moveToFirst has already placed the cursor on the first row, so the body runs before
        // moveToNext to include that row.
        do {
            RunRecord track = readTrack(cursor);
            trackList.add(track);

        } while (cursor.moveToNext());
        cursor.close();

        return trackList;
    }

    /**
     * A start time with no matching row deletes nothing.
     */
    public void deleteTrack(Database db, long stratTime) {
        String sql = "DELETE FROM dl_track WHERE stratTime = " + stratTime;
        db.execSQL(sql);
    }

    /**
     * Rewrites every column except the key, using the same pairing as insertTrack. If no row has
     * the record's start time, nothing is changed and no row is added.
     */
    public void updateTrack(Database db, RunRecord track) {
        String sql = "UPDATE dl_track SET " + "duration = " + track.getDuration() + "," + "distance = " + track.getDistance() + "," + "kcal = " + track.getKcal() + "," + "endTime = " + track
                .getEndTime() + "," + "runType = " + track.getValidity() + "," + "heartRate = " + track.getHeartRate() + "," + "stepCount = " + track.getStepCount() + "," + "upload = " + track
                .getSportType() + " " + ", maxSpeed = " + track.getMaxAltitude() + " " + ", minSpeed = " + track.getMinAltitude() + " " + ", accHigh = " + track.getAvgSpeed() + " " + ", args_time = ? " + ", city = ? " +
                " WHERE stratTime = " + track.getStartTime();
        db.execSQL(sql, new Object[]{track.getEncodedRoute(), track.getRouteId()});
    }

    /**
     * Selects rows whose upload is 1 and whose distance is at least 200. For example, a track with
     * distance 150 is skipped even when upload is 1. Returns null when no row matches.
     */
    public List<RunRecord> queryPendingTracks(Database db){
        List<RunRecord> trackList = null;
        String sql = "SELECT * FROM dl_track WHERE upload = 1 AND distance >= 200";
        Cursor cursor = db.rawQuery(sql, null);
        boolean hasData = cursor.moveToFirst();
        if (!hasData) {
            cursor.close();
            return trackList;
        }
        trackList = new ArrayList<RunRecord>();
        do {
            RunRecord track = readTrack(cursor);
            trackList.add(track);

        } while (cursor.moveToNext());
        cursor.close();
        return trackList;
    }

    /**
     * Empties the table but keeps it, so the next insert needs no createTrackTable call.
     */
    public void deleteAllTracks(Database db) {
        String sql = "DELETE FROM dl_track";
        db.execSQL(sql);
    }
}
