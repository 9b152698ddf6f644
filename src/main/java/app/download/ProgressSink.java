/*
 * Forwarding sink that counts bytes on their way out, checks the shared S3UploaderKt.cancelled
 * flag and reports percent and speed after every write. Speed is recomputed only once at least 0.3
 * s have passed since the last sample, using the shared startTime and lastBytes holders. Writes
 * between samples reuse the previous speed text.
 */
package app.download;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import n0.g2_2;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class ProgressSink extends ForwardingSink {
    public long bytesWritten;
    public final LongRef startTime;
    public final ObjectRef speedText;
    public final LongRef lastBytes;
    public final ProgressRequestBody body;
    public final Function1 progressCallback;

    public ProgressSink(Sink sink, LongRef startTime, ObjectRef speedText, LongRef lastBytes, ProgressRequestBody body, Function1 progressCallback) {
        super(sink);
        this.startTime = startTime;
        this.speedText = speedText;
        this.lastBytes = lastBytes;
        this.body = body;
        this.progressCallback = progressCallback;
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        try {
            super.write(source, byteCount);
            this.bytesWritten += byteCount;
            // Checked after the chunk has already been forwarded, so a cancel takes effect at the
            // next chunk by failing the write with UploadCancelledException.
            if (S3UploaderKt.cancelled) {
                throw new UploadCancelledException();
            }
            long currentTimeMillis = System.currentTimeMillis();
            double seconds = ((double) (currentTimeMillis - this.startTime.element)) / 1000.0d;
            if (seconds >= 0.3d) {
                // Example: 65536 bytes in 0.5 s gives 131072 B/s, shown as "128.0K/s"; 2097152 B/s
                // shows "2.0M/s" and 800 B/s shows "800B/s".
                long bytesPerSecond = (long) (((double) (this.bytesWritten - this.lastBytes.element)) / seconds);
                this.speedText.element = bytesPerSecond <= 0 ? "0K/s" : bytesPerSecond >= 1048576 ? String.format(Locale.US, "%.1fM/s", Arrays.copyOf(new Object[]{Double.valueOf(((double) bytesPerSecond) / 1048576.0d)}, 1)) : bytesPerSecond >= 1024 ? String.format(Locale.US, "%.1fK/s", Arrays.copyOf(new Object[]{Double.valueOf(((double) bytesPerSecond) / 1024.0d)}, 1)) : bytesPerSecond + "B/s";
                this.lastBytes.element = this.bytesWritten;
                this.startTime.element = currentTimeMillis;
            }
            long contentLength = this.body.body.contentLength();
            // An unknown length (-1) or empty body is raised to 1 so the division below cannot
            // divide by zero.
            if (contentLength < 1) {
                contentLength = 1;
            }
            // Scaled by 99 rather than 100, so 500 of 1000 bytes gives 49 and a fully written body
            // gives 99 before the call.
            int percent = g2_2.i((int) ((this.bytesWritten * 99) / contentLength), 0, 99);
            Function1 callback = this.progressCallback;
            if (callback != null) {
                callback.invoke(new Progress(percent, (String) this.speedText.element));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Lets the checked UploadCancelledException escape through the sink's write method
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
