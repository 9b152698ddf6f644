/*
 * Upload progress snapshot, holding a percentage and a formatted speed such as "1.5M/s", compared
 * by value on both fields. ProgressSink builds one after each write and passes it to the progress
 * callback.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

public final class Progress {
    public final int percent;
    public final String speed;

    public Progress(int percent, String speed) {
        // Speed must be non-null; percent is not range-checked here.
        Intrinsics.checkNotNullParameter(speed, "speed");
        this.percent = percent;
        this.speed = speed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Progress)) {
            return false;
        }
        Progress progress = (Progress) other;
        if (this.percent != progress.percent) {
            return false;
        }
        return Intrinsics.areEqual(this.speed, progress.speed);
    }

    @Override
    public int hashCode() {
        return (Integer.hashCode(this.percent) * 31) + this.speed.hashCode();
    }

    @Override
    public String toString() {
        return "Progress(percent=" + this.percent + ", speed=" + this.speed + ')';
    }
}
