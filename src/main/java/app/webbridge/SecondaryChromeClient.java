/*
 * Chrome client for the secondary WebView, handling three kinds of page request. Console messages
 * are logged. Capture permission requests are mapped to Android runtime permissions and granted
 * through PermissionGrantTask once those are held. File-chooser requests become a GET_CONTENT
 * intent opened through SecondaryWebViewActivity.launchFileChooser. The pending file callback is
 * kept in the static FileChooserState.filePathCallback, so a new chooser request replaces any
 * earlier one. When the camera or microphone permission is missing, the flow continues after the
 * system prompt in WebPermissionCallback or CameraPermissionCallback.
 */
package app.webbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.v0q.xm.bridge.ui.SecondaryWebViewActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.webview.FileChooserState;
import webview.PermissionGrantTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public final class SecondaryChromeClient extends WebChromeClient {
    /**
     * The WebView this client serves. Grant tasks are posted to it, and its application context is
     * used for permission checks.
     */
    public final WebView webView;
    public final SecondaryWebViewActivity activity;

    public SecondaryChromeClient(WebView webView, SecondaryWebViewActivity activity) {
        super();
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
            String msg = consoleMessage.message();
            if (msg == null) {
                msg = "";
            }
            int line = consoleMessage.lineNumber();
            String logText = "Secondary H5 Log [" + level + "]: " + msg + " (Line: " + line + ")";
            String lowerMsg = msg.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerMsg, "toLowerCase(...)");
            boolean isError = level == ConsoleMessage.MessageLevel.ERROR;
            boolean isWarn = level == ConsoleMessage.MessageLevel.WARNING;
            boolean isMedia = StringsKt.contains(lowerMsg, "webgl", false) || StringsKt.contains(lowerMsg, "canvas", false) || StringsKt.contains(lowerMsg, "audio", false) || StringsKt.contains(lowerMsg, "sound", false);
            // Whichever branch is taken, the message is logged with AppLogger.debug.
            if (isError || isWarn || isMedia) {
                AppLogger.debug(logText);
            } else {
                AppLogger.debug(logText);
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Unlike the game client, a null request throws here instead of being passed on.
        Intrinsics.checkNotNullParameter(request, "request");
        String[] strArr = request.getResources();
        // A null resource list is treated as empty, which leads to the immediate grant path below.
        if (strArr == null) {
            strArr = new String[0];
        }
        String[] resources = strArr;
        final ArrayList permissions = new ArrayList();
        // Only video and audio capture map to runtime permissions; any other resource the page
        // asks for adds none.
        if (ArraysKt.contains(resources, "android.webkit.resource.VIDEO_CAPTURE")) {
            permissions.add("android.permission.CAMERA");
        }
        if (ArraysKt.contains(resources, "android.webkit.resource.AUDIO_CAPTURE")) {
            permissions.add("android.permission.RECORD_AUDIO");
        }
        // When no runtime permission is needed, the grant task is posted right away with the
        // page's original resource list.
        if (permissions.isEmpty()) {
            this.webView.post(new PermissionGrantTask(request, resources, this, 2));
            return;
        }
        Context context = this.webView.getContext().getApplicationContext();
        boolean allGranted = true;
        Iterable permissionList = permissions;
        // The loop stops at the first permission not yet held (checkSelfPermission returns 0 for
        // granted). Example: CAMERA granted but RECORD_AUDIO not gives allGranted = false.
        if (!((permissionList instanceof Collection) && ((Collection) permissionList).isEmpty())) {
            Iterator iterator = permissionList.iterator();
            while (true) {
                Iterator pending = iterator;
                if (pending.hasNext()) {
                    Object element = pending.next();
                    String permission = (String) element;
                    if (!(ContextCompat.checkSelfPermission(context, permission) == 0)) {
                        allGranted = false;
                        break;
                    }
                    iterator = pending;
                } else {
                    break;
                }
            }
        }
        // When every needed permission is already held, the grant is posted without prompting the
        // user.
        if (allGranted) {
            this.webView.post(new PermissionGrantTask(request, resources, this, 2));
            return;
        }
        String[] permissionArray = (String[]) permissions.toArray(new String[0]);
        // Otherwise the user is prompted for the whole list. WebPermissionCallback re-checks each
        // permission afterwards and then posts either the grant or UiRunnables.
        PermissionUtils.permission(Arrays.copyOf(permissionArray, permissionArray.length)).callback(new WebPermissionCallback(permissions, context, this.webView, request, resources, this)).request();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        SecondaryWebViewActivity activity = this.activity;
        // Any earlier callback still pending is answered with null before the new one replaces it,
        // so the earlier page request ends as a cancel instead of being left without an answer.
        ValueCallback previousCallback = FileChooserState.filePathCallback;
        if (previousCallback != null) {
            previousCallback.onReceiveValue(null);
        }
        FileChooserState.filePathCallback = filePathCallback;
        try {
            ObjectRef mimeTypeRef = new ObjectRef();
            mimeTypeRef.element = "*/*";
            String[] acceptTypes = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
            if (acceptTypes != null && acceptTypes.length != 0 && !StringsKt.isBlank(acceptTypes[0])) {
                String str = acceptTypes[0];
                Intrinsics.checkNotNullExpressionValue(str, "get(...)");
                mimeTypeRef.element = str;
            }
            final Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType((String) mimeTypeRef.element);
            boolean z = false;
            // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE, so the picker may return several
            // files.
            if (fileChooserParams != null && fileChooserParams.getMode() == 1) {
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            }
            // With more than one accept type, the full list goes into EXTRA_MIME_TYPES while the
            // intent's type stays the first entry.
            if (acceptTypes != null && acceptTypes.length > 1) {
                intent.putExtra("android.intent.extra.MIME_TYPES", acceptTypes);
            }
            boolean isMediaRequested = StringsKt.contains((CharSequence) mimeTypeRef.element, "image", false) || StringsKt.contains((CharSequence) mimeTypeRef.element, "video", false) || Intrinsics.areEqual(mimeTypeRef.element, "*/*");
            if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                z = true;
            }
            boolean hasCamera = z;
            // For a media request without camera permission, the prompt comes first and
            // CameraPermissionCallback opens the chooser on either outcome. Returning true keeps
            // the stored callback pending until then.
            if (isMediaRequested && !hasCamera) {
                PermissionUtils.permission("android.permission.CAMERA").callback(new CameraPermissionCallback(activity, activity, intent, mimeTypeRef)).request();
                return true;
            }
            SecondaryWebViewActivity secondaryWebViewActivity = this.activity;
            SecondaryWebViewActivity secondaryWebViewActivity2 = this.activity;
            // The final flag is true only when media was requested and the camera permission is
            // already held.
            SecondaryWebViewActivity.launchFileChooser(secondaryWebViewActivity, secondaryWebViewActivity2, intent, (String) mimeTypeRef.element, isMediaRequested && hasCamera);
            return true;
        } catch (Exception e) {
            // On any exception, the stored callback is cleared and false is returned, telling the
            // WebView this client did not take the request.
            FileChooserState.filePathCallback = null;
            return false;
        }
    }
}
