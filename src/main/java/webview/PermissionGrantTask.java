/*
 * Answers a WebView PermissionRequest when run, usually after being posted to the WebView. Mode 0
 * grants the stored resources and logs them, falling back to deny if the grant throws. Mode 1, set
 * by the three-argument constructor, denies and logs a warning. Any other mode grants with the
 * same fallback but logs nothing. Throwables from deny are wrapped in a Kotlin Result failure that
 * is dropped, so they do not propagate.
 */
package webview;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import app.text.StringFormat;

import kotlin.ResultKt;

import logging.AppLogger;

import kotlin.collections.ArraysKt;

public final class PermissionGrantTask implements Runnable {
    public final int mode;
    public final PermissionRequest request;
    public final String[] resources;

    public PermissionGrantTask(PermissionRequest request, String[] resources, WebChromeClient webChromeClient, int mode) {
        this.mode = mode;
        this.request = request;
        this.resources = resources;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PermissionRequest request = this.request;
                String[] allowedResources = this.resources;

                try {
                    request.grant(allowedResources);          // 授权通过
                    // joinToString with no prefix or postfix and limit -1 keeps every name, so a
                    // request for VIDEO_CAPTURE and AUDIO_CAPTURE logs both names separated by ",
                    // ".
                    AppLogger.info("WebView onPermissionRequest granted: " + ArraysKt.joinToString(allowedResources, ", ", "", "", -1, "...", null));
                } catch (Exception e) {
                    AppLogger.error(e, "WebView onPermissionRequest grant failed");
                    try {
                        request.deny();                       // 授权失败，执行拒绝回调
                    } catch (Throwable t) {
                        ResultKt.createFailure(t);
                    }
                }
                return;

            // The warning is logged after the deny attempt whether or not deny threw.
            case 1:
                PermissionRequest request2 = this.request;     // 初始化局部变量
                try {
                    request2.deny();                           // 执行拒绝回调
                } catch (Throwable t) {
                    ResultKt.createFailure(t);
                }
                // 记录日志
                AppLogger.warn(StringFormat.format("WebView onPermissionRequest denied: ", ArraysKt.joinToString(this.resources, ", ", "", "", -1, "...", null)));
                return;

            default:
                PermissionRequest request3 = this.request;
                String[] allNames = this.resources;
                try {
                    request3.grant(allNames);
                } catch (Exception e) {
                    try {
                        request3.deny();
                    } catch (Throwable t) {
                        ResultKt.createFailure(t);
                    }
                }
        }
    }

    /**
     * Deny-only constructor: the mode is fixed to 1 regardless of the other arguments.
     */
    public PermissionGrantTask(WebChromeClientImpl chromeClient, String[] resources, PermissionRequest request) {
        this.mode = 1;
        this.resources = resources;
        this.request = request;
    }
}
