// Stand-in for the intelligoo Bluetooth door-lock SDK: there is no lock in reach, so openDoor answers "device not found" on the main thread.
package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LibDevModel {
    /** Result code: no lock answered. */
    public static final int RESULT_DEVICE_NOT_FOUND = -107;

    public String devSn;
    public String devMac;
    public int devType;
    public String eKey;
    public String startDate;
    public String endDate;
    public String cardno;

    public static int openDoor(Context context, LibDevModel device, final LibInterface.ManagerCallback callback) {
        // This stub never reaches a lock, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(() -> callback.setResult(RESULT_DEVICE_NOT_FOUND, new Bundle()));
        return 0;
    }
}
