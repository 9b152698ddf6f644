package androidx.emoji2.text;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.IOException;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A merged class. Built from a Matcher and its input it is one regex match (kotlin's
 * MatcherMatchResult): b the matcher, c the input, s() the match's group values. Mode 7 is the
 * answer to the page's localApiRequest for url b, handed to the page's function named d as
 * {url, code, data} (data the parsed JSON body, or its text) or, when the request fails,
 * {url, code: -1, msg}. Mode 6 is InputContentInfoCompat's own form before API 25 (TaggedWrapper
 * kind 20): b the content URI, c its description, d the link URI.
 */
public final class MatchAndApiCallback implements Callback {
    public final Object b;
    public final Object c;
    public final Object d;
    public final int mode;

    public MatchAndApiCallback(Matcher matcher, CharSequence input) {
        this.b = matcher;
        this.c = input;
        this.d = null;
        this.mode = 0;
    }

    public MatchAndApiCallback(String url, WebView webView, String callback, int mode) {
        this.b = url;
        this.c = webView;
        this.d = callback;
        this.mode = mode;
    }

    public MatchAndApiCallback(Uri contentUri, ClipDescription description, Uri linkUri, int mode) {
        this.b = contentUri;
        this.c = description;
        this.d = linkUri;
        this.mode = mode;
    }

    public final q6.d_2 s() {
        return new q6.d_2((Matcher) b);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response answered = response) {
            String text = answered.body() == null ? "" : answered.body().string();
            Object data = text;
            try {
                Object parsed = new JSONTokener(text).nextValue();
                if (parsed instanceof JSONObject || parsed instanceof JSONArray) {
                    data = parsed;
                }
            } catch (JSONException e) {
                // not JSON: the text itself
            }
            answer(new JSONObject().put("url", b).put("code", answered.code()).put("data", data));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            answer(new JSONObject().put("url", b).put("code", -1).put("msg", String.valueOf(e.getMessage())));
        } catch (JSONException ignored) {
        }
    }

    private void answer(JSONObject result) {
        String function = JSONObject.quote((String) d);
        String script = "if (typeof window[" + function + "] === 'function') { window[" + function + "](" + result + "); }";
        WebView webView = (WebView) c;
        new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
    }
}
