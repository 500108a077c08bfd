/*
 * Stand-in for TedPermission's PermissionListener (com.gun0912.tedpermission), a library that no
 * registry this project reaches serves. Only what the app calls.
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
