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
 * It also stands for the app's upload services: /upload/sts issues temporary S3 credentials (a new key,
 * secret and token, valid for an hour) for the bucket BUCKET; a browser POST to /BUCKET/ (the S3
 * endpoint by path) must carry a policy signed (SigV4) with a secret this STS issued, fields that meet
 * its conditions and the token issued with it: the file is then stored at received/s3/KEY and the
 * answer is S3's (success_action_status, or an error XML with its Message). /upload/file stores the
 * sent file at received/upload/ and answers its url and name; /material/save saves a material whose
 * path (and cover) are stored objects, answering it with an id.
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
    public static final String BUCKET = "standin-bucket";
    /** Issued credentials, key id to {secret, token, expiration}: one STS for every stand-in in the process. */
    private static final Map<String, String[]> ISSUED = new java.util.concurrent.ConcurrentHashMap<>();
    private int materials;
    public final String sessionCookie = "session=" + Long.toHexString(new java.util.Random().nextLong());

    public StandInServer(File data, File received) {
        super("127.0.0.1", 0);
        this.data = data;
        this.received = received;
        routes.put("/h5.zip", (session, files) -> zip(new File(data, "h5")));
        routes.put("/download", (session, files) -> download(session));
        routes.put("/upload/sts", (session, files) -> sts(session));
        routes.put("/" + BUCKET + "/", this::s3Post);
        routes.put("/upload/file", this::uploadFile);
        routes.put("/material/save", (session, files) -> saveMaterial(files.get("postData")));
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
            File file = new File(path.startsWith("/upload/") ? received : data, path);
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

    private Response json(String json) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", json);
    }

    private Response sts(IHTTPSession session) {
        String key = "ASIA" + Long.toHexString(new java.util.Random().nextLong()).toUpperCase();
        long expiration = System.currentTimeMillis() / 1000 + 3600;
        String[] issued = {java.util.UUID.randomUUID().toString(), java.util.UUID.randomUUID().toString(), String.valueOf(expiration)};
        ISSUED.put(key, issued);
        String dir = "material/" + session.getParms().get("type");
        return json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"accessKeyId\":\"" + key + "\",\"accessKeySecret\":\"" + issued[0]
                + "\",\"securityToken\":\"" + issued[1] + "\",\"expiration\":" + expiration + ",\"bucket\":\"" + BUCKET
                + "\",\"region\":\"standin-1\",\"dir\":\"" + dir + "\",\"cover_dir\":\"" + dir + "/cover\"}}");
    }

    private Response s3Post(IHTTPSession session, Map<String, String> files) throws IOException {
        Map<String, String> form = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        form.putAll(session.getParms());
        String[] scope = String.valueOf(form.get("x-amz-credential")).split("/");
        String[] issued = ISSUED.get(scope[0]);
        if (issued == null || scope.length != 5) {
            return s3Error(Response.Status.FORBIDDEN, "InvalidAccessKeyId", "The AWS Access Key Id you provided does not exist in our records.");
        }
        String policy = String.valueOf(form.get("policy"));
        byte[] signingKey = ("AWS4" + issued[0]).getBytes(StandardCharsets.UTF_8);
        for (int i = 1; i < scope.length; i++) {
            signingKey = hmac(signingKey, scope[i]);
        }
        StringBuilder signature = new StringBuilder();
        for (byte b : hmac(signingKey, policy)) {
            signature.append(String.format("%02x", b));
        }
        if (!signature.toString().equals(form.get("x-amz-signature"))) {
            return s3Error(Response.Status.FORBIDDEN, "SignatureDoesNotMatch",
                    "The request signature we calculated does not match the signature you provided.");
        }
        if (Long.parseLong(issued[2]) < System.currentTimeMillis() / 1000 || !issued[1].equals(form.get("x-amz-security-token"))) {
            return s3Error(Response.Status.BAD_REQUEST, "InvalidToken", "The provided token is malformed or otherwise invalid.");
        }
        com.google.gson.JsonObject document = com.google.gson.JsonParser.parseString(
                new String(java.util.Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
        if (java.time.Instant.parse(document.get("expiration").getAsString()).isBefore(java.time.Instant.now())) {
            return s3Error(Response.Status.FORBIDDEN, "AccessDenied", "Invalid according to Policy: Policy expired.");
        }
        form.put("bucket", BUCKET);
        for (com.google.gson.JsonElement condition : document.getAsJsonArray("conditions")) {
            for (Map.Entry<String, com.google.gson.JsonElement> field : condition.getAsJsonObject().entrySet()) {
                if (!field.getValue().getAsString().equals(form.get(field.getKey()))) {
                    return s3Error(Response.Status.FORBIDDEN, "AccessDenied", "Invalid according to Policy: Policy Condition failed: [\"eq\", \"$"
                            + field.getKey() + "\", \"" + field.getValue().getAsString() + "\"]");
                }
            }
        }
        File object = new File(received, "s3/" + form.get("key"));
        object.getParentFile().mkdirs();
        Files.copy(new File(files.get("file")).toPath(), object.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        String status = String.valueOf(form.get("success_action_status"));
        return newFixedLengthResponse(status.equals("200") ? Response.Status.OK
                : status.equals("201") ? Response.Status.CREATED : Response.Status.NO_CONTENT, "application/xml", "");
    }

    private static Response s3Error(Response.Status status, String code, String message) {
        return newFixedLengthResponse(status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message + "</Message></Error>");
    }

    private static byte[] hmac(byte[] key, String data) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Response uploadFile(IHTTPSession session, Map<String, String> files) throws IOException {
        String name = new File(String.valueOf(session.getParms().get("file"))).getName();
        File stored = new File(received, "upload/" + name);
        stored.getParentFile().mkdirs();
        Files.copy(new File(files.get("file")).toPath(), stored.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"url\":\"" + baseUrl() + "/upload/" + name + "\",\"fileName\":\"" + name + "\"}}");
    }

    private synchronized Response saveMaterial(String body) {
        com.google.gson.JsonObject material = com.google.gson.JsonParser.parseString(body).getAsJsonObject();
        for (String field : new String[]{"path", "cover"}) {
            String path = material.has(field) ? material.get(field).getAsString() : "";
            if ((field.equals("path") || !path.isEmpty()) && !new File(received, "s3" + path).isFile()) {
                return json("{\"code\":400,\"msg\":\"素材文件不存在: " + path + "\"}");
            }
        }
        material.addProperty("id", ++materials);
        return json("{\"code\":200,\"msg\":\"ok\",\"data\":" + material + "}");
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
                Files.copy(new File(part.getValue()).toPath(), new File(received, name + "-" + part.getKey()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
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
