package com.velvarix.xianyang.jfapplication.application;

import android.app.Activity;
import android.content.Context;

import com.velvarix.xianyang.jfapplication.db.DaoMaster;
import com.velvarix.xianyang.jfapplication.db.DaoSession;
import com.velvarix.xianyang.jfapplication.main.other.BaseApplication;

/**
 * The older version's application-wide state: the greenDAO session of the user database. The
 * process's Application is main.other.BaseApplication, whose context it uses.
 */
public class JFApplication {

    private static final JFApplication INSTANCE = new JFApplication();
    private static DaoSession daoSession;

    public static JFApplication getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
    }

    /**
     * Opens the database on the first call and reuses that session afterwards. It is synchronized
     * so that concurrent first calls create only one session.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            Context context = BaseApplication.Companion.context();
            // When SCHEMA_VERSION rises, DevOpenHelper drops and recreates the tables, so stored
            // accounts are lost.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "jfapplication-db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
