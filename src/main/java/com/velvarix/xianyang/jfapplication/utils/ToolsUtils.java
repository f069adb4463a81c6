/*
 * Looks up an installed package's signing certificates and returns the hex MD5 digest of the first
 * one.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ToolsUtils {

    /** MD5 (lower-case hex) of the first signing certificate of the package; "" when it has none. */
    public static String getSign2(Context context, String packageName) {
        try {
            // A missing package or a missing MD5 provider also yields an empty string, the same as
            // no signatures, so callers cannot tell these cases apart.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                // Two hex digits per byte, zero-padded, giving 32 characters for the 16-byte
                // digest.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
