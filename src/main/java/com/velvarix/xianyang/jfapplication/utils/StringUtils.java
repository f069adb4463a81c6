package com.velvarix.xianyang.jfapplication.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Empty checks and money display: amounts come in fen and are shown in yuan.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        // A string of only whitespace counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /** Fen to yuan with thousands separators, e.g. 123456 gives "1,234.56". */
    public static String fenToYuan(long fen) {
        // BigDecimal keeps the cents exact; the grouping and decimal marks follow the default
        // locale.
        return new DecimalFormat("#,##0.00").format(BigDecimal.valueOf(fen).movePointLeft(2));
    }

    /** Fen to yuan without thousands separators, e.g. 123456 gives "1234.56". */
    public static String fenToYuanNotHasQFW(long fen) {
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(fen).movePointLeft(2));
    }
}
