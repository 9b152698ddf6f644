package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the app's outside servers (the app's API and the offline-bundle host): one small
 * HTTP server on 127.0.0.1 over a data folder. A request goes to the route registered for its path,
 * else to the data folder's file at that path (or that path plus ".json"); in a .json answer
 * {{server}} becomes this server's own address. /h5.zip is a zip of the data folder's h5
 * directory. What a POST or PUT sends is stored in the received folder, one file per request.
 * It also stands for a file host behind a page's login: its .html answers set the cookie
 * session=SESSION, and /download?file=NAME answers the data folder's download/NAME as an attachment
 * of that name (its type from the extension) only to a request that carries that cookie.
 */
public final class StandInServer extends NanoHTTPD {
    /** Answers one path. */
    public interface Route {
        Response serve(IHTTPSession session, Map<String, String> files) throws IOException;
    }

    public final File data;
    public final File received;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private int count;
    public final String sessionCookie = "session=" + Long.toHexString(new java.util.Random().nextLong());

    public StandInServer(File data, File received) {
        super("127.0.0.1", 0);
        this.data = data;
        this.received = received;
        routes.put("/h5.zip", (session, files) -> zip(new File(data, "h5")));
        routes.put("/download", (session, files) -> download(session));
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(files);
                store(session, files);
            }
            String path = session.getUri();
            Route route = routes.get(path);
            if (route != null) {
                return route.serve(session, files);
            }
            File file = new File(data, path);
            if (!file.isFile()) {
                file = new File(data, path + ".json");
            }
            if (!file.isFile() && (session.getMethod() == Method.POST || session.getMethod() == Method.PUT)) {
                // What is sent with no route of its own is taken as the API takes it.
                return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"code\":200,\"msg\":\"ok\"}");
            }
            if (!file.isFile()) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + path);
            }
            if (file.getName().endsWith(".json")) {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                return newFixedLengthResponse(Response.Status.OK, "application/json",
                        json.replace("{{server}}", baseUrl()));
            }
            Response answer = newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                    new FileInputStream(file), file.length());
            if (file.getName().endsWith(".html")) {
                answer.addHeader("Set-Cookie", sessionCookie + "; Path=/");
            }
            return answer;
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }

    private Response download(IHTTPSession session) throws IOException {
        String cookie = session.getHeaders().get("cookie");
        if (cookie == null || !java.util.Arrays.asList(cookie.split(";\\s*")).contains(sessionCookie)) {
            return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "Not logged in");
        }
        String name = new File(String.valueOf(session.getParms().get("file"))).getName();
        File file = new File(data, "download/" + name);
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + name);
        }
        Response answer = newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(name), new FileInputStream(file), file.length());
        answer.addHeader("Content-Disposition", "attachment; filename=\"" + name + "\"");
        return answer;
    }

    /** Writes the request line, its parameters and its body (or its uploaded parts) to received/. */
    private synchronized void store(IHTTPSession session, Map<String, String> files) throws IOException {
        received.mkdirs();
        String name = String.format("%03d%s", ++count, session.getUri().replace('/', '_'));
        StringBuilder record = new StringBuilder(session.getMethod() + " " + session.getUri() + "\n");
        for (Map.Entry<String, String> parameter : session.getParms().entrySet()) {
            record.append(parameter.getKey()).append('=').append(parameter.getValue()).append('\n');
        }
        for (Map.Entry<String, String> part : files.entrySet()) {
            if (part.getKey().equals("postData")) {
                record.append('\n').append(part.getValue());
            } else {
                Files.copy(new File(part.getValue()).toPath(), new File(received, name + "-" + part.getKey()).toPath());
            }
        }
        Files.write(new File(received, name + ".txt").toPath(), record.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Response zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            add(zip, dir, "");
        }
        byte[] body = bytes.toByteArray();
        return newFixedLengthResponse(Response.Status.OK, "application/zip", new ByteArrayInputStream(body), body.length);
    }

    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                add(zip, child, prefix + child.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + child.getName()));
                Files.copy(child.toPath(), zip);
                zip.closeEntry();
            }
        }
    }
}
