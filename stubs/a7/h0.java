package a7;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Minified name of okhttp3.RequestBody.Companion: c is create(String, MediaType), a is create(File, MediaType). */
public final class h0 {
    public g0_2 c(String content, MediaType contentType) {
        return new g0_2(RequestBody.create(content, contentType));
    }

    public static RequestBody a(File file, MediaType contentType) {
        return RequestBody.create(file, contentType);
    }
}
