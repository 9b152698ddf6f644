package g6;

import java.io.File;

import kotlin.io.FilesKt;

/** Minified name of kotlin.io.FilesKt: i0 is readBytes. */
public final class b_2 {
    private b_2() {
    }

    public static byte[] i0(File file) {
        return FilesKt.readBytes(file);
    }
}
