/*
 * Chains the two permission prompts of chooseImage. The album answer arrives here; when it is
 * granted, this either queues the camera prompt with a CameraCallback holding the same arguments
 * or opens the picker at once. The nine fields hold the call's arguments until the prompts finish,
 * and a denied album ends the flow.
 */
package app.download;

import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

/**
 * The answer to chooseImage's album permission request: once granted, the camera permission is asked
 * too when the camera is allowed (CameraCallback), else the picker opens through
 * BridgeResponder.chooseImage.
 */
public final class ChooseImageCallback implements Function1 {
    public final boolean allowCamera;
    public final String tipsText;
    public final WebView webView;
    public final String cbMode;
    public final String module;
    public final boolean compress;
    public final int quality;
    public final int count;
    public final boolean allowAlbum;

    public ChooseImageCallback(boolean allowCamera, String tipsText, WebView webView, String cbMode, String module,
                               boolean compress, int quality, int count, boolean allowAlbum) {
        this.allowCamera = allowCamera;
        this.tipsText = tipsText;
        this.webView = webView;
        this.cbMode = cbMode;
        this.module = module;
        this.compress = compress;
        this.quality = quality;
        this.count = count;
        this.allowAlbum = allowAlbum;
    }

    @Override
    public Object invoke(Object granted) {
        // The camera is asked only after the album is granted, so a denied album never reaches the
        // camera prompt; with allowCamera false the second branch opens the picker straight away.
        if ((Boolean) granted && allowCamera) {
            PermissionHelper.requestPermission("camera", "相机", tipsText,
                    new CameraCallback(webView, cbMode, module, compress, quality, count, allowCamera, allowAlbum));
        } else if ((Boolean) granted) {
            BridgeResponder.chooseImage(webView, cbMode, module, compress, quality, count, allowCamera, allowAlbum);
        }
        return kotlin.Unit.INSTANCE;
    }
}
