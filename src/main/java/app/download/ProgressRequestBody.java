package app.download;

import kotlin.jvm.functions.Function1;
import j6.o_2;
import n0.g2_2;
import okio.BufferedSink;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressRequestBody extends a7.i0_2 {
    public final okhttp3.MultipartBody body;
    public final o_2 startTime;
    public final j6.p speedText;
    public final o_2 lastBytes;
    public final Function1 progressCallback;

    public ProgressRequestBody(okhttp3.MultipartBody body, o_2 startTime, j6.p speedText, o_2 lastBytes, Function1 progressCallback) {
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
        o_2 lastBytes = this.lastBytes;
        Function1 progressCallback = this.progressCallback;
        BufferedSink bufferedSink = g2_2.f(new ProgressSink(sink, this.startTime, this.speedText, lastBytes, this, progressCallback));
        this.body.writeTo(bufferedSink);
        bufferedSink.flush();
    }
}
