/*
 * Builds one session over the database with its own TestDao. It clones the config that
 * TestDaoMaster registered, so the identity scope set here stays private to this session. It then
 * registers the DAO under RouteSegment so the session's generic entity methods can find it.
 */
package com.welvodex.dongle.map.greendao.gen;

import java.util.Map;

import com.welvodex.dongle.map.entity.RouteSegment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class TestDaoSession extends AbstractDaoSession {

    private final DaoConfig testDaoConfig;

    private final TestDao testDao;

    public TestDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        testDaoConfig = daoConfigMap.get(TestDao.class).clone();
        testDaoConfig.initIdentityScope(type);

        testDao = new TestDao(testDaoConfig, this);

        registerDao(RouteSegment.class, testDao);
    }

}
