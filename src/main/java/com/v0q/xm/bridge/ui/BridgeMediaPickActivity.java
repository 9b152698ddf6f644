/*
 * Lets a user pick images or videos with the PictureSelector library and returns readable local
 * file paths through BridgeResponder. onCreate reads four lazy values and, depending on the media
 * type and camera flag, opens either a camera-only SelectorFragment or the gallery
 * PictureSelectorSupporterActivity. Each launcher first adds a fresh PickerConfig to
 * PickerConfigStore and then fills it in, attaching a MediaPickRequest as the result listener. The
 * static resolvePaths turns picked MediaItem objects into paths the app can read, copying content
 * into the cache through SheetDragCallback when no direct file works. It then checks video format
 * and size, sends the paths and finishes the activity.
 */
package com.v0q.xm.bridge.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import util.DeviceUtils;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.shnmsj.jsm9ma.R;

import base.BaseActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import sidesheet.SheetDragCallback;

import app.download.BridgeResponder;

import kotlin.text.StringsKt;

import app.webbridge.MediaPickExtraReader;
import app.webbridge.MediaPickRequest;
import app.webbridge.ActivityLifecycleHandler;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import logging.AppLogger;

import model.MediaItem;

import picker.PickerConfig;
import picker.PickerConfigStore;

import selector.SelectorFragment;

/**
 * The activity has no layout of its own; both launchers put their UI on top of it, and
 * resolvePaths always ends by calling finish on the instance it is given.
 */
