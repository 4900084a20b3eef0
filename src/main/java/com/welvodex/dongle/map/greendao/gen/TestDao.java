/*
 * Maps RouteSegment objects to the two-column TEST table for greenDAO. segmentIndex is stored in
 * ID and serves as the primary key, and routeId goes in the nullable NAME column. The framework
 * calls bindValues when writing and readKey or readEntity when reading a cursor, with offset
 * marking where this entity's columns begin. Because the key comes from the entity itself,
 * updateKeyAfterInsert ignores the rowId that SQLite returns.
 */
package com.welvodex.dongle.map.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvodex.dongle.map.entity.RouteSegment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TestDao extends AbstractDao<RouteSegment, Integer> {

    public static final String TABLENAME = "TEST";

    public TestDao(DaoConfig config, TestDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets table creation run on a database that already has TEST without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEST\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RouteSegment entity) {
        // Clearing first matters because a null routeId skips binding slot 2, which then stays
        // NULL instead of holding the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSegmentIndex());
 
        String name = entity.getRouteId();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RouteSegment entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSegmentIndex());
 
        String name = entity.getRouteId();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RouteSegment readEntity(Cursor cursor, int offset) {
        // Offset is added to every index so the same code works when the TEST columns follow other
        // columns in a joined cursor.
        RouteSegment entity = new RouteSegment( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RouteSegment entity, int offset) {
        entity.setSegmentIndex(cursor.getInt(offset + 0));
        entity.setRouteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Integer updateKeyAfterInsert(RouteSegment entity, long rowId) {
        // Returns the entity's own segmentIndex; rowId is not used because the caller supplies the
        // ID value through bindValues.
        return entity.getSegmentIndex();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(RouteSegment entity) {
        if(entity != null) {
            return entity.getSegmentIndex();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
