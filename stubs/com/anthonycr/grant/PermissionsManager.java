// Stand-in for Grant's PermissionsManager: grants at once what the runtime already allows, else asks the activity and answers on notifyPermissionsChange.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    private final List<Object[]> pending = new ArrayList<>();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                     PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (action != null) action.onGranted();
            return;
        }
        pending.add(new Object[]{new HashSet<>(missing), action});
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    /** UpdateChecker's form: the flag (always true there) changes nothing here. */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action, boolean flag) {
        requestPermissionsIfNecessaryForResult(activity, permissions, action);
    }

    /** Called with an activity's onRequestPermissionsResult answer. */
    @SuppressWarnings("unchecked")
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            for (Object[] entry : new ArrayList<>(pending)) {
                Set<String> waiting = (Set<String>) entry[0];
                PermissionsResultAction action = (PermissionsResultAction) entry[1];
                if (!waiting.contains(permissions[i])) continue;
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    pending.remove(entry);
                    if (action != null) action.onDenied(permissions[i]);
                } else {
                    waiting.remove(permissions[i]);
                    if (waiting.isEmpty()) {
                        pending.remove(entry);
                        if (action != null) action.onGranted();
                    }
                }
            }
        }
    }
}
