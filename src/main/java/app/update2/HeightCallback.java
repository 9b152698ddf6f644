/*
 * Receives the height that MeasureRunnable's script reports from the update dialog's WebView and
 * converts it from CSS pixels to device pixels. It clamps the value and posts a ResultDispatcher
 * to the WebView with the fragment and the final height. Results are dropped if they arrive after
 * the fragment is detached, or if they are missing, unparseable or not positive.
 */
package app.update2;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.dispatch.ResultDispatcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import util.MathUtils;

public final class HeightCallback implements ValueCallback {

    public final UpdateDialogFragment fragment;
    public final WebView webView;

    public HeightCallback(UpdateDialogFragment updateDialogFragment, WebView webView) {
        this.fragment = updateDialogFragment;
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Object value) {
        Float f;
        String result = (String) value;
        int maxHeight = UpdateDialogFragment.maxHeight;
        UpdateDialogFragment updateDialogFragment = this.fragment;
        // isAdded is checked first because getResources below needs the fragment to be attached.
        if (!updateDialogFragment.isAdded() || result == null) {
            return;
        }
        String text = StringsKt.trim(result).toString();
        if (text == null) {
            return;
        }
        // The script result arrives as a JSON value, possibly quoted
        if (text.length() >= 2 && StringsKt.startsWith(text, "\"", false) && StringsKt.endsWith(text, "\"", false)) {
            text = text.substring(1, text.length() - 1);
            Intrinsics.checkNotNullExpressionValue(text, "substring(...)");
        }
        try {
            f = StringsKt.toFloatOrNull(text);
        } catch (NumberFormatException e) {
            f = null;
        }
        if (f == null) {
            return;
        }
        float floatValue = f.floatValue();
        // The script returns 0 when the measure element is absent, so zero is ignored here instead
        // of shrinking the view.
        if (floatValue <= 0.0f) {
            return;
        }
        float density = updateDialogFragment.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 50 CSS px at density 2.0 gives 100.5, which truncates to
        // 100, and MathUtils.clamp then bounds it by minHeight and maxHeight.
        int clamp = MathUtils.clamp((int) ((floatValue * density) + 0.5f), UpdateDialogFragment.minHeight, UpdateDialogFragment.maxHeight);
        WebView webView = this.webView;
        webView.post(new ResultDispatcher(updateDialogFragment, webView, clamp));
    }
}
