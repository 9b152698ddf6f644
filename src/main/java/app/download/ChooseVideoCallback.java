package app.download;

import android.webkit.WebView;

import org.json.JSONObject;

import i6.l_2;

/**
 * Placeholder for the media-pick issue: the answer to chooseVideo's album (first constructor) or
 * camera (second constructor) permission request; once granted, the picker opens through
 * BridgeResponder.chooseVideo.
 */
public final class ChooseVideoCallback implements l_2 {
    public final boolean allowCamera;
    public final String tipsText;
    public final WebView webView;
    public final String cbMode;
    public final JSONObject config;
    public final boolean allowAlbum;

    public ChooseVideoCallback(boolean allowCamera, String tipsText, WebView webView, String cbMode, JSONObject config,
                               boolean allowAlbum) {
        this.allowCamera = allowCamera;
        this.tipsText = tipsText;
        this.webView = webView;
        this.cbMode = cbMode;
        this.config = config;
        this.allowAlbum = allowAlbum;
    }

    public ChooseVideoCallback(String tipsText, WebView webView, String cbMode, JSONObject config, boolean allowCamera,
                               boolean allowAlbum) {
        this(allowCamera, tipsText, webView, cbMode, config, allowAlbum);
    }

    @Override
    public Object invoke(Object granted) {
        if ((Boolean) granted) {
            BridgeResponder.chooseVideo(webView, cbMode, config, allowCamera, allowAlbum);
        }
        return kotlin.Unit.INSTANCE;
    }
}
