/*
 * Receives the result of the runtime permission prompt started by
 * SecondaryChromeClient.onPermissionRequest and completes the page's PermissionRequest by posting
 * to the WebView. After a grant, it re-checks every requested permission, since only some may have
 * been granted. It posts PermissionGrantTask when all are held and UiRunnables otherwise. Any
 * denial posts UiRunnables.
 */
package app.webbridge;

import android.content.Context;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import androidx.emoji2.text.UiRunnables;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;

import kotlin.jvm.internal.Intrinsics;

import webview.PermissionGrantTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WebPermissionCallback implements PermissionUtils.FullCallback {
    /**
     * Android permission names built from the page's resources, for example CAMERA for video
     * capture and RECORD_AUDIO for audio capture.
     */
    public final ArrayList<String> permissions;
    public final Context context;
    public final WebView webView;
    public final PermissionRequest request;
    /**
     * The page's original resource list, passed unchanged to PermissionGrantTask.
     */
    public final String[] resources;
    public final SecondaryChromeClient chromeClient;

    public WebPermissionCallback(ArrayList<String> permissions, Context context, WebView webView, PermissionRequest request, String[] resources, SecondaryChromeClient chromeClient) {
        this.permissions = permissions;
        this.context = context;
        this.webView = webView;
        this.request = request;
        this.resources = resources;
        this.chromeClient = chromeClient;
    }

    @Override
    public void onGranted(List<String> granted) {
        Intrinsics.checkNotNullParameter(granted, "granted");
        boolean anyDenied = false;
        // The check goes through context instead of trusting the granted list, and stops at the
        // first permission not held. Example: with both requested, RECORD_AUDIO granted and CAMERA
        // declined, anyDenied becomes true.
        if (!this.permissions.isEmpty()) {
            Iterator iterator = this.permissions.iterator();
            while (true) {
                Iterator pending = iterator;
                if (pending.hasNext()) {
                    String permission = (String) pending.next();
                    if (ContextCompat.checkSelfPermission(this.context, permission) != 0) {
                        anyDenied = true;
                        break;
                    }
                    iterator = pending;
                } else {
                    break;
                }
            }
        }
        if (anyDenied) {
            // Both outcomes are posted to webView, so the request is answered on the WebView's
            // thread rather than inside the permission callback.
            this.webView.post(new UiRunnables(this.chromeClient, this.request));
        } else {
            this.webView.post(new PermissionGrantTask(this.request, this.resources, this.chromeClient, 2));
        }
    }

    @Override
    public void onDenied(List<String> deniedForever, List<String> denied) {
        Intrinsics.checkNotNullParameter(deniedForever, "deniedForever");
        Intrinsics.checkNotNullParameter(denied, "denied");
        // Both lists are only null-checked; any denial takes this same path, whichever permissions
        // were refused.
        this.webView.post(new UiRunnables(this.chromeClient, this.request));
    }
}
