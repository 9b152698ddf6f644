// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl, under the name StatusBarStyler gives it (WindowController is the same type).
package n0;

import android.view.Window;

public abstract class g2_2 {
    public final Window window;

    /** The same minified name serves kotlin.ranges.RangesKt (GameViewOffsetRunnable): coerceAtMost. */
    public static float h(float value, float maximum) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, maximum);
    }

    public g2_2(Window window, Object keyboardController) {
        this.window = window;
    }

    /** show(types). */
    public abstract void L(int types);

    /** setAppearanceLightStatusBars. */
    public abstract void E(boolean light);

    /** setAppearanceLightNavigationBars. */
    public abstract void D(boolean light);

    /** The same minified name serves okio.Okio (RequestInterceptor kind 0): buffer. */
    public static okio.BufferedSink f(okio.Sink sink) {
        return okio.Okio.buffer(sink);
    }

    /** The same minified name serves kotlin.ExceptionsKt: addSuppressed. */
    public static void b(Throwable exception, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(exception, suppressed);
    }

    /** The same minified name serves kotlin.text.CharsKt: isWhitespace. */
    public static boolean x(char c) {
        return kotlin.text.CharsKt.isWhitespace(c);
    }

    /** The same minified name serves kotlin.ranges.RangesKt: coerceIn. */
    public static int i(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }
}
