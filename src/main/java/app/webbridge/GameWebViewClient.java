/*
 * WebView client for the game page. It records the last URL visited, cancels any load that reports
 * an SSL error, and handles a dead renderer process: it logs the reason and location, removes and
 * destroys the dead WebView, and schedules recovery on the UI thread. lastUrl, updated in
 * doUpdateVisitedHistory, is read in onRenderProcessGone to report where the failure happened.
 */
package app.webbridge;

import android.net.http.SslError;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.AppLogger;

import com.v0q.xm.bridge.ui.GameWebViewActivity;

import kotlin.text.StringsKt;

public final class GameWebViewClient extends WebViewClient {
    public final GameWebViewActivity activity;
    public String lastUrl;

    public GameWebViewClient(GameWebViewActivity activity) {
        super();
        this.activity = activity;
        this.lastUrl = "";
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (url == null || StringsKt.startsWith(url, "chrome://", false)) {
            return;
        }
        this.lastUrl = url;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling means a page with a certificate error is not loaded, and the user is not
        // prompted.
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells the WebView that the app has handled the renderer's death, so the
        // app process is not killed; true is returned even when view is null.
        if (view == null) {
            return true;
        }
        // A null detail counts as not crashed, so the reason is reported as "OOM Killed".
        boolean didCrash = detail != null && detail.didCrash();
        String reason = didCrash ? "Native Crash" : "OOM Killed";
        String currentOrLast = view.getUrl();
        if (currentOrLast == null) {
            currentOrLast = "";
        }
        String lastUrl = this.lastUrl;
        if (StringsKt.isBlank(lastUrl) || StringsKt.startsWith(lastUrl, "chrome://", false)) {
            if (StringsKt.isBlank(currentOrLast) || StringsKt.startsWith(currentOrLast, "chrome://", false)) {
                currentOrLast = this.activity.startUrl;
            }
        } else {
            currentOrLast = lastUrl;
        }
        AppLogger.error("Game WebView 已死亡! 原因: " + reason + ", 案发地: " + currentOrLast);
        // A dead WebView cannot be reused, so it is detached from its parent before being
        // destroyed. A failure here is only logged, and recovery is still scheduled.
        try {
            ViewParent parent = view.getParent();
            ViewGroup viewGroup = null;
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            }
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            view.destroy();
        } catch (Exception e) {
            AppLogger.error(e, "清理僵尸 WebView 失败");
        }
        // WebViewRecoveryRunnable calls restoreGameView on the activity once the UI thread runs
        // it.
        this.activity.runOnUiThread(new WebViewRecoveryRunnable(didCrash, this.activity));
        return true;
    }
}
