package a7;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/** Minified name of okhttp3.ResponseBody: each member hands on to the real body it wraps. */
public class o0_2 extends ResponseBody {
    private final ResponseBody body;

    public o0_2(ResponseBody body) {
        this.body = body;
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
