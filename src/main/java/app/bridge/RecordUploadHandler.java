/*
 * Handles two bridge results for a WebView, chosen by mode, which the constructor overload fixes.
 * Mode 0 passes a permission result and the stored argument back as checkAuthorize. Mode 1
 * receives a recorded file. When the argument is "file", it returns the file inline as a base64
 * data URI and then deletes it. Otherwise it starts a coroutine that uploads the file as multipart
 * form data through FileUploadJob, with an UploadCompleteCallback and a mode 1 AudioRecordCallback
 * handed over with it.
 */
package app.bridge;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.util.Base64;
import android.webkit.WebView;

import app.download.BridgeResponder;

import kotlin.jvm.functions.Function1;

import java.io.File;

import logging.AppLogger;

import coroutines.CoroutineContexts;
import coroutines.LaunchedCoroutine;

import kotlin.Unit;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.FilesKt;

public final class RecordUploadHandler implements Function1 {

    // 0: authorization result, otherwise: recorded file
    public final int mode;

    public final WebView webView;

    /**
     * Mode 0 echoes it back with checkAuthorize. Mode 1 compares it with "file" to choose between
     * the inline reply and the upload.
     */
    public final String argument;

    public RecordUploadHandler(WebView webView, String argument) {
        this.mode = 0;
        this.webView = webView;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Object unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                Boolean granted = (Boolean) obj;
                // getClass on a null Boolean throws NullPointerException, so a null result fails
                // here instead of reaching the page.
                granted.getClass();
                BridgeResponder.respond(this.webView, "checkAuthorize", granted, null, this.argument, null, null, 104);
                return unit;
            default:
                File uploadFile = (File) obj;
                Intrinsics.checkNotNullParameter(uploadFile, "file");
                String str = this.argument;
                // areEqual is null-safe, so a null argument takes the upload path.
                if (Intrinsics.areEqual(str, "file")) {
                    try {
                        // readBytes loads the whole file into memory. Any exception from reading,
                        // encoding or respond is caught below and answered with an empty
                        // appEndRecord.
                        String base64 = "data:audio/mp4;base64," + Base64.encodeToString(FilesKt.readBytes(uploadFile), Base64.NO_WRAP);
                        WebView webView = this.webView;
                        BridgeResponder.respond(webView, "appEndRecord", base64, null, null, uploadFile.getName(), null, 88);
                    } catch (Exception e) {
                        AppLogger.logError("appEndRecord base64 error: " + e.getMessage());
                        WebView webView2 = this.webView;
                        BridgeResponder.respond(webView2, "appEndRecord", "", null, null, null, null, 120);
                    } finally {
                        // Runs in finally, so the file is deleted whether the inline reply
                        // succeeded or failed.
                        uploadFile.delete();
                    }
                } else {
                    UploadCompleteCallback uploadCompleteCallback = new UploadCompleteCallback(this.webView, 0, uploadFile);
                    AudioRecordCallback audioRecordCallback = new AudioRecordCallback(this.webView, 1);
                    RequestBody.Companion companion = RequestBody.Companion;
                    RequestBody create = companion.create("voice", MediaType.get("text/plain"));
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", uploadFile.getName(), companion.create(uploadFile, MediaType.get("audio/*")));
                    // A fresh Job combined with Dispatchers.Main forms the starting context for
                    // the upload coroutine.
                    JobImpl job = new JobImpl(null);
                    CoroutineContext plus = job.plus(Dispatchers.getMain());
                    FileUploadJob fileUploadJob = new FileUploadJob(create, part, uploadFile, uploadCompleteCallback, audioRecordCallback, null);
                    // Launch the upload in a new coroutine
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                    boolean combine = true;
                    // 3 & 1 is 1 and 3 & 2 is 2, so neither branch runs: emptyContext stays
                    // EmptyCoroutineContext and combine stays true.
                    if ((3 & 1) == 0) {
                        emptyContext = null;
                    }
                    if ((3 & 2) == 0) {
                        combine = false;
                    }
                    CoroutineContext newCoroutine = CoroutineContexts.foldCopies(plus, emptyContext, combine);
                    // Adds Dispatchers.Default only when the context is not already it and has no element under
                    // ContinuationInterceptor.Key.
                    if (newCoroutine != dispatcher && newCoroutine.get(ContinuationInterceptor.Key) == null) {
                        plus = newCoroutine.plus(dispatcher);
                    } else {
                        plus = newCoroutine;
                    }
                    LaunchedCoroutine coroutine = new LaunchedCoroutine(plus, true, 1);
                    // CoroutineStart.DEFAULT schedules the coroutine at once, with itself as
                    // receiver and fileUploadJob as the body.
                    coroutine.start(CoroutineStart.DEFAULT, coroutine, fileUploadJob);
                }
                return unit;
        }
    }

    /**
     * Builds the mode 1 handler used once a recorded file is ready.
     */
    public RecordUploadHandler(String argument, WebView webView, AppBridgeHandler handler) {
        this.mode = 1;
        this.argument = argument;
        this.webView = webView;
    }
}
