/*
 * Anchored regex checks on the whole string; each returns false for null.
 */
package com.velvarix.xianyang.jfapplication.utils;

import java.util.regex.Pattern;

public class PatternUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 15 digits, or 17 digits and a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * Exactly eleven digits starting with 1, with no spaces or country prefix.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isValidEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isValidIdCardNum(String s) {
        return s != null && ID_CARD.matcher(s).matches();
    }

    public static boolean isValidMobilePhone(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
