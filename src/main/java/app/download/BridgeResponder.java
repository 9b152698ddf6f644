package app.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;

import com.luck.picture.lib.engine.ImageEngine;
import com.v0q.xm.bridge.ui.BridgeMediaPickActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every answer to the page. An answer is a JSON object holding the message type and the given
 * value, code, key, fileName and payload; the page receives it as the data of a window "message"
 * event, evaluated on the UI thread whichever thread answers.
 */
public final class BridgeResponder {
    private BridgeResponder() {
    }

    /** The last argument is the defaults mask of the callers' form: each unset argument is null. */
    public static void respond(WebView webView, String type, Object value, Object code, String key, String fileName,
                               Map<?, ?> payload, int defaults) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("type", type).putOpt("value", value).putOpt("code", code).putOpt("key", key)
                    .putOpt("fileName", fileName).putOpt("payload", payload == null ? null : new JSONObject(payload));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String script = "window.dispatchEvent(new MessageEvent('message', {data: " + answer + "}));";
        new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
    }

    /** The picker's image loader, which BridgeMediaPickActivity hands it; the stand-in gallery loads no images. */
    public static ImageEngine imageEngine = new ImageEngine() {
    };
    /** The pending pick that sendResult answers: its page, message type and cbMode. */
    private static WebView pickWebView;
    private static String pickType;
    private static String pickMode;

    /** Opens BridgeMediaPickActivity for up to count images: the gallery, or the camera when the album is not allowed. */
    public static void chooseImage(WebView webView, String cbMode, String module, boolean compress, int quality, int count,
                                   boolean allowCamera, boolean allowAlbum) {
        openPicker(webView, "chooseImage", cbMode, "image", count, allowCamera, allowAlbum);
    }

    /** Opens BridgeMediaPickActivity for one mp4 video. */
    public static void chooseVideo(WebView webView, String cbMode, JSONObject config, boolean allowCamera, boolean allowAlbum) {
        openPicker(webView, "chooseVideo", cbMode, "video", 1, allowCamera, allowAlbum);
    }

    private static void openPicker(WebView webView, String type, String cbMode, String mode, int count, boolean allowCamera,
                                   boolean allowAlbum) {
        pickWebView = webView;
        pickType = type;
        pickMode = cbMode;
        Context context = webView.getContext();
        context.startActivity(new Intent(context, BridgeMediaPickActivity.class).putExtra("mode", mode).putExtra("count", count)
                .putExtra("from_camera", allowCamera && !allowAlbum).putExtra("include_camera", allowCamera && allowAlbum));
    }

    /**
     * BridgeMediaPickActivity's one answer to the pending pick: the paths (code 1), or the error
     * ("cancel", "empty"; code 0), as an answer of the pick's type. A video picked for cbMode
     * "anchorMaterial" goes on to the upload instead, which answers the page itself.
     */
    public static void sendResult(String error, List<String> paths, boolean ok) {
        WebView webView = pickWebView;
        pickWebView = null;
        if (webView == null) {
            return;
        }
        if (ok && pickType.equals("chooseVideo") && "anchorMaterial".equals(pickMode)) {
            VideoUploader.start(webView, pickMode, paths.get(0), null);
            return;
        }
        respond(webView, pickType, ok ? new JSONArray(paths) : error, ok ? 1 : 0, null, null, null, 112);
    }
}
