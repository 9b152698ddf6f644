/*
 * Maps each request's URI onto a file under root and streams it back with a MIME type guessed from
 * the file's name, answering 404 when no regular file stands there.
 */
package app.localserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/** Serves the unzipped H5 bundle from root on 127.0.0.1 only. */
public final class LocalHttpServer extends NanoHTTPD {
    private final File root;

    public LocalHttpServer(int port, File root) {
        super("127.0.0.1", port);
        this.root = root;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        // A directory request such as /docs/ becomes /docs/index.html, and a null or empty URI
        // becomes /index.html.
        if (path == null || path.isEmpty() || path.endsWith("/")) {
            path = (path == null ? "/" : path) + "index.html";
        }
        try {
            File file = new File(root, path);
            if (!file.isFile()) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + path);
            }
            // The stream is sent as a fixed-length body of the file's exact size.
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }
}
