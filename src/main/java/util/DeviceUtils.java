/*
 * Static helpers that rely on fields set from outside. showToast needs application, and it reads
 * defaults when that is set. getInfo builds an ordered map of device and package facts. copyStream
 * pumps one stream into another. The check methods throw IllegalArgumentException on bad input.
 */
package util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import app.device.ContextBinder;
import app.device.DefaultProvider;

/**
 * Device helpers: toasts on the main thread (set up by BaseApplication with the application, its
 * binder and the toast defaults), the device description the page asks for, stream copy and
 * argument checks.
 */
public final class DeviceUtils {
    public static Application application;
    public static ContextBinder binder;
    public static DefaultProvider defaults;

    private DeviceUtils() {
    }

    public static void showToast(String message) {
        Application app = application;
        // A null application or message drops the toast without an error, so a call made before
        // setup is lost, not queued.
        if (app == null || message == null) {
            return;
        }
        // Without defaults the toast is short. With DeviceDefaults installed it is long.
        int duration = defaults != null ? defaults.duration() : Toast.LENGTH_SHORT;
        // Posting to the main looper lets callers on any thread show a toast. The app and the
        // duration are captured now, so a later change to application or defaults does not touch a
        // toast already posted.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, message, duration).show());
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static Map<String, Object> getInfo(Context context) {
        // LinkedHashMap keeps insertion order, so the keys come out in order from brand to
        // device_id.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("system", "Android");
        info.put("system_version", Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        info.put("package", context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("app_version", packageInfo.versionName);
            info.put("version_code", packageInfo.getLongVersionCode());
        } catch (Exception e) {
            info.put("app_version", "");
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string, so device_id is always present.
        info.put("device_id", androidId != null ? androidId : "");
        return info;
    }

    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 8 KB chunks until read returns -1 and returns the byte count: 20000 bytes come
        // in as 8192 + 8192 + 3616. Neither stream is flushed or closed here, so the caller owns
        // both.
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns the value unchanged, so the check can sit inline. Zero passes.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("value must be non-negative");
        }
        return value;
    }

    /** PictureSelector's checkFragmentNonExits: the activity is alive and holds no fragment under tag. */
    public static boolean canAddFragment(androidx.fragment.app.FragmentActivity activity, String tag) {
        // The checks run in this order, so the fragment manager is queried only for an activity
        // that is neither finishing nor destroyed.
        return !activity.isFinishing() && !activity.isDestroyed()
                && activity.getSupportFragmentManager().findFragmentByTag(tag) == null;
    }
}
