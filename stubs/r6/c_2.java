package r6;

import java.util.concurrent.TimeUnit;

/** Minified name of kotlin.time.DurationUnit (its TimeUnit is internal to Kotlin callers): a is that TimeUnit. */
public enum c_2 {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS);

    public final TimeUnit a;

    c_2(TimeUnit unit) {
        this.a = unit;
    }
}
