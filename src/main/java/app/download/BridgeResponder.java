package app.download;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Map;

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

    /** Placeholder for the media-pick issue: opens the picker for images. */
    public static void chooseImage(WebView webView, String cbMode, String module, boolean compress, int quality, int count,
                                   boolean allowCamera, boolean allowAlbum) {
    }

    /** Placeholder for the media-pick issue: opens the picker for a video. */
    public static void chooseVideo(WebView webView, String cbMode, JSONObject config, boolean allowCamera, boolean allowAlbum) {
    }
}
