package app.net.interceptor;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

import okio.Sink;
import okio.Source;

/**
 * Kind 0 calls writeRequestHeaders, the optional body and finishRequest in that order, then reads
 * the headers and opens the body.
 */
public interface HttpCodec {
    void cancel();

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    Sink createRequestBody(Request request, long contentLength) throws ProtocolException;

    RealConnection getConnection();

    Source openResponseBody(Response response) throws IOException;

    /**
     * true asks for an interim 100 answer. null means continue sending the body.
     */
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(Response response) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;
}
