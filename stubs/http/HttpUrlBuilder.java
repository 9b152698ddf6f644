package http;

import okhttp3.HttpUrl;

/** Renamed okhttp3.HttpUrl.Builder: each member hands on to the real builder. */
public final class HttpUrlBuilder {
    private final HttpUrl.Builder builder = new HttpUrl.Builder();

    /** Parses url against base (null for none); throws IllegalArgumentException for a malformed one. */
    public HttpUrlBuilder parse(HttpUrl base, String url) {
        builder.parse$okhttp(base, url);
        return this;
    }

    public HttpUrl build() {
        return builder.build();
    }
}
