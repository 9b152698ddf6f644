/*
 * Callback for a script evaluation result; it casts the value to String and does nothing further
 * with it.
 */
package app.update2;

import android.webkit.ValueCallback;

public final class ScriptResultCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        int field = ImageInterceptWebViewClient.ZERO;
    }
}
