/*
 * Builds the per-session DAOs. For each of the two registered DAO classes it clones the master's
 * config, gives the copy an identity scope of the requested type, creates the DAO on it and
 * registers it under its entity class so generic session calls find it.
 */
package com.welvodex.dongle;

import com.welvodex.dongle.feedback.model.FeedEntity;
import com.welvodex.dongle.map.entity.RouteSegment;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库session类
 */
public class AppDaoSession extends AbstractDaoSession {

    private final DaoConfig feedEntityDaoConfig;
     private final DaoConfig testDaoConfig;

    private final FeedEntityDao feedEntityDao;
     private final TestDao testDao;

    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves the master's shared config untouched, so sessions with different scope
        // types never share one identity cache; both lookups succeed because AppDaoMaster
        // registers these two classes.
        feedEntityDaoConfig = daoConfigMap.get(FeedEntityDao.class).clone();
        feedEntityDaoConfig.initIdentityScope(type);

        testDaoConfig = daoConfigMap.get(TestDao.class).clone();
        testDaoConfig.initIdentityScope(type);
  
        feedEntityDao = new FeedEntityDao(feedEntityDaoConfig, this);
         testDao = new TestDao(testDaoConfig, this);

        registerDao(FeedEntity.class, feedEntityDao);
         // RouteSegment entities go through testDao; only feedEntityDao has a getter, so testDao
         // is reached through the session's entity-class lookup.
         registerDao(RouteSegment.class, testDao);
    }
    
  
      public FeedEntityDao getFeedEntityDao() {
        return feedEntityDao;
    }
    
}
