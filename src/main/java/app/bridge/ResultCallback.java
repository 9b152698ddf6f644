/*
 * Packs three unrelated two-argument callbacks into one class selected by mode, each reading
 * target as a different type. Mode 0 turns a scan outcome into a scanResult or scanFail event on a
 * WebView. Mode 1 searches a character sequence for any of a set of delimiter chars. Other modes
 * forward an index and a string to a SplashBannerView's callback.
 */
package app.bridge;

import android.webkit.WebView;

import app.download.BridgeResponder;

import com.c1k.xm.updater.widget.SplashBannerView;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.Pair;

public final class ResultCallback implements Function2 {

    // 0: scan result, 1: delimiter search, otherwise: banner callback
    public final int mode;

    public final Object target;

    public ResultCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                boolean hasResult = ((Boolean) obj).booleanValue();
                String result = (String) obj2;
                Intrinsics.checkNotNullParameter(result, "result");
                WebView webView = (WebView) this.target;
                if (hasResult) {
                    BridgeResponder.respond(webView, "scanResult", result, null, null, null, null, 120);
                } else {
                    BridgeResponder.respond(webView, "scanFail", result, null, null, null, null, 120);
                }
                return Unit.INSTANCE;
            case 1:
                CharSequence sequence = (CharSequence) obj;
                int startIndex = ((Integer) obj2).intValue();
                Intrinsics.checkNotNullParameter(sequence, "$this$DelimitedRangesSequence");
                char[] chars = (char[]) this.target;
                // Searches from startIndex with case-sensitive matching. With sequence "a,b",
                // delimiters {','} and startIndex 0, this gives 1, returned as Pair(1, 1): the
                // match position and a delimiter length of one.
                int indexOfAny = StringsKt.indexOfAny(sequence, chars, startIndex, false);
                if (indexOfAny < 0) {
                    // No delimiter at or after startIndex yields null rather than a pair.
                    return null;
                }
                return new Pair(Integer.valueOf(indexOfAny), 1);
            default:
                int index = ((Integer) obj).intValue();
                String str = (String) obj2;
                SplashBannerView splashBannerView = (SplashBannerView) this.target;
                // The banner's callback is read at call time and may be null, in which case the
                // event is dropped.
                Function2 function2 = splashBannerView.callback;
                if (function2 != null) {
                    function2.invoke(Integer.valueOf(index), str);
                }
                return Unit.INSTANCE;
        }
    }
}
