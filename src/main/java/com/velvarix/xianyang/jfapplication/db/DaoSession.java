/*
 * Holds the greenDAO session for the UserInfoTable entity: the constructor prepares that DAO's
 * config and identity scope, builds the DAO and registers it for UserInfoTable. clear() empties
 * only that DAO's identity scope.
 */
package com.velvarix.xianyang.jfapplication.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final UserInfoTableDao userInfoTableDao;

    private final DaoConfig userInfoTableDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config from the map is cloned, so the identity scope set up on the next line belongs
        // to this session only; a map without a UserInfoTableDao entry makes this line throw.
        userInfoTableDaoConfig = daoConfigMap.get(UserInfoTableDao.class).clone();
        userInfoTableDaoConfig.initIdentityScope(type);

        userInfoTableDao = new UserInfoTableDao(userInfoTableDaoConfig, this);

        registerDao(UserInfoTable.class, userInfoTableDao);
    }

    public void clear() {
        userInfoTableDaoConfig.clearIdentityScope();
    }

    public UserInfoTableDao getUserInfoTableDao() {
        return userInfoTableDao;
    }

}
