/*
 * Maps FeedEntity objects to rows of the FEED_ENTITY table for greenDAO. Properties gives each
 * field its column and position, and createTable and dropTable manage the table. bindValues writes
 * an entity into an insert or update statement, and the two readEntity methods build or refill one
 * from a cursor. All of them share one column order: id 0, uid 1, cotent 2, time 3, contracts 4.
 * Statement binding adds one to each position. After an insert, the generated row id is written
 * back into the entity, and every attached entity is given this DAO's session.
 */
package com.welvodex.dongle;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welvodex.dongle.feedback.model.FeedEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table "FEED_ENTITY": the feedback drafts, one row per user.
 */
public class FeedEntityDao extends AbstractDao<FeedEntity, Long> {
    public static final String TABLENAME = "FEED_ENTITY";

    public static class Properties {
        /**
         * The ordinals here must match the column order in createTable and the offsets used in
         * readEntity; id is the primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Cotent = new Property(2, String.class, "cotent", false, "COTENT");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Contracts = new Property(4, String.class, "contracts", false, "CONTRACTS");
    }

    private AppDaoSession daoSession;

    public FeedEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"COTENT\" TEXT," + // 2: cotent
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"CONTRACTS\" TEXT);"); // 4: contracts
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_ENTITY\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, FeedEntity entity) {
        // Clearing first matters because the statement is reused: a null field below is simply not
        // bound, and without the clear it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.uid != null) {
            stmt.bindString(2, entity.uid);
        }
        if (entity.cotent != null) {
            stmt.bindString(3, entity.cotent);
        }
        // time is a primitive long and its column is NOT NULL, so it is bound on every call with
        // no null check.
        stmt.bindLong(4, entity.time);
        if (entity.contracts != null) {
            stmt.bindString(5, entity.contracts);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FeedEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(FeedEntity entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity each time greenDAO attaches it, whether after a
        // load or an insert.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column of the key; a NULL _id yields a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FeedEntity readEntity(Cursor cursor, int offset) {
        // Reads the five columns starting at offset in table order, so for offset 0 they are
        // columns 0 to 4; only TIME is read without a null check, as its column cannot be NULL.
        return new FeedEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, FeedEntity entity, int offset) {
        // Same column mapping as the constructor form, but it fills an existing entity in place
        // and overwrites every field, including nulls.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.uid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cotent = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.time = cursor.getLong(offset + 3);
        entity.contracts = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected Long updateKeyAfterInsert(FeedEntity entity, long rowId) {
        // Stores SQLite's row id as the entity's id; with an INTEGER PRIMARY KEY column the row id
        // and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FeedEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
