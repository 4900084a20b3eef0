package com.welvodex.dongle.feedback.model;

import com.welvodex.dongle.AppDaoSession;
import com.welvodex.dongle.FeedEntityDao;

import org.greenrobot.greendao.DaoException;

/**
 * A feedback draft of one user (uid): the text and the contact typed so far. Stored by
 * FeedEntityDao; once loaded or inserted it is attached to its session, so update() and delete()
 * write it back.
 */
public class FeedEntity {
    private Long id;
    public String uid;
    public String cotent;
    public long time;
    public String contracts;

    private transient AppDaoSession daoSession;
    private transient FeedEntityDao myDao;

    public FeedEntity(Long id, String uid, String cotent, long time, String contracts) {
        this.id = id;
        this.uid = uid;
        this.cotent = cotent;
        this.time = time;
        this.contracts = contracts;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void __setDaoSession(AppDaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFeedEntityDao() : null;
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    @Override
    public String toString() {
        return "FeedEntity{id=" + id + ", uid='" + uid + "', cotent='" + cotent + "', time=" + time
                + ", contracts='" + contracts + "'}";
    }
}
