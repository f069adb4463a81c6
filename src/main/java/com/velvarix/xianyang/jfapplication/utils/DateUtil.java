/*
 * Formats a date with the given SimpleDateFormat pattern in the device locale, making a new
 * formatter on each call.
 */
package com.velvarix.xianyang.jfapplication.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dataFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
