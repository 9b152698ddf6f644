package a7;

import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSource;

/** Minified name of okhttp3.internal.http.RealResponseBody: each member hands on to the real one (through o0_2). */
public final class m0_2 extends o0_2 {
    /** The last argument is the build's merge selector. */
    public m0_2(String contentType, long contentLength, BufferedSource source, int kind) {
        super(new RealResponseBody(contentType, contentLength, source));
    }
}
