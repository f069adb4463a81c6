// Stand-in for Grant's PermissionsResultAction: told once whether every asked permission was granted.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
