package http;

import okhttp3.Request;
import okhttp3.RequestBody;

/** Renamed okhttp3.Request.Builder: each member hands on to the real builder. */
public final class RequestBuilder {
    private final Request.Builder builder = new Request.Builder();

    public RequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public RequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public RequestBuilder method(String method, RequestBody body) {
        builder.method(method, body);
        return this;
    }

    public Request build() {
        return builder.build();
    }
}
