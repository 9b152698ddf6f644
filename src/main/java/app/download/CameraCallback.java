/*
 * Carries every argument of a chooseImage call across the camera permission prompt, so the picker
 * can open later with the same settings. A denial opens nothing.
 */
package app.download;

import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

/**
 * The answer to chooseImage's camera permission request; once granted, the picker opens through
 * BridgeResponder.chooseImage.
 */
public final class CameraCallback implements Function1 {
    public final WebView webView;
    public final String cbMode;
    public final String module;
    public final boolean compress;
    public final int quality;
    public final int count;
    public final boolean allowCamera;
    public final boolean allowAlbum;

    public CameraCallback(WebView webView, String cbMode, String module, boolean compress, int quality, int count,
                          boolean allowCamera, boolean allowAlbum) {
        this.webView = webView;
        this.cbMode = cbMode;
        this.module = module;
        this.compress = compress;
        this.quality = quality;
        this.count = count;
        this.allowCamera = allowCamera;
        this.allowAlbum = allowAlbum;
    }

    @Override
    public Object invoke(Object granted) {
        // granted is cast to Boolean and unboxed, so the permission helper must pass a Boolean; a
        // null would throw here.
        if ((Boolean) granted) {
            BridgeResponder.chooseImage(webView, cbMode, module, compress, quality, count, allowCamera, allowAlbum);
        }
        // A Function1 called from Java must return an object, and Unit stands for no result.
        return kotlin.Unit.INSTANCE;
    }
}
