/*
 * Declares the side-sheet geometry and drag hooks that a subclass implements, and bundles
 * unrelated static helpers: waiting on a timeout queue, hex encoding, edge-effect pulls across API
 * levels, starting a coroutine block, adding dialogs and fragments, MIME and URL checks, copying a
 * content URI into the cache, resolving a media item to a content URI, and matching app storage
 * paths. The helpers share no state with each other or with the abstract members. getFileExtension
 * picks the suffix that copyUriToCache gives its output file. runCoroutine uses sneakyThrow to
 * rethrow a failed completion without declaring it.
 */
package sidesheet;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.k7z.common.net.data.VersionInfoBean;
import com.shnmsj.jsm9ma.R;
import android.app.Activity;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

import kotlinx.coroutines.internal.ScopeCoroutine;

import logging.AppLogger;
import app.update2.UpdateDialogFragment;
import util.DeviceUtils;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Each abstract member is a hook for one sheet side. The static methods below do not use instance
 * state and can be called without a subclass.
 */
public abstract class SheetDragCallback {
    public abstract boolean isFlingClosing(float velocity);

    public abstract boolean isMostlyOffscreen(View view);

    public abstract boolean isHorizontalFling(float xVelocity, float yVelocity);

    public abstract void onSheetStateChanged(r.f_2 target, r.f_2 sheetState);

    public abstract void onSheetThreadAttach(r.f_2 target, Thread thread);

    public abstract void setSheetDraggable(boolean enabled);

    public abstract void setSheetSettling(boolean enabled);

    public abstract boolean isPastSettleThreshold(View view, float velocity);

