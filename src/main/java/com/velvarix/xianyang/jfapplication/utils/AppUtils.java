/*
 * Static readers for two server addresses kept in SharedPreferences and for the signed-in user's
 * values kept on disk by ACache. The address getters fall back to an empty string when nothing is
 * stored, but the ACache getters return null for a missing key, so callers must handle both.
 * compressedNewPath creates its folder on external storage and names each file by the current
 * millisecond.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The signed-in user (kept in ACache at login) and the server addresses of the chosen school
 * (written by SchoolChooseDialog).
 */
public class AppUtils {

    public static String getAppBaseUrl(Context context) {
        return SharepreferenceUtils.getPrefString(context, "acahe_base_path", "");
    }

    public static String getAppBaseAdminUrl(Context context) {
        return SharepreferenceUtils.getPrefString(context, "acache_admin_base_url", "");
    }

    public static String getIdentity(Context context) {
        return ACache.get(context).getAsString("identity");
    }

    public static String getToken(Context context) {
        return ACache.get(context).getAsString("token");
    }

    public static String getStudentName(Context context) {
        return ACache.get(context).getAsString("name");
    }

    public static String getStudentNo(Context context) {
        return ACache.get(context).getAsString("studentno");
    }

    /**
     * Any non-blank value under "login" counts as signed in; a missing, empty or whitespace-only
     * value does not.
     */
    public static boolean isLogin(Context context) {
        return !StringUtils.isEmpty(ACache.get(context).getAsString("login"));
    }

    /** A new file path for a compressed photo. */
    public static String compressedNewPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "jfapplication/compressed");
        dir.mkdirs();
        // Two calls in the same millisecond return the same path.
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
