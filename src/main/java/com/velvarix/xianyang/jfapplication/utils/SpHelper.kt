/*
 * Stores and reads the app's local settings and the logged-in user through Android
 * SharedPreferences, spread over three files: "first" holds the launch flag, "profile" holds the
 * user JSON and the room data, and "file" holds generic values written by putValue and read by
 * getValue. The user is saved as Gson JSON under "userlogin" and is parsed again on every read.
 * clear empties "profile" and drops the "school" and "user_role" keys from "file", but leaves
 * "first" alone. Every write goes through ApplyCompat, which prefers apply and falls back to
 * commit.
 */
package com.velvarix.xianyang.jfapplication.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.main.other.BaseApplication
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class SpHelper {

    companion object {
        /**
         * Name of the generic file used by putValue, getValue and removeValue; the school and role
         * names below are keys inside this file, not file names.
         */
        private val prefsFileName = "file"
        private val profilePrefsName = "profile"
        private val schoolPrefsName = "school"
        private val userRolePrefsName ="user_role"

        /**
         * Reads 0 until setPrivacyAgreed stores 1; clear never touches the "first" file, so the
         * flag survives logout.
         */
        val firstLaunch: Int
            get() = BaseApplication.context().getSharedPreferences("first", Context.MODE_PRIVATE).getInt("first", 0)

        val floorName: String
            get() = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).getString("floorName","")

        /**
         * Empty when no user is saved, because userLogin then returns an empty String instead of a
         * bean; token below uses the same fallback.
         */
        val userIdentity:String
            get() {
                val login = userLogin
                return if(login is UserLoginBean){
                    login.identity
                }else{
                    ""
                }
            }

        fun getSchoolKey(): String = schoolPrefsName

        val userRoleKey: String
            get() = userRolePrefsName

        fun getMeterId(): String = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).getString("meterId","")

        val mid: String
            get() = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).getString("mid","")

        val roomId: String
            get() = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).getString("roomId","")

        val token: String
            get() {
                val login = userLogin
                return if(login is UserLoginBean){
                    login.token
                }else{
                    ""
                }
            }

        /**
         * Typed Any because it returns either a parsed UserLoginBean or the empty String when
         * "userlogin" is missing or empty, so callers test it with is UserLoginBean.
         */
        val userLogin:Any
            get() {
                val data = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).getString("userlogin","")
                return if(data != ""){
                    Gson().fromJson(data, UserLoginBean::class.java)
                }else{
                    ""
                }
            }

        /**
         * Parses the stored JSON itself rather than going through userLogin; userTel below does
         * the same and returns "" when nothing is saved.
         */
        fun getUserName(): String {
                val data = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).getString("userlogin","")
                return if(data != ""){
                    Gson().fromJson(data, UserLoginBean::class.java)
                            .name
                }else{
                    ""
                }
            }

        val userTel: String
            get() {
                val data = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).getString("userlogin","")
                return if(data != ""){
                    Gson().fromJson(data, UserLoginBean::class.java)
                            .tel
                }else{
                    ""
                }
            }

        val buildName: String
            get() = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).getString("buildName","")


        /**
         * 标记已启动过
         */
        fun setPrivacyAgreed() {
            BaseApplication.context().getSharedPreferences("first", Context.MODE_PRIVATE).edit().putInt("first", 1).apply()
        }


        /**
         * 清除当前用户登录信息
         */
        fun clear() {

            //清除学校类型
            removeValue(getSchoolKey())
            //清除用户角色
            removeValue(userRoleKey)

            // Wipes every key in "profile": the user JSON, mid and the room fields, so the getters
            // above fall back to "".
            val edit = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).edit()
            edit.clear()
            ApplyCompat.applyEditor(edit)

        }

        /**
         * describe: 保存值
         *
         *
         * @param key    保存key值
         * @param object 保存value值
         */
        fun putValue(key: String, `object`: Any) {
            val sp = BaseApplication.context().getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
            val edit = sp.edit()
            // SchoolTyle and any unlisted type are both stored as their toString() text; only
            // getValue with a SchoolTyle default turns that text back into a value.
            when (`object`) {
                is String -> edit.putString(key, `object`)
                is Int -> edit.putInt(key, `object`)
                is Boolean -> edit.putBoolean(key, `object`)
                is Float -> edit.putFloat(key, `object`)
                is Long -> edit.putLong(key, `object`)
                is SchoolTyle -> edit.putString(key, `object`.toString())
                else -> edit.putString(key, `object`.toString())
            }
            ApplyCompat.applyEditor(edit)
        }

        /**
         * describe: 获取值
         * @param key           保存Key值
         * @param defaultObject 默认值
         * @return 读取到的值，类型不支持时为 null
         */
        fun getValue(key: String, defaultObject: Any): Any? {
            val sp = BaseApplication.context().getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
            // The runtime type of the default picks the reader, so it must match the type that was
            // stored, otherwise SharedPreferences throws ClassCastException; an unsupported
            // default type returns null.
            return when (defaultObject) {
                is String -> sp.getString(key, defaultObject)
                is Int -> sp.getInt(key, defaultObject)
                is Boolean -> sp.getBoolean(key, defaultObject)
                is Float -> sp.getFloat(key, defaultObject)
                is Long -> sp.getLong(key, defaultObject)
                is SchoolTyle -> {
                    // Example: after putValue(getSchoolKey(), x) where x.toString() is "SXFZ",
                    // reading with default SchoolTyle.NOINIT yields SchoolTyle.SXFZ. A missing key
                    // reads the default's own string, and any other text maps to NOINIT.
                    when(sp.getString(key,defaultObject.toString())){
                        "HJXY" -> SchoolTyle.HJXY
                        "SXFZ" -> SchoolTyle.SXFZ
                        else -> SchoolTyle.NOINIT
                    }
                }
                else -> null
            }
        }



        fun saveUserLogin(bean: UserLoginBean) {
            val edit = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).edit()
            edit.putString("userlogin", Gson().toJson(bean))
            ApplyCompat.applyEditor(edit)
        }

        fun saveRoomInfo(buildName:String, floorName:String, roomId:String, meterId:String){
            // All four room fields go into one editor, so they are written together by a single
            // apply or commit.
            val edit = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).edit()
            edit.putString("buildName",buildName)
            edit.putString("floorName",floorName)
            edit.putString("roomId",roomId)
            edit.putString("meterId",meterId)
            ApplyCompat.applyEditor(edit)
        }


        fun setMid(mid: String){
            val edit = BaseApplication.context().getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE).edit()
            edit.putString("mid",mid)
            ApplyCompat.applyEditor(edit)
        }

        fun removeValue(key: String){
            val sp = BaseApplication.context().getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
            val edit = sp.edit()
            edit.remove(key)
            ApplyCompat.applyEditor(edit)
        }

        // 通过反射调用 apply，不可用时退回 commit
        private object ApplyCompat {

            /**
             * Looked up once, when ApplyCompat is first used; null if Editor has no apply method.
             */
            private val applyMethod = findApplyMethod()

            private fun findApplyMethod(): Method? {
                try {
                    return SharedPreferences.Editor::class.java.getMethod("apply")
                } catch (e: NoSuchMethodException) {
                    return null
                }

            }

            /**
             * Invokes apply when it was found and returns. If apply is missing or the reflective
             * call throws one of the caught exceptions, control falls through to the synchronous
             * commit, whose result is ignored.
             */
            fun applyEditor(editor: SharedPreferences.Editor) {
                try {
                    if (applyMethod != null) {
                        applyMethod.invoke(editor)
                        return
                    }
                } catch (ignored: IllegalArgumentException) {
                } catch (ignored: IllegalAccessException) {
                } catch (ignored: InvocationTargetException) {
                }

                editor.commit()
            }
        }
    }

}