public final class BridgeMediaPickActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * The four Lazy fields are each built by MediaPickExtraReader with a different index (0 to 3),
     * and each value is computed once, on its first getValue call.
     */
    public final Lazy mediaType = LazyKt.lazy(new MediaPickExtraReader(this, 0));
    public final Lazy maxSelectNum = LazyKt.lazy(new MediaPickExtraReader(this, 1));
    public final Lazy isCameraEnabled = LazyKt.lazy(new MediaPickExtraReader(this, 2));
    public final Lazy isOriginal = LazyKt.lazy(new MediaPickExtraReader(this, 3));
    /**
     * It is registered on the Application in onCreate and unregistered in onDestroy; without that
     * pairing the registration would outlive this activity.
     */
    public final ActivityLifecycleHandler lifecycleCallbacks = new ActivityLifecycleHandler(0);

    /**
     * The lazy value is cast through Number, so the reader has to supply a numeric value; a value
     * of any other type throws ClassCastException here.
     */
    public final int getMaxSelectNum() {
        return ((Number) this.maxSelectNum.getValue()).intValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // Any media type other than "video" takes the image branch. For example, "video" with the
        // camera on calls openFragmentSelector(2), while "image" with the camera off calls
        // launchPictureSelector(1, false).
        if ("video".equals((String) this.mediaType.getValue())) {
            if ((Boolean) this.isCameraEnabled.getValue()) {
                openFragmentSelector(2);
            } else {
                launchPictureSelector(2, true);
            }
        } else if ((Boolean) this.isCameraEnabled.getValue()) {
            openFragmentSelector(1);
        } else {
            launchPictureSelector(1, false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * Gallery launcher. mode is stored as chooseMode, and forVideo switches on the single-file,
     * mp4-only, size-limited settings.
     */
    public final void launchPictureSelector(final int mode, final boolean forVideo) {
        SoftReference softReference = new SoftReference<>(this);
        new SoftReference<>(null);
        PickerConfig config = new PickerConfig();
        ((LinkedList) PickerConfigStore.getInstance().configs).add(config);
        config.chooseMode = mode;
        // In video mode the minimum video count is zero; in any other mode the config's existing
        // value is kept.
        config.minVideoSelectNum = mode == 2 ? 0 : config.minVideoSelectNum;
        config.imageEngine = BridgeResponder.imageEngine;
        // Worked case: video always gets 1; images with getMaxSelectNum() = 9 get 9, unless the
        // config's selectionMode is 1, which forces 1 for either kind.
        int selectNum = 1;
        if (!forVideo) {
            selectNum = getMaxSelectNum();
        }
        if (config.selectionMode == 1) {
            selectNum = 1;
        }
        config.maxSelectNum = selectNum;
        config.originalEnabled = (Boolean) this.isOriginal.getValue();
        // getExternalFilesDir can return null when external storage is not available, and then the
        // config keeps its default output directory.
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String absolutePath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
        if (absolutePath != null) {
            config.outputDir = absolutePath;
        }
        if (forVideo) {
            config.maxVideoDuration = Integer.MAX_VALUE;
            // The array holds only "video/mp4", and the SheetDragCallback checks sort it into the
            // image, video or audio list. A type that is already listed is not added again.
            for (final String mimeType : new String[]{"video/mp4"}) {
                if (SheetDragCallback.isImageMime(mimeType)) {
                    if (!config.imageMimeTypes.contains(mimeType)) {
                        config.imageMimeTypes.add(mimeType);
                    }
                } else if (SheetDragCallback.isVideoMime(mimeType)) {
                    if (!config.videoMimeTypes.contains(mimeType)) {
                        config.videoMimeTypes.add(mimeType);
                    }
                } else if (SheetDragCallback.isAudioMime(mimeType) && !config.audioMimeTypes.contains(mimeType)) {
                    config.audioMimeTypes.add(mimeType);
                }
            }
            // maxFileSize and filterMaxFileSize are one byte apart: the filter is set to
            // 209715199, while resolvePaths rejects videos at 209715200 bytes or more.
            config.maxFileSize = 209715200L;
            config.filterMaxFileSize = 209715199L;
        }
        // The third argument is 1 here and 0 in openFragmentSelector, so one MediaPickRequest
        // class can tell the gallery and camera flows apart.
        MediaPickRequest mediaPickRequest = new MediaPickRequest(this, forVideo, 1);
        if (!i7.d_2.u()) {
            // The activity is read back through a SoftReference, so it can be null if the
            // reference was cleared, and then a NullPointerException is thrown.
            Activity activity = (Activity) softReference.get();
            if (activity != null) {
                config.hasResultListener = true;
                config.resultListener = mediaPickRequest;
                // The launch goes ahead only when an image engine is set or chooseMode is 3.
                // Otherwise it throws, so BridgeResponder.imageEngine must be set before this runs
                // in modes 1 and 2.
                if (config.imageEngine != null || config.chooseMode == 3) {
                    activity.startActivity(new Intent(activity, PictureSelectorSupporterActivity.class));
                    config.style.getAnimationStyle().getClass();
                    activity.overridePendingTransition(R.anim.ps_anim_enter, R.anim.ps_anim_fade_in);
                    return;
                }
                throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
            }
            throw new NullPointerException("Activity cannot be null");
        }
    }

    /**
     * Camera launcher. onlyCamera makes the selector capture instead of browsing, and mode 2 is
     * the only video case.
     */
    public final void openFragmentSelector(final int mode) {
        boolean limitVideo = true;
        final boolean forVideo = mode == 2;
        SoftReference softReference = new SoftReference<>(this);
        new SoftReference<>(null);
        PickerConfig config = new PickerConfig();
        ((LinkedList) PickerConfigStore.getInstance().configs).add(config);
        config.chooseMode = mode;
        config.onlyCamera = true;
        config.cameraAroundState = false;
        config.rotateCameraImage = false;
        config.useCameraForegroundService = false;
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String absolutePath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
        if (absolutePath != null) {
            config.outputDir = absolutePath;
        }
        // limitVideo ends up equal to forVideo, so only video capture gets the Integer.MAX_VALUE
        // duration.
        if (!forVideo) {
            limitVideo = false;
        }
        if (limitVideo) {
            config.maxVideoDuration = Integer.MAX_VALUE;
        }
        MediaPickRequest mediaPickRequest = new MediaPickRequest(this, forVideo, 0);
        if (!i7.d_2.u()) {
            Activity activity = (Activity) softReference.get();
            if (activity != null) {
                config.hasResultListener = true;
                config.resultListener = mediaPickRequest;
                // A SelectorFragment needs a FragmentActivity's support manager. If the activity
                // is not one, the manager stays null and a NullPointerException is thrown below.
                FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
                FragmentManager supportFragmentManager = fragmentActivity != null ? fragmentActivity.getSupportFragmentManager() : null;
                if (supportFragmentManager != null) {
                    // A fragment still tagged "a" from an earlier launch gets its own transaction
                    // first, before the new fragment is added.
                    final Fragment existingFragment = supportFragmentManager.findFragmentByTag("a");
                    if (existingFragment != null) {
                        BackStackRecord fragmentTransaction = new BackStackRecord(supportFragmentManager);
                        fragmentTransaction.f(existingFragment);
                        fragmentTransaction.i(true);
                    }
                    SelectorFragment selectorFragment = new SelectorFragment();
                    BackStackRecord fragmentTransaction2 = new BackStackRecord(supportFragmentManager);
                    // The fragment goes into android.R.id.content with tag "a" and back-stack name
                    // "a", so pressing back pops it off this activity.
                    fragmentTransaction2.doAddOp(android.R.id.content, selectorFragment, "a", 1);
                    fragmentTransaction2.addToBackStack("a");
                    fragmentTransaction2.i(true);
                    return;
                }
                throw new NullPointerException("FragmentManager cannot be null");
            }
            throw new NullPointerException("Activity cannot be null");
        }
    }

    /**
     * Resolves each MediaItem in three stages and stops at the first path found. Items that are
     * null are skipped, and items that end up with no path are logged. If nothing resolves, it
     * sends an empty failure result; otherwise it sends the first 1 (video) or getMaxSelectNum()
     * (image) paths. The activity is finished in both cases.
     */
    public static final void resolvePaths(final BridgeMediaPickActivity bridgeMediaPickActivity, ArrayList items, boolean forVideo) {
        final ArrayList<String> paths = new ArrayList<>();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            MediaItem mediaItem = (MediaItem) it.next();
            String resolved = null;
            if (mediaItem != null) {
                // Paths that already point to accessible local files are used as they are.
                for (String candidate : (List<String>) CollectionsKt.listOf(
                        new String[]{mediaItem.sandboxPath, mediaItem.compressPath, mediaItem.cutPath})) {
                    if (candidate == null) {
                        continue;
                    }
                    String path = StringsKt.trim(candidate).toString();
                    if (path.length() <= 0) {
                        continue;
                    }
                    if (StringsKt.startsWith(path, "file://", true)) {
                        path = Uri.parse(path).getPath();
                        if (path == null) {
                            path = "";
                        }
                    }
                    if (path.length() != 0 && SheetDragCallback.isAppStoragePath(bridgeMediaPickActivity, path)
                            && SheetDragCallback.isReadableFile(new File(path))) {
                        resolved = path;
                        break;
                    }
                }
                // Second stage: the item's MediaStore Uri, if SheetDragCallback can build one, is
                // copied into the cache, and the returned copy path is used.
                if (resolved == null) {
                    Uri contentUri = SheetDragCallback.getMediaUri(mediaItem);
                    if (contentUri != null) {
                        resolved = SheetDragCallback.copyUriToCache(bridgeMediaPickActivity, contentUri, mediaItem.mimeType);
                    }
                }
                if (resolved == null) {
                    // Third stage: a LinkedHashSet removes duplicates but keeps order, so if
                    // realPath equals path, that value is tried once, in the earlier position.
                    LinkedHashSet<String> candidates = new LinkedHashSet<>();
                    for (String candidate : (List<String>) CollectionsKt.listOf(new String[]{mediaItem.getAvailablePath(),
                            mediaItem.realPath, mediaItem.path, mediaItem.originalPath})) {
                        if (candidate != null) {
                            String trimmed = StringsKt.trim(candidate).toString();
                            if (trimmed.length() > 0) {
                                candidates.add(trimmed);
                            }
                        }
                    }
                    // Starts as an empty string; it stays blank if no candidate resolves and is
                    // turned into null further down.
                    resolved = "";
                    for (String candidate : candidates) {
                        String path = StringsKt.trim(candidate).toString();
                        String found = null;
                        if (path.length() != 0) {
                            if (StringsKt.startsWith(path, "content://", true)) {
                                found = SheetDragCallback.copyUriToCache(bridgeMediaPickActivity, Uri.parse(path),
                                        mediaItem.mimeType);
                            } else {
                                if (StringsKt.startsWith(path, "file://", true)) {
                                    path = Uri.parse(path).getPath();
                                    if (path == null) {
                                        path = "";
                                    }
                                }
                                if (path.length() != 0) {
                                    File file = new File(path);
                                    if (SheetDragCallback.isAppStoragePath(bridgeMediaPickActivity, path)
                                            && SheetDragCallback.isReadableFile(file)) {
                                        found = path;
                                    } else if (Build.VERSION.SDK_INT >= 29
                                            && (StringsKt.startsWith(path, "/storage/", false)
                                            || StringsKt.startsWith(path,
                                            Environment.getExternalStorageDirectory().getAbsolutePath(), false))) {
                                        // Scoped storage: shared files are read through MediaStore.
                                        Uri itemUri = SheetDragCallback.getMediaUri(mediaItem);
                                        if (itemUri != null) {
                                            found = SheetDragCallback.copyUriToCache(bridgeMediaPickActivity, itemUri,
                                                    mediaItem.mimeType);
                                        }
                                        // Fallback query: the _data column is matched to the raw
                                        // path, and the first _id is appended to the collection
                                        // Uri chosen from the mime prefix. A missing mime type
                                        // falls back to the images collection.
                                        if (found == null) {
                                            String mimeType = mediaItem.mimeType;
                                            if (mimeType == null) {
                                                mimeType = "";
                                            }
                                            String lowerMimeType = mimeType.toLowerCase(Locale.ROOT);
                                            Uri collection;
                                            if (StringsKt.startsWith(lowerMimeType, "video", false)) {
                                                collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                            } else if (StringsKt.startsWith(lowerMimeType, "audio", false)) {
                                                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                            } else {
                                                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                            }
                                            Uri mediaUri;
                                            try (Cursor cursor = bridgeMediaPickActivity.getContentResolver().query(
                                                    collection, new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
                                                mediaUri = cursor != null && cursor.moveToFirst()
                                                        ? ContentUris.withAppendedId(collection, cursor.getLong(0))
                                                        : null;
                                            } catch (Throwable e) {
                                                mediaUri = null;
                                            }
                                            if (mediaUri != null) {
                                                found = SheetDragCallback.copyUriToCache(bridgeMediaPickActivity, mediaUri,
                                                        mediaItem.mimeType);
                                            }
                                            if (found == null) {
                                                // Last resort ignores isAppStoragePath and accepts
                                                // the file if it can be read; otherwise the path is
                                                // only logged and the next candidate is tried.
                                                if (SheetDragCallback.isReadableFile(file)) {
                                                    found = path;
                                                } else {
                                                    AppLogger.d("PictureSelectorPathHelper: EACCES risk path=".concat(path));
                                                }
                                            }
                                        }
                                    } else if (SheetDragCallback.isReadableFile(file)) {
                                        found = path;
                                    }
                                }
                            }
                        }
                        if (found != null) {
                            resolved = found;
                            break;
                        }
                    }
                }
                // Blank covers both the "" left by the third stage and a blank copy result, so all
                // failure paths reach one null check.
                if (StringsKt.isBlank(resolved)) {
                    resolved = null;
                }
                if (resolved == null) {
                    AppLogger.d("BridgeMediaPick: resolve path failed real=" + mediaItem.realPath + " available="
                            + mediaItem.getAvailablePath() + " path=" + mediaItem.path);
                } else if (forVideo) {
                    boolean isMp4MimeType = true;
                    String mimeType = mediaItem.mimeType;
                    // The mp4 check passes on either the mime type or the extension. For example,
                    // "clip.MP4" with a null mime type passes, while "clip.mov" with mime
                    // "video/mp4" also passes.
                    if (mimeType == null || !mimeType.equalsIgnoreCase("video/mp4")) {
                        isMp4MimeType = false;
                    }
                    String extension = StringsKt.substringAfterLast(resolved, '.', "");
                    String error;
                    if (!isMp4MimeType && !extension.equalsIgnoreCase("mp4")) {
                        error = "\u4ec5\u652f\u6301 mp4 \u683c\u5f0f\u89c6\u9891";
                    } else {
                        // A size of zero or less means unknown, so the file length is read
                        // instead; a missing file counts as 0 and passes the limit.
                        long size = mediaItem.size;
                        if (size <= 0L) {
                            File file = new File(resolved);
                            size = file.exists() ? file.length() : 0L;
                        }
                        error = size >= 209715200L ? "\u89c6\u9891\u5927\u5c0f\u4e0d\u80fd\u8d85\u8fc7200MB" : null;
                    }
                    // A rejected video shows its message and is dropped, but the other items are
                    // still processed.
                    if (error != null) {
                        DeviceUtils.showToast(error);
                        resolved = null;
                    }
                }
            }
            if (resolved != null) {
                paths.add(resolved);
            }
        }
        // An empty result is sent under the "empty" key with false, so the receiver gets a reply
        // instead of waiting for one.
        if (paths.isEmpty()) {
            DeviceUtils.showToast(forVideo ? "\u89c6\u9891\u8def\u5f84\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
                    : "\u56fe\u7247\u8def\u5f84\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            BridgeResponder.sendResult("empty", CollectionsKt.emptyList(), false);
            bridgeMediaPickActivity.finish();
            return;
        }
        // Images over the limit are only reported with a toast, not refused. For example, with a
        // limit of 3 and 5 paths, the toast shows and the first 3 are sent.
        if (!forVideo && paths.size() > bridgeMediaPickActivity.getMaxSelectNum()) {
            DeviceUtils.showToast("\u6700\u591a\u53ea\u80fd\u9009\u62e9" + bridgeMediaPickActivity.getMaxSelectNum()
                    + "\u5f20\u56fe\u7247");
        }
        // Video always returns at most one path, whatever maxSelectNum is.
        BridgeResponder.sendResult(null, forVideo ? CollectionsKt.take(paths, 1)
                : CollectionsKt.take(paths, bridgeMediaPickActivity.getMaxSelectNum()), true);
        bridgeMediaPickActivity.finish();
    }
}
