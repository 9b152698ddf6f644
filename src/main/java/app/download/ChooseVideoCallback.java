package app.download;

import android.webkit.WebView;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * The answer to chooseVideo's album (first constructor) or camera (second constructor) permission
 * request: once the album is granted, the camera permission is asked too when the camera is allowed;
 * once the last one is granted, the picker opens through BridgeResponder.chooseVideo.
 */
public final class ChooseVideoCallback implements Function1 {
    public final boolean allowCamera;
    public final String tipsText;
    public final WebView webView;
    public final String cbMode;
    public final JSONObject config;
    public final boolean allowAlbum;
    /** 0: the album's answer, 1: the camera's. */
    public final int mode;

    public ChooseVideoCallback(boolean allowCamera, String tipsText, WebView webView, String cbMode, JSONObject config,
                               boolean allowAlbum) {
        this.allowCamera = allowCamera;
        this.tipsText = tipsText;
        this.webView = webView;
        this.cbMode = cbMode;
        this.config = config;
        this.allowAlbum = allowAlbum;
        this.mode = 0;
    }

    public ChooseVideoCallback(String tipsText, WebView webView, String cbMode, JSONObject config, boolean allowCamera,
                               boolean allowAlbum) {
        this.allowCamera = allowCamera;
        this.tipsText = tipsText;
        this.webView = webView;
        this.cbMode = cbMode;
        this.config = config;
        this.allowAlbum = allowAlbum;
        this.mode = 1;
    }

    @Override
    public Object invoke(Object granted) {
        if ((Boolean) granted && mode == 0 && allowCamera) {
            PermissionHelper.requestPermission("camera", "相机", tipsText,
                    new ChooseVideoCallback(tipsText, webView, cbMode, config, allowCamera, allowAlbum));
        } else if ((Boolean) granted) {
            BridgeResponder.chooseVideo(webView, cbMode, config, allowCamera, allowAlbum);
        }
        return kotlin.Unit.INSTANCE;
    }
}
