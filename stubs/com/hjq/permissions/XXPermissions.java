// Stand-in for XXPermissions: checks runtime permissions and requests the missing ones through a headless fragment of the activity.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isHasPermission(activity, p)) denied.add(p);
        }
        if (denied.isEmpty()) {
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.all = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    public static boolean isHasPermission(Context context, String[] permissions) {
        for (String p : permissions) {
            if (!isHasPermission(context, p)) return false;
        }
        return true;
    }

    public static boolean isHasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Asks the system for the permissions and reports the answer to the callback. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        List<String> all;
        OnPermission callback;
        private boolean asked;

        @Override
        public void onResume() {
            super.onResume();
            if (!asked && permissions != null) {
                asked = true;
                requestPermissions(permissions, 0x2A);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (callback == null) return;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : all) {
                if (isHasPermission(getActivity(), p)) granted.add(p); else denied.add(p);
            }
            boolean quick = false;
            for (String p : denied) {
                if (!shouldShowRequestPermissionRationale(p)) quick = true;
            }
            if (!granted.isEmpty()) callback.hasPermission(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.noPermission(denied, quick);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
