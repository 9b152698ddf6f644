package a7;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSource;

/** Minified name of okhttp3.internal.http.RealResponseBody: each member hands on to the real one. */
public final class m0_2 extends ResponseBody {
    private final RealResponseBody body;

    /** The last argument is the build's merge selector. */
    public m0_2(String contentType, long contentLength, BufferedSource source, int kind) {
        this.body = new RealResponseBody(contentType, contentLength, source);
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }
}
