package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The main WebView's set-up and its file chooser's state: the page's pending file callback and the
 * camera output URI, answered by MainActivity.onActivityResult (request 10001).
 */
public final class FileChooserState {
    public static ValueCallback<Uri[]> filePathCallback;
    public static Uri captureUri;

    private FileChooserState() {
    }

    /** Applies the page's settings to webView and loads url. */
    public static void loadUrl(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(url);
    }
}
