/*
 * Wraps a multipart body so its bytes pass through a ProgressSink while being written, keeping the
 * wrapped body's length and content type. The LongRef and ObjectRef holders are shared with each
 * sink created. Timing, the last sampled byte count and the speed text therefore persist across
 * writeTo calls rather than resetting.
 */
package app.download;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.LongRef;
import n0.g2_2;
import okhttp3.RequestBody;
import okio.BufferedSink;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ProgressRequestBody extends RequestBody {
    public final okhttp3.MultipartBody body;
    public final LongRef startTime;
    public final ObjectRef speedText;
    public final LongRef lastBytes;
    public final Function1 progressCallback;

    public ProgressRequestBody(okhttp3.MultipartBody body, LongRef startTime, ObjectRef speedText, LongRef lastBytes, Function1 progressCallback) {
        this.body = body;
        this.startTime = startTime;
        this.speedText = speedText;
        this.lastBytes = lastBytes;
        this.progressCallback = progressCallback;
    }

    @Override
    public final long contentLength() throws java.io.IOException {
        return this.body.contentLength();
    }

    @Override
    public final okhttp3.MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        LongRef lastBytes = this.lastBytes;
        Function1 progressCallback = this.progressCallback;
        // Each chunk the multipart body writes is counted by ProgressSink, which reads the total
        // length back through this object's body field.
        BufferedSink bufferedSink = g2_2.f(new ProgressSink(sink, this.startTime, this.speedText, lastBytes, this, progressCallback));
        this.body.writeTo(bufferedSink);
        // Without the flush, bytes still held in the buffered wrapper would not reach the request
        // sink or be counted.
        bufferedSink.flush();
    }
}
