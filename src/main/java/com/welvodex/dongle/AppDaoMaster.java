/*
 * Defines the local greenDAO schema at version 2 with two tables. The constructor registers
 * FeedEntityDao and TestDao so their configs enter daoConfigMap, the static helpers create or drop
 * both tables, and sessions are built from that map. getSession caches the first session it makes
 * and returns it on every later call.
 */
package com.welvodex.dongle;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 主类! 
 */
public class AppDaoMaster extends AbstractDaoMaster {
	
    public static final int SCHEMA_VERSION = 2;

    private AppDaoSession session;

    /** 创建所有数据库表 */ 
    public static void createAllTables(Database db, boolean ifNotExists) {
    	FeedEntityDao.createTable(db, ifNotExists);
        TestDao.createTable(db, ifNotExists);
    }
    
    /** 删除所有数据库表  */
    public static void dropAllTables(Database db, boolean ifExists) {
    	FeedEntityDao.dropTable(db, ifExists);
        TestDao.dropTable(db, ifExists);
    }

    public AppDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FeedEntityDao.class);
        registerDaoClass(TestDao.class);
    }

    @Override
    public AppDaoSession newSession() {
        // Session scope means that within one session a given row key maps to one entity object.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AppDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    /** One session kept for the whole app, made on first use. */
    public AppDaoSession getSession() {
        // The first call creates the session; every later call returns that same object, so its
        // identity cache lives as long as this master.
        if (session == null) {
            session = newSession();
        }
        return session;
    }

}
