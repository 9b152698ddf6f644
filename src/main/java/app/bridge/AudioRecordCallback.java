/*
 * Implements a one-argument Kotlin function whose behaviour depends on mode. In mode 0, a true
 * argument starts a new recording under the cache directory. It then publishes the file, the
 * recorder and the recording flag through ApkUpdater's static fields, which stopRecording later
 * reads. Mode 1 logs an upload error string, and any other mode forwards a Progress. Each branch
 * answers the WebView through BridgeResponder.respond under a named event.
 */
package app.bridge;

import android.media.MediaRecorder;
import android.os.Build;
import android.webkit.WebView;

import app.download.BridgeResponder;
import app.download.Progress;

import app.update.ApkUpdater;

import app.core.AppHolder;

import kotlin.jvm.functions.Function1;

import java.io.File;

import logging.AppLogger;

import media.RecorderFactory;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class AudioRecordCallback implements Function1 {

    // 0: start recording, 1: upload error, otherwise: progress
    public final int mode;

    public final WebView webView;

    public AudioRecordCallback(WebView webView, int mode) {
        this.mode = mode;
        this.webView = webView;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Object unit = Unit.INSTANCE;
        WebView webView = this.webView;
        switch (mode) {
            case 0:
                // A false argument skips the whole block and only Unit is returned.
                // stopRecording(true) is called before recordFile and recorder are replaced below.
                if (((Boolean) obj).booleanValue()) {
                    ApkUpdater.stopRecording(true);
                    MediaRecorder mediaRecorder = null;
                    try {
                        File cacheDir = AppHolder.getContext().getCacheDir();
                        File dir = new File(cacheDir, "bridge_audio");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The name carries the current time in milliseconds, for example
                        // voice_123.wav, so each start gets its own file in bridge_audio.
                        ApkUpdater.recordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".wav");
                        // From API level 31 the recorder comes from RecorderFactory with the
                        // application context; older levels use the no-argument constructor.
                        mediaRecorder = Build.VERSION.SDK_INT >= 31 ? RecorderFactory.create(AppHolder.getContext()) : new MediaRecorder();
                        // MediaRecorder expects this order: source, format, encoder, output file,
                        // then prepare and start. A call out of order throws
                        // IllegalStateException, which the catch below handles.
                        mediaRecorder.setAudioSource(1);
                        mediaRecorder.setOutputFormat(2);
                        mediaRecorder.setAudioEncoder(3);
                        File file = ApkUpdater.recordFile;
                        mediaRecorder.setOutputFile(file.getAbsolutePath());
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                        // The recorder is shared and the flag set only after start succeeds, so a
                        // failure in prepare or start never publishes a half-built recorder.
                        ApkUpdater.recorder = mediaRecorder;
                        ApkUpdater.recording = true;
                        BridgeResponder.respond(webView, "appStartRecord", null, null, null, null, null, 124);
                    } catch (Exception e) {
                        AppLogger.logException(e, "BridgeAudioRecorder start failed");
                        ApkUpdater.stopRecording(true);
                        // stopRecording reaches the recorder only once it is shared, so the new one
                        // is released here as well.
                        if (mediaRecorder != null) {
                            mediaRecorder.release();
                        }
                        String message = e.getMessage();
                        if (message == null) {
                            message = "start record failed";
                        }
                        AppLogger.logError("appStartRecord error: ".concat(message));
                    }
                }
                return unit;
            case 1:
                // A null error string is rejected with an exception before anything is logged or
                // sent.
                Intrinsics.checkNotNullParameter((String) obj, "err");
                AppLogger.logError("appEndRecord upload error: ".concat((String) obj));
                BridgeResponder.respond(webView, "appEndRecord", "", null, null, null, null, 120);
                return unit;
            default:
                // obj must be a Progress. Its percent and speed go to the page as a two-entry map
                // under the keys percent and speed.
                BridgeResponder.respond(webView, "anchorMaterialProgress", null, null, null, null, MapsKt.mapOf(new Pair[]{new Pair("percent", ((Progress) obj).percent), new Pair("speed", ((Progress) obj).speed)}), 60);
                return unit;
        }
    }
}
