package com.velvarix.xianyang.jfapplication.utils;

import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * MD5 digests: of a password, and the sign of a request (over its parameters in the given order).
 */
public class MD5util {

    /** Lower-case hex MD5 of value (UTF-8); null gives "". */
    public static String getMd5Value(String value) {
        if (value == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so the result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sign: MD5 of "key1=value1&key2=value2..." in list order (a null value as ""). */
    public static String signedMD5FromParam(List<KeyVauleBean> params) {
        StringBuilder sb = new StringBuilder();
        for (KeyVauleBean p : params) {
            // No leading or trailing '&'. Values are not URL-encoded, so a value holding '&' or
            // '=' is joined as it is.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p.getKey()).append('=').append(p.getValue() == null ? "" : p.getValue());
        }
        return getMd5Value(sb.toString());
    }

    /**
     * The meter API's sign: MD5 of "key1=value1&key2=value2..." in list order, in upper-case hex
     * when upperCase is true.
     */
    public static String ParamMD5Value(List<KeyVauleBean> params, boolean upperCase) {
        // Same string as signedMD5FromParam; only the hex case differs.
        String md5 = signedMD5FromParam(params);
        return upperCase ? md5.toUpperCase() : md5;
    }
}
