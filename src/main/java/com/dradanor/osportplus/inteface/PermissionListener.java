package com.dradanor.osportplus.inteface;

import java.util.List;

/**
 * The outcome of a runtime permission request.
 */
public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
