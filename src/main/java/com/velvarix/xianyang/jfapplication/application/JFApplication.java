package com.velvarix.xianyang.jfapplication.application;

import android.app.Activity;
import android.content.Context;

import com.velvarix.xianyang.jfapplication.db.DaoMaster;
import com.velvarix.xianyang.jfapplication.db.DaoSession;
import com.velvarix.xianyang.jfapplication.main.other.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's application-wide state: the open activities and the greenDAO session of the
 * user database. The process's Application is main.other.BaseApplication, whose context it uses.
 */
public class JFApplication {

    private static final JFApplication INSTANCE = new JFApplication();
    private static DaoSession daoSession;

    private final List<Activity> activities = new ArrayList<>();

    public static JFApplication getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            Context context = BaseApplication.Companion.context();
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "jfapplication-db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