    public abstract void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int margin, int initialMargin);

    public abstract int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract float computeFraction(int offset);

    public abstract boolean canCaptureView(r.g_2 behaviorSheet, r.c_2 viewDragHelper);

    public abstract boolean onAttachedToTarget(r.g_2 behaviorSheet, Object newTarget, Object previousTarget);

    public abstract boolean shouldSettleChild(r.g_2 behaviorSheet, r.f_2 leftOrRightSheet, r.f_2 sheetState);

    public abstract int getExpandedOffset();

    public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

    public abstract int getHiddenOffset();

    public abstract int getSheetMargin();

    public abstract int getCollapsedOffset();

    public abstract int getAdjacentOffset(View child);

    public abstract int getParentEdge(CoordinatorLayout parent);

    public abstract int getDirection();

    // Waits for the next queued timeout node; returns the head node when the queue stayed idle long enough.
    public static n7.d_2 awaitTimeout() throws InterruptedException {
        // The queue is read through n7.d_2.l, and its f field is taken as the first waiting node.
        n7.d_2 head = n7.d_2.l;
        n7.d_2 node = head.f;
        // With nothing queued, the method waits on i_2 for up to j milliseconds. It returns the
        // head itself only if the queue is still empty and at least k nanoseconds have passed.
        // Otherwise it returns null so the caller can loop and look again.
        if (node == null) {
            long startNanos = System.nanoTime();
            n7.d_2.i_2.await(n7.d_2.j, TimeUnit.MILLISECONDS);
            n7.d_2 currentHead = n7.d_2.l;
            if (currentHead.f == null && System.nanoTime() - startNanos >= n7.d_2.k) {
                return n7.d_2.l;
            }
            return null;
        }
        long nanoTime = System.nanoTime();
        // node.g is compared with System.nanoTime(), so it holds a deadline in the same time base.
        // If the deadline is still ahead, the method waits only for the remaining time and returns
        // null instead of the node, because the queue may have changed while it waited.
        long waitNanos = node.g - nanoTime;
        if (waitNanos > 0L) {
            n7.d_2.i_2.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        n7.d_2 currentHead = n7.d_2.l;
        // The due node is unlinked from the front: the head now points past it, and the node's own
        // link is cleared before it is handed out.
        currentHead.f = node.f;
        node.f = null;
        return node;
    }

    public static String toHexString(byte[] bytes) {
        // Each byte becomes exactly two characters, so the capacity is bytes.length * 2. With a
        // Byte argument, %02x prints negative bytes as unsigned, so {10, -1} gives "0aff". An
        // empty array gives an empty string.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            builder.append(String.format("%02x", Byte.valueOf(bytes[i])));
        }
        return builder.toString();
    }

    public static float onPullEdgeEffect(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // On API 31 and later the pull goes through q0.b_2.c, and that call's return value is
        // passed back. On older APIs the platform onPull is called and the whole deltaDistance is
        // reported as used.
        if (Build.VERSION.SDK_INT >= 31) {
            return q0.b_2.c(edgeEffect, deltaDistance, displacement);
        }
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return q0.b_2.b(edgeEffect);
        }
        // Below API 31 the distance is always reported as 0.
        return 0.0F;
    }

    public static final Object runCoroutine(ScopeCoroutine coroutine, ScopeCoroutine receiver, Function2 block) {
        Object result;
        try {
            // The block gets the receiver and the coroutine as its two arguments. Any throwable
            // becomes a CompletedExceptionally, so failures take the same completion path as
            // results.
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            result = new CompletedExceptionally(e, false);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The suspension marker is returned unchanged; only a real result is handed to
        // coroutine.makeCompletingOnce.
        if (result != suspended) {
            Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
            // When completion must wait for child jobs, the suspension marker is returned in place
            // of a value.
            if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                if (state instanceof CompletedExceptionally) {
                    // An exceptional final state is rethrown with its original cause. Any other
                    // state is unboxed and returned as the result.
                    throw sneakyThrow(((CompletedExceptionally) state).cause);
                }
                suspended = JobSupportKt.unboxState(state);
            }
        }
        return suspended;
    }

    public static void showVersionDialog(FragmentActivity activity, VersionInfoBean data) {
        // The method does nothing for an activity that is finishing or already destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        FragmentManager fm = activity.getSupportFragmentManager();

        // A dialog is built only when fm.K() is false and fm.A returns null for the tag, so a
        // repeat call while the tagged dialog is present adds nothing.
        if (!fm.K() && fm.A("VersionUpdateDialog") == null) {
            UpdateDialogFragment dialog = new UpdateDialogFragment();

            Bundle args = new Bundle();
            // The version data is passed to the dialog as JSON text under arg_version_json, not as
            // an object.
            String json = UpdateDialogFragment.jsonParser.toJson(data);
            args.putString("arg_version_json", json);
            dialog.setArguments(args);

            dialog.n = false;
            dialog.o = true;

            BackStackRecord ft = new BackStackRecord(fm);
            ft.p = true;
            // The dialog is added with container id 0 under the same tag that the check above
            // looks up.
            ft.doAddOp(0, dialog, "VersionUpdateDialog", 1);
            ft.i(false);
        }
    }

    public static boolean isGifMime(String mimeType) {
        // Only these two exact spellings match; any other letter case gives false.
        return mimeType != null && (mimeType.equals("image/gif") || mimeType.equals("image/GIF"));
    }

    public static boolean isImageMime(String mimeType) {
        // A case-sensitive test on the bare prefix. A null MIME type gives false, and the video
        // and audio checks below behave the same way.
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideoMime(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isAudioMime(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio");
    }

    public static boolean isWebUrl(String url) {
        if (url == null) return false;
        // The URL is trimmed before any check, so leading or trailing spaces do not reject it.
        String trimmed = StringsKt.trim(url).toString();
        if (trimmed == null) trimmed = "";
        if (trimmed.length() == 0) return false;
        // The scheme test ignores case, so an upper-case HTTPS prefix is accepted.
        boolean okScheme = StringsKt.startsWith(trimmed, "http://", true)
                || StringsKt.startsWith(trimmed, "https://", true);
        if (!okScheme) return false;
        Uri uri;
        try {
            // If parsing throws, the string is treated as not a web URL.
            uri = Uri.parse(trimmed);
        } catch (Throwable ignore) {
            uri = null;
        }
        if (uri != null) {
            String host = uri.getHost();
            // A missing or blank host rejects the URL before the pattern runs. The whole trimmed
            // string must then match Patterns.WEB_URL.
            if (host == null || StringsKt.isBlank(host)) return false;
            return Patterns.WEB_URL.matcher(trimmed).matches();
        }
        return false;
    }

    public static String getFileExtension(String mimeType, Uri uri) {
        String mt = (mimeType != null) ? mimeType.toLowerCase(Locale.ROOT) : null;
        if (mt == null) mt = "";
        // The MIME checks run in order, so "video/webm" gives ".mp4", "image/png" gives ".png",
        // and any other image type gives ".jpg". uri is only read when no MIME rule matches, and
        // it must then be non-null.
        if (StringsKt.startsWith(mt, "video/", false)) return ".mp4";
        if (StringsKt.contains(mt, "png", false)) return ".png";
        if (StringsKt.contains(mt, "webp", false)) return ".webp";
        if (StringsKt.contains(mt, "gif", false)) return ".gif";
        if (StringsKt.startsWith(mt, "image/", false)) return ".jpg";

        String last = uri.getLastPathSegment();
        if (last == null) last = "";
        // For a segment "clip.mov", index is 4 and ".mov" is returned. For "name." the dot is the
        // last character, so the method falls back to ".jpg".
        int index = StringsKt.lastIndexOf(last, '.', StringsKt.getLastIndex(last), false);
        // A decoded segment may contain separators; such a suffix is not a file extension.
        if (index >= 0 && index < last.length() - 1 && last.indexOf('/', index) < 0) {
            String ext = last.substring(index);
            return ext;
        }
        return ".jpg";
    }

    public static String copyUriToCache(Activity activity, Uri uri, String mimeType) {
        Object result;
        try {
            File dir = activity.getCacheDir();
            File dest = new File(dir, "picture_selector_pick");
            // The result of mkdirs is ignored; a folder that already exists is fine.
            dest.mkdirs();
            String suffix = getFileExtension(mimeType, uri);
            // The file name comes from the current time in milliseconds plus the chosen suffix.
            File out = new File(dest, "media_" + System.currentTimeMillis() + suffix);

            InputStream input = activity.getContentResolver().openInputStream(uri);
            // A null stream gives null directly, without logging.
            if (input == null) {
                return null;
            }
            try {
                FileOutputStream outStream = new FileOutputStream(out);
                try {
                    DeviceUtils.copyStream(input, outStream);
                } catch (Throwable t3) {
                    // If the copy fails, i7.d_2.f gets the output stream and the throwable before
                    // the throwable is rethrown. The outer catch does the same for the input
                    // stream.
                    i7.d_2.f(outStream, t3);
                    throw t3;
                }
                outStream.close();
            } catch (Throwable t2) {
                i7.d_2.f(input, t2);
                throw t2;
            }
            input.close();
            // A missing or zero-length output file counts as a failed copy and yields null.
            if (!out.exists() || out.length() <= 0L) {
                out = null;
            }
            result = out != null ? out.getAbsolutePath() : null;
        } catch (Throwable t) {
            // Any throwable is wrapped by n1.a_2.h into the result value rather than escaping.
            result = n1.a_2.h(t);
        }

        // w5.f_2.a pulls the throwable back out of the result so it can be logged with the uri.
        Throwable throwable = w5.f_2.a(result);
        if (throwable != null) {
            AppLogger.error(throwable, "PictureSelectorPathHelper: copy content uri failed uri=" + uri);
        }

        // A failure result becomes null; otherwise the absolute path, or null, is returned.
        return (String) (result instanceof kotlin.Result.Failure ? null : result);
    }

    public static boolean isBmpMime(String mimeType) {
        // Matches three BMP MIME prefixes, case-sensitive. Null or empty input gives false.
        return !TextUtils.isEmpty(mimeType) && (
                mimeType.startsWith("image/bmp")
                        || mimeType.startsWith("image/x-ms-bmp")
                        || mimeType.startsWith("image/vnd.wap.wbmp")
        );
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // A case-sensitive prefix test; null or empty input gives false.
        return url.startsWith("http") || url.startsWith("https");
    }

    public static boolean isContentUri(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("content://");
    }

    public static boolean isReadableFile(File file) {
        // Missing paths, directories and non-files give false before any open is tried.
        if (!file.exists() || !file.isFile() || file.length() < 0) return false;
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                // Reading one byte proves the file can be opened and read. An empty file still
                // gives true, because read() returns -1 rather than throwing.
                fis.read();
                fis.close();
                return true;
            } catch (Throwable ignore) {
                // if any failure -> treat as false
                try {
                    fis.close();
                } catch (Throwable ignore2) {
                }
                return false;
            }
        } catch (Throwable ignore) {
            return false;
        }
    }

    public static final void checkRange(int toIndex, int size) {
        // Only the upper bound is checked: (5, 3) throws and (3, 3) passes. Negative values are
        // not rejected here.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException(
                    "toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static void addFragment(FragmentActivity activity, String tag, s4.d_2 fragment) {
        // DeviceUtils.canAddFragment decides whether anything is added.
        if (DeviceUtils.canAddFragment(activity, tag)) {
            FragmentManager fm = activity.getSupportFragmentManager();
            BackStackRecord ft = new BackStackRecord(fm);
            // The fragment goes into R.id.fragment_container, and the same tag is also passed to
            // ft.c.
            ft.doAddOp(R.id.fragment_container, fragment, tag, 1);
            ft.c(tag);
            ft.i(true);
        }
    }

    public static final long convertDuration(long it, r6.c_2 sourceUnit, r6.c_2 targetUnit) {
        // The a field of targetUnit converts the value from the a field of sourceUnit.
        return targetUnit.a.convert(it, sourceUnit.a);
    }

    public static long[] toLongArray(Serializable array) {
        // An int[] is widened into a new long[] of the same length.
        if (array instanceof int[]) {
            int[] intN = (int[]) array;
            long[] result = new long[intN.length];
            for (int i = 0; i < intN.length; i++) {
                result[i] = (long) intN[i];
            }
            return result;
        }
        if (array instanceof long[]) {
            // A long[] is returned as the same instance, so writes to the result change the
            // caller's array. Null or any other type gives null.
            return (long[]) array;
        }
        return null;
    }

    public static Uri getMediaUri(model.MediaItem media) {
        Iterator it = ArraysKt.asList(new String[]{media.path, media.getAvailablePath()}).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String candidate = (String) it.next();
            if (candidate != null) {
                String trimmed = StringsKt.trim(candidate).toString();
                if (trimmed != null && StringsKt.startsWith(trimmed, "content://", true)) {
                    return Uri.parse(trimmed);
                }
            }
        }
        long id = media.id;
        // Without a content URI, an id of 0 or less means no URI can be built.
        if (id <= 0) {
            return null;
        }
        String strOrDefault = media.mimeType;
        if (strOrDefault == null) {
            strOrDefault = "";
        }
        String lowerCase = strOrDefault.toLowerCase(Locale.ROOT);
        // The MIME type is lower-cased first, so "Video/mp4" with id 42 gives the video collection
        // URI with 42 appended. A null or unmatched type falls through to the images collection.
        if (StringsKt.startsWith(lowerCase, "video", false)) {
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        }
        if (StringsKt.startsWith(lowerCase, "audio", false)) {
            return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static boolean isAppStoragePath(Activity activity, String path) {
        List arrayList;

        File filesDir = activity.getFilesDir();
        String absolutePath;
        if (filesDir != null) {
            absolutePath = filesDir.getAbsolutePath();
        } else {
            absolutePath = null;
        }

        File cacheDir = activity.getCacheDir();
        String absolutePath2;
        if (cacheDir != null) {
            absolutePath2 = cacheDir.getAbsolutePath();
        } else {
            absolutePath2 = null;
        }

        File externalFilesDir = activity.getExternalFilesDir(null);
        String absolutePath3;
        if (externalFilesDir != null) {
            absolutePath3 = externalFilesDir.getAbsolutePath();
        } else {
            absolutePath3 = null;
        }

        File externalCacheDir = activity.getExternalCacheDir();
        String absolutePath4;
        if (externalCacheDir != null) {
            absolutePath4 = externalCacheDir.getAbsolutePath();
        } else {
            absolutePath4 = null;
        }

        // Besides the four app folders, a fifth prefix "/Android/data/<package>/" is built from
        // the package name.
        String packagePath = activity.getPackageName();
        if (packagePath != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("/Android/data/");
            sb.append(packagePath);
            sb.append("/");
            packagePath = sb.toString();
        } else {
            packagePath = null;
        }

        // Directories the activity reports as null are dropped, so only the available roots are
        // compared.
        List candidates = ArraysKt.filterNotNull(new String[]{absolutePath, absolutePath2, absolutePath3, absolutePath4, packagePath});

        if (!candidates.isEmpty()) {
            arrayList = candidates;
        } else {
            arrayList = null;
        }

        if (arrayList == null) {
            return false;
        }

        // The comparison is case-sensitive and needs path to begin with the candidate text, so the
        // package-based fragment matches only paths that start with it.
        for (int i = 0; i < arrayList.size(); i++) {
            // Candidates are tried in order, and the first one StringsKt.startsWith accepts returns true.
            if (StringsKt.startsWith(path, (String) arrayList.get(i), false)) {
                return true;
            }
        }

        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and performs no check, so the original throwable, checked or
        // not, travels up unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
