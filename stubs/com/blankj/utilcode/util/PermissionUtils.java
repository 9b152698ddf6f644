// Stand-in for com.blankj.utilcode.util.PermissionUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the platform for runtime permissions. request() answers at once when every permission is
 * already held; otherwise UtilsTransActivity asks with Activity.requestPermissions and the answer
 * goes to the callback: granted, or denied (a denial the system will no longer ask about, as
 * shouldShowRequestPermissionRationale tells, is also denied forever).
 */
public final class PermissionUtils {
    /** The request that UtilsTransActivity is asking for. */
    static PermissionUtils pending;

    private final List<String> permissions;
    private SimpleCallback simpleCallback;
    private FullCallback fullCallback;

    private PermissionUtils(List<String> permissions) {
        this.permissions = permissions;
    }

    public static boolean isGranted(String... permissions) {
        Application app = ActivityThread.currentApplication();
        for (String permission : permissions) {
            if (app.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(Arrays.asList(permissions));
    }

    public PermissionUtils callback(SimpleCallback callback) {
        simpleCallback = callback;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        fullCallback = callback;
        return this;
    }

    public void request() {
        if (isGranted(permissions.toArray(new String[0]))) {
            answer(null);
            return;
        }
        pending = this;
        Application app = ActivityThread.currentApplication();
        app.startActivity(new Intent(app, UtilsTransActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(UtilsTransActivity.EXTRA_PERMISSIONS, permissions.toArray(new String[0])));
    }

    /** Sorts the permissions by what the platform now holds and calls back; asker is null when nothing was asked. */
    void answer(Activity asker) {
        Application app = ActivityThread.currentApplication();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissions) {
            if (app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (asker != null && !asker.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (simpleCallback != null) {
            if (denied.isEmpty()) {
                simpleCallback.onGranted();
            } else {
                simpleCallback.onDenied();
            }
        }
        if (fullCallback != null) {
            if (denied.isEmpty()) {
                fullCallback.onGranted(granted);
            } else {
                fullCallback.onDenied(deniedForever, denied);
            }
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface FullCallback {
        void onGranted(List<String> granted);

        void onDenied(List<String> deniedForever, List<String> denied);
    }
}
