/*
 * Maps RouteSegment objects to the TEST table for greenDAO: segmentIndex goes into the integer
 * primary key column ID and routeId into the nullable text column NAME. bindValues writes an
 * entity into an insert or update statement, the readEntity methods fill one from a cursor row at
 * a column offset, and each row's key is the segment index itself rather than a generated id.
 */
package com.welvodex.dongle;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvodex.dongle.map.entity.RouteSegment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TestDao extends AbstractDao<RouteSegment,Integer> {
    public static final String TABLENAME = "TEST";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order in createTable and the offsets the read methods
         * add.
         */
        public final static Property idProperty = new Property(0, int.class, "id", true, "ID");
        public final static Property nameProperty = new Property(1, String.class, "name", false, "NAME");
    }

    public TestDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement skips an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEST\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RouteSegment entity) {
        // Clearing first matters because NAME is bound only when routeId is non-null; without it a
        // reused statement would keep the previous entity's name.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSegmentIndex());
        String name = entity.getRouteId();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, RouteSegment entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSegmentIndex());
 
        String name = entity.getRouteId();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Column offset+0 is ID; the offset lets this read rows where this entity's columns start
        // later.
        return cursor.getInt(offset + 0);
    }    

    @Override
    public RouteSegment readEntity(Cursor cursor, int offset) {
        RouteSegment entity = new RouteSegment( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RouteSegment entity, int offset) {
        entity.setSegmentIndex(cursor.getInt(offset + 0));
        entity.setRouteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected Integer updateKeyAfterInsert(RouteSegment entity, long rowId) {
        return entity.getSegmentIndex();
    }
    
    @Override
    public Integer getKey(RouteSegment entity) {
        if(entity != null) {
            return entity.getSegmentIndex();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
