/*
 * Gives the interceptor access to the codec that OkHttp's Exchange keeps in a private field, and
 * to the exchange's private failure-tracking method, so it can drive the raw write and read steps
 * of one HTTP exchange itself. The codec is fetched by reflection once, in of, and the returned
 * wrapper keeps it for its lifetime. trackFailure looks its method up again on every call. Any
 * reflection failure in either method surfaces as an IllegalStateException, not as a checked
 * exception.
 */
package app.net.interceptor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.ExchangeCodec;

import okio.Sink;
import okio.Source;

/**
 * OkHttp's ExchangeCodec under another name. Kind 0 calls writeRequestHeaders, the optional body and finishRequest in that order, then reads
 * the headers and opens the body.
 */
public interface HttpCodec {
    void cancel();

    void finishRequest() throws IOException;

    void flushRequest() throws IOException;

    Sink createRequestBody(Request request, long contentLength) throws IOException;

    RealConnection getConnection();

    Source openResponseBody(Response response) throws IOException;

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(Response response) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;

    /** The exchange's own codec (private to OkHttp's Exchange) under this interface: each member hands on to it. */
    static HttpCodec of(Exchange exchange) {
        // Assigned exactly once inside the try, so it is effectively final and the anonymous class
        // below can capture it.
        ExchangeCodec codec;
        try {
            // The field is found by its name; if Exchange declares no field called codec,
            // NoSuchFieldException lands in the catch and becomes an IllegalStateException.
            Field field = Exchange.class.getDeclaredField("codec");
            // Needed because the field is private; without it field.get throws
            // IllegalAccessException.
            field.setAccessible(true);
            codec = (ExchangeCodec) field.get(exchange);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new HttpCodec() {
            public void cancel() {
                codec.cancel();
            }

            public void finishRequest() throws IOException {
                codec.finishRequest();
            }

            public void flushRequest() throws IOException {
                codec.flushRequest();
            }

            public Sink createRequestBody(Request request, long contentLength) throws IOException {
                return codec.createRequestBody(request, contentLength);
            }

            public RealConnection getConnection() {
                return codec.getConnection();
            }

            public Source openResponseBody(Response response) throws IOException {
                // The names differ here: this interface's openResponseBody maps to the codec's
                // openResponseBodySource.
                return codec.openResponseBodySource(response);
            }

            public Response.Builder readResponseHeaders(boolean expectContinue) throws IOException {
                return codec.readResponseHeaders(expectContinue);
            }

            public long reportedContentLength(Response response) throws IOException {
                return codec.reportedContentLength(response);
            }

            public void writeRequestHeaders(Request request) throws IOException {
                codec.writeRequestHeaders(request);
            }
        };
    }

    /** OkHttp's private Exchange.trackFailure: the failure is marked on the exchange, its route finder and connection. */
    static void trackFailure(Exchange exchange, IOException failure) {
        try {
            // The lookup needs the exact parameter list, a single IOException, and is repeated on
            // every call with no caching.
            Method method = Exchange.class.getDeclaredMethod("trackFailure", IOException.class);
            method.setAccessible(true);
            method.invoke(exchange, failure);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the IllegalStateException carries the exception
            // that trackFailure itself threw.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // Covers lookup and access failures such as NoSuchMethodException or
            // IllegalAccessException.
            throw new IllegalStateException(e);
        }
    }
}
