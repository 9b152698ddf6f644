package http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Renamed okhttp3.RequestBody.Companion. */
public final class RequestBodyCompanion {
    private RequestBodyCompanion() {
    }

    public static RequestBody create(String content, MediaType contentType) {
        return RequestBody.Companion.create(content, contentType);
    }
}
