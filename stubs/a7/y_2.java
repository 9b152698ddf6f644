package a7;

import okhttp3.MultipartBody;

/** Minified name of okhttp3.MultipartBody.Part: part is the real one. */
public final class y_2 {
    public final MultipartBody.Part part;

    public y_2(MultipartBody.Part part) {
        this.part = part;
    }
}
