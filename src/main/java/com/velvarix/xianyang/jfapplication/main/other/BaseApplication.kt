/*
 * Keeps the Application in a static so context() works anywhere, counts started activities with
 * lifecycle callbacks, and at startup copies the stored token, identity, role and school into
 * Constants, pointing Constants.HOST at that school's host.
 */
package com.velvarix.xianyang.jfapplication.main.other

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.utils.SpHelper

/**
 * Holds the application context, counts the activities on screen, and restores the saved session
 * (token, identity, school and its host, role) into Constants at start.
 */
class BaseApplication : Application() {

    companion object {
        private lateinit var instance: BaseApplication

        /**
         * Started minus stopped activities: one activity in front gives 1, and 0 once the app is
         * in the background.
         */
        private var activityCount = 0

        /**
         * instance is lateinit, so calling this before onCreate throws
         * UninitializedPropertyAccessException.
         */
        fun context(): Context = instance

        fun getActivityCount(): Int = activityCount
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so context() is usable for the rest of startup.
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                activityCount++
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        Constants.TOKEN = SpHelper.token
        Constants.IDENTITY = SpHelper.userIdentity
        Constants.USER_ROLE = SpHelper.getValue(SpHelper.userRoleKey, 0) as Int
        Constants.school_Type = SpHelper.getValue(SpHelper.getSchoolKey(), SchoolTyle.NOINIT) as SchoolTyle
        // Only SXFZ and HJXY change HOST; NOINIT or any other school leaves it as it was.
        when (Constants.school_Type) {
            SchoolTyle.SXFZ -> Constants.HOST = Constants.SFHOST
            SchoolTyle.HJXY -> Constants.HOST = Constants.HJHOST
            else -> {}
        }
    }
}
