package com.velvarix.xianyang.jfapplication.utils;

public class UnicodeUtils {

    /** Each char as a \\uXXXX escape, e.g. "读" gives "\\u8bfb". */
    public static String string2Unicode(String s) {
        StringBuilder sb = new StringBuilder();
        // A char outside the BMP is a surrogate pair, so it gives two escapes. Empty input gives
        // "".
        for (char c : s.toCharArray()) {
            sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }
}
