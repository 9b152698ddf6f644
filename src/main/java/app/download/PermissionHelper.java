/*
 * Maps a feature type to Android runtime permissions and tells a Boolean callback whether they are
 * held. getPermissions supplies the list to requestPermission. Unknown types give an empty array,
 * which reports false with no prompt. Permissions not yet granted are requested through
 * PermissionUtils, with PermissionCallback relaying the outcome.
 */
package app.download;

import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public abstract class PermissionHelper {
    public static void requestPermission(String type, String title, String message, Function1 callback) {
        String[] permissions = getPermissions(type);
        if (permissions.length == 0) {
            Boolean bool = Boolean.FALSE;
            callback.invoke(bool);
        } else if (PermissionUtils.isGranted((String[]) Arrays.copyOf(permissions, permissions.length))) {
            Boolean bool2 = Boolean.TRUE;
            callback.invoke(bool2);
        } else {
            PermissionUtils.permission((String[]) Arrays.copyOf(permissions, permissions.length)).callback(new PermissionCallback(callback, title, message)).request();
        }
    }

    public static String[] getPermissions(String type) {
        // AUDIO_CALL and VIDEO_CALL are aliases, rewritten to record and video_call before the
        // lookup below.
        if (type.equals("AUDIO_CALL")) {
            type = "record";
        } else if (type.equals("VIDEO_CALL")) {
            type = "video_call";
        }
        if (type.equals("camera")) {
            return new String[]{"android.permission.CAMERA"};
        } else if (type.equals("video_call")) {
            return new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        } else if (type.equals("record")) {
            return new String[]{"android.permission.RECORD_AUDIO"};
        } else {
            if (type.equals("photoLibrary")) {
                // From API 33 storage reads are split into per-media permissions, so images and
                // video are requested instead of READ_EXTERNAL_STORAGE.
                return Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            }
            return new String[0];
        }
    }
}
