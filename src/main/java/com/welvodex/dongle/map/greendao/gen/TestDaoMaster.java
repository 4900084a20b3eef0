package com.welvodex.dongle.map.greendao.gen;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers TestDao only, so sessions from this master expose just RouteSegment.
 */
public class TestDaoMaster extends AbstractDaoMaster {
	/** The schema version for which this version of the DAO classes has been written. */
	public static final int SCHEMA_VERSION = 2;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(Database db, boolean ifNotExists) {
		TestDao.createTable(db, ifNotExists);
	}


    public TestDaoMaster(Database db) {
        // Passing SCHEMA_VERSION here means that raising it makes TrackOpenHelper.onUpgrade run on
        // existing databases.
        super(db, SCHEMA_VERSION);
        registerDaoClass(TestDao.class);
    }

    public TestDaoSession newSession() {
        // The default session uses Session identity scope, so entities are cached per session.
        return new TestDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public TestDaoSession newSession(IdentityScopeType type) {
        return new TestDaoSession(db, type, daoConfigMap);
    }

}
