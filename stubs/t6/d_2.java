package t6;

import android.os.Handler;

/** Minified name of kotlinx-coroutines-android's HandlerContext: c is its Handler. */
public final class d_2 {
    public Handler c;
}
