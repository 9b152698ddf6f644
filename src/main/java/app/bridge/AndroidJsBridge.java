package app.bridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

/**
 * The page's window.androidJsBridge, through which the injected window.jsBridge/uniBridge sends its
 * messages: each one goes to AppBridgeHandler.handleMessage, whose answers reach the page through
 * BridgeResponder.
 */
public final class AndroidJsBridge {
    public final WebView webView;

    public AndroidJsBridge(WebView webView) {
        this.webView = webView;
    }

    /** The page's apiMessage(data, callback); the answer comes back through BridgeResponder, so this gives "". */
    @JavascriptInterface
    public String apiMessage(String message) {
        postMessage(message);
        return "";
    }

    @JavascriptInterface
    public void postMessage(String message) {
        try {
            new AppBridgeHandler().handleMessage(webView, new JSONObject(message));
        } catch (JSONException e) {
            AppLogger.warn("androidJsBridge: not a JSON message: " + message);
        }
    }
}
