/*
 * Exercises audio recording and file uploads through the androidJsBridge of a started
 * MainActivity. The local server answers the app's API and credential (/upload/sts) requests and
 * writes stored objects under received/s3. Replies are read back from JavaScript evaluated into
 * the WebView. answersUntil steps the main looper one task at a time, so every intermediate reply,
 * such as each progress update, is seen and not only the last. Microphone.sound supplies the bytes
 * a recording yields. Further tests call S3UploaderKt and ProgressReporter directly to check
 * credential caching, signature checks and progress arithmetic.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.k7z.common.net.data.AwsStsData;
import com.x9m.xm.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import app.bridge.AndroidJsBridge;
import app.bridge.AudioRecordCallback;
import app.localserver.LocalServerManager;
import app.update.ApkUpdater;
import fi.iki.elonen.NanoHTTPD;
import launcher.Microphone;
import launcher.StartSupport;
import standin.StandInServer;

/** Recording and uploads through the running MainActivity's androidJsBridge, against the stand-in server's API, STS and S3. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private File received;
    private MainActivity activity;
    private WebView webView;
    private AndroidJsBridge bridge;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        // Kept as a field because stored objects land under received/s3, and the tests read them
        // back from there.
        received = folder.newFolder("received");
        server = StartSupport.startServerWithPage(data, received);
        StartSupport.pointAppAt(server);
        activity = StartSupport.startToPage();
        webView = activity.getBinding().webView;
        bridge = (AndroidJsBridge) shadowOf(webView).getJavascriptInterface("androidJsBridge");
    }

    @After
    public void tearDown() {
        // Microphone.sound is static, so it is cleared before the next test runs.
        Microphone.sound = null;
        server.stop();
        LocalServerManager.INSTANCE.getServer().stop();
    }

    /**
     * Posts message (unless null) as the page does, then runs the main looper one task at a time and
     * gives every answer evaluated into the page, up to the first one of the given type.
     */
    private List<JSONObject> answersUntil(String message, String type) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowWebView shadow = shadowOf(webView);
        List<JSONObject> answers = new ArrayList<>();
        String seen = shadow.getLastEvaluatedJavascript();
        if (message != null) {
            bridge.postMessage(message);
        }
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            // While the looper is idle, waits 2 ms of real time for background work to post tasks,
            // then advances the Robolectric clock by the same 2 ms so delayed tasks come due.
            if (looper.isIdle()) {
                Thread.sleep(2);
                ShadowSystemClock.advanceBy(Duration.ofMillis(2));
                continue;
            }
            // Runs one task at a time, so each answer is caught before a later task replaces it.
            // Only the last script evaluated within a single task is seen.
            looper.runOneTask();
            String script = shadow.getLastEvaluatedJavascript();
            if (script != seen) {
                seen = script;
                // Same extraction as in send: the text between "{data: " and the final "}));".
                answers.add(new JSONObject(script.substring(script.indexOf("{data: ") + 7, script.lastIndexOf("}));"))));
                if (answers.get(answers.size() - 1).getString("type").equals(type)) {
                    return answers;
                }
            }
        }
        // Reached after 20000 ms of real time, and lists every answer collected so far.
        throw new AssertionError("no " + type + " answer among " + answers);
    }

    private JSONObject answer(String message, String type) throws Exception {
        List<JSONObject> answers = answersUntil(message, type);
        return answers.get(answers.size() - 1);
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeded by size, so the content is the same on every run, and two files of equal size
        // hold equal bytes.
        new Random(size).nextBytes(bytes);
        File file = folder.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static AwsStsData credentials(int type) throws InterruptedException {
        // runBlocking calls the suspend fetchCredentials from Java by handing it the continuation
        // c.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> S3UploaderKt.fetchCredentials(type, c));
    }

    @Test
    public void recordingEndsAsADataUrlOrAnUploadedFileAndCancelDropsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Microphone.sound = file("heard.m4a", 3000);
        byte[] sound = Files.readAllBytes(Microphone.sound.toPath());
        answer("{\"type\":\"appStartRecord\"}", "appStartRecord");
        File recorded = ApkUpdater.recordFile;
        // Posted without waiting for any answer.
        bridge.postMessage("{\"type\":\"appStopRecord\"}");
        JSONObject inline = answer("{\"type\":\"appEndRecord\",\"cbMode\":\"file\"}", "appEndRecord");
        // With cbMode file, the recording comes back inline as a data URL of the Microphone.sound
        // bytes, and the recorded file is deleted afterwards.
        assertEquals("data:audio/mp4;base64," + Base64.getEncoder().encodeToString(sound), inline.getString("value"));
        assertEquals(recorded.getName(), inline.getString("fileName"));
        assertFalse(recorded.exists());

        answer("{\"type\":\"appStartRecord\"}", "appStartRecord");
        recorded = ApkUpdater.recordFile;
        // Without cbMode, and here without a stop message first, the recording is uploaded. The
        // answer carries its fileName and a URL that serves the same bytes.
        JSONObject uploaded = answer("{\"type\":\"appEndRecord\"}", "appEndRecord").getJSONObject("value");
        assertEquals(recorded.getName(), uploaded.getString("fileName"));
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(uploaded.getString("url")).build()).execute()) {
            assertArrayEquals(sound, served.body().bytes());
        }
        assertFalse(recorded.exists());

        answer("{\"type\":\"appStartRecord\"}", "appStartRecord");
        recorded = ApkUpdater.recordFile;
        bridge.postMessage("{\"type\":\"appCancelRecord\"}");
        // Checked right after postMessage returns, so cancel deletes the file before returning. A
        // later appEndRecord then answers an empty value.
        assertFalse(recorded.exists());
        assertEquals("", answer("{\"type\":\"appEndRecord\"}", "appEndRecord").getString("value"));
    }

    @Test
    public void videoAndCoverUploadWithRisingProgressThenTheMaterialIsSaved() throws Exception {
        File video = file("clip.mp4", 300_000);
        File cover = file("cover.jpg", 2000);
        // 3725900 ms is 3725.9 s, or 1 h 2 min 5.9 s, which the material reports as 01:02:05,
        // dropping the fraction.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3725900");
        VideoUploader.start(webView, "anchorMaterial", video.getPath(), cover.getPath());
        // The message is null, so only answers from the upload already started are collected, up
        // to the final anchorMaterial one.
        List<JSONObject> answers = answersUntil(null, "anchorMaterial");
        JSONObject done = answers.remove(answers.size() - 1);
        assertEquals(1, done.getInt("code"));
        JSONObject material = done.getJSONObject("value");
        assertEquals("01:02:05", material.getString("duration"));
        assertEquals("mp4", material.getString("ext"));
        assertEquals(300_000, material.getLong("size"));
        // The video is stored at received/s3 plus the returned path. The cover path already starts
        // with a slash, so it is appended to "s3" directly.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(received, "s3/" + material.getString("path")).toPath()));
        assertTrue(material.getString("cover").startsWith("/material/2/cover/"));
        assertArrayEquals(Files.readAllBytes(cover.toPath()), Files.readAllBytes(new File(received, "s3" + material.getString("cover")).toPath()));

        int last = -1;
        for (JSONObject progress : answers) {
            assertEquals("anchorMaterialProgress", progress.getString("type"));
            int percent = progress.getJSONObject("payload").getInt("percent");
            // Each percent is at least the previous one and below 100, except for the last update,
            // which may reach 100.
            assertTrue(answers + "", percent >= last && (percent < 100 || progress == answers.get(answers.size() - 1)));
            last = percent;
        }
        assertEquals(0, answers.get(0).getJSONObject("payload").getInt("percent"));
        assertEquals(100, last);
        assertTrue(answers.size() > 3);
    }

    @Test
    public void cancelMidUploadAnswersCancelledAndStoresNothing() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        // The stand-in reads no upload body until released, so the upload stays under way.
        server.setTempFileManagerFactory(() -> new NanoHTTPD.DefaultTempFileManager() {
            @Override
            public NanoHTTPD.TempFile createTempFile(String hint) throws Exception {
                hold.await();
                return super.createTempFile(hint);
            }
        });
        try {
            // 4,000,000 bytes, none of which the server reads while the latch holds it.
            VideoUploader.start(webView, "anchorMaterial", file("long.mp4", 4_000_000).getPath(), null);
            // Loops over progress answers until one is above 0, so bytes are already being sent
            // when the cancel arrives.
            while (answer(null, "anchorMaterialProgress").getJSONObject("payload").getInt("percent") == 0) {
                continue;
            }
            // The cancelAnchorMaterial message ends the upload with the cancel text and code 0.
            JSONObject cancelled = answer("{\"type\":\"cancelAnchorMaterial\"}", "anchorMaterial");
            assertEquals("已取消上传", cancelled.getString("value"));
            assertEquals(0, cancelled.getInt("code"));

            VideoUploader.start(webView, "anchorMaterial", file("next.mp4", 4_000_000).getPath(), null);
            while (answer(null, "anchorMaterialProgress").getJSONObject("payload").getInt("percent") == 0) {
                continue;
            }
            // cancelAll, called from code, ends the second upload with the same answer.
            S3UploaderKt.cancelAll();
            assertEquals("已取消上传", answer(null, "anchorMaterial").getString("value"));
            // There is no s3 directory under received, so neither cancelled upload stored
            // anything.
            assertFalse(new File(received, "s3").exists());
        } finally {
            // Releases the server threads held in createTempFile, even when an assertion fails, so
            // tearDown can stop the server.
            hold.countDown();
        }
    }

    @Test
    public void credentialsAreCachedPerTypeUntilAMinuteBeforeTheyExpire() throws Exception {
        Map<String, Integer> asked = new ConcurrentHashMap<>();
        // Counts the fetches per type. Expiry is 120 s ahead for type 5 and 30 s for the others,
        // and type 7 gets a blank bucket.
        server.route("/upload/sts", (session, files) -> {
            String type = session.getParms().get("type");
            int count = asked.merge(type, 1, Integer::sum);
            long expiration = System.currentTimeMillis() / 1000 + (type.equals("5") ? 120 : 30);
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"code\":200,\"data\":{\"accessKeyId\":\"k"
                    + count + "\",\"bucket\":\"" + (type.equals("7") ? "" : "b") + "\",\"expiration\":" + expiration + "}}");
        });
        // Type 5 expires 120 s out, more than a minute away, so the second call returns the cached
        // object and the server is asked only once.
        assertSame(credentials(5), credentials(5));
        assertEquals(1, (int) asked.get("5"));
        // Type 6 expires 30 s out, inside the minute, so each call fetches again and gets the next
        // key, k1 and then k2.
        assertNotEquals(credentials(6).getAccessKeyId(), credentials(6).getAccessKeyId());
        assertEquals(2, (int) asked.get("6"));
        try {
            credentials(7);
            throw new AssertionError("a blank bucket was taken");
        } catch (IllegalStateException e) {
            assertEquals("获取上传凭证失败", e.getMessage());
        }
    }

    @Test
    public void theStandInS3TakesAPolicySignedWithTheIssuedSecretAndRefusesAnother() throws Exception {
        // cancelled is static and outlives other tests in the process, so it is cleared before
        // uploading.
        S3UploaderKt.cancelled = false;
        File file = file("object.bin", 5000);
        AwsStsData issued = credentials(0);
        UploadResult stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> S3UploaderKt.uploadFile(file, issued, "", null, "object.bin", c));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(received, "s3/" + stored.path).toPath()));
        // The same credentials with only the secret changed.
        AwsStsData forged = new AwsStsData(issued.getAccessKeyId(), "not-the-secret", issued.getSecurityToken(),
                issued.getExpiration(), issued.getBucket(), issued.getRegion(), issued.getDir(), issued.getCover_dir());
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> S3UploaderKt.uploadFile(file, forged, "", null, "object.bin", c));
            throw new AssertionError("a forged signature was taken");
        } catch (Exception e) {
            // The server refuses the policy signed with the wrong secret with status 403, and
            // uploadFile throws that as an exception.
            assertEquals("上传失败 status=403", e.getMessage());
        }
        // Only one object, the one from the first upload, exists under the issued dir.
        assertEquals(1, new File(received, "s3/" + issued.getDir()).listFiles()[0].list().length);
    }

    @Test
    public void combinedProgressNeverGoesBackAndStopsShortOf100() {
        List<Integer> percents = new ArrayList<>();
        WebView page = new WebView(activity) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                // Keeps only the percent number from each progress script evaluated into this
                // page.
                percents.add(Integer.valueOf(script.replaceAll(".*\"percent\":(\\d+).*", "$1")));
            }
        };
        Ref.LongRef cover = new Ref.LongRef();
        Ref.LongRef video = new Ref.LongRef();
        Ref.IntRef last = new Ref.IntRef();
        AudioRecordCallback reporter = new AudioRecordCallback(page, 2);
        // Both reporters share the byte counters and the last-percent ref. The cover is 200 and
        // the video 800 of a 1000 total.
        ProgressReporter coverProgress = new ProgressReporter(cover, 200, video, 1000, last, reporter, 0);
        ProgressReporter videoProgress = new ProgressReporter(video, 800, cover, 1000, last, reporter, 1);
        videoProgress.invoke(new Progress(50, "1K/s"));
        coverProgress.invoke(new Progress(100, "1K/s"));
        videoProgress.invoke(new Progress(0, "0K/s"));
        videoProgress.invoke(new Progress(100, "1K/s"));
        // The evaluations run on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Video at 50 % is 400 of 1000, giving 40. Cover at 100 % adds 200, giving 60. Video back
        // at 0 % would give 20 but stays at 60. Both complete would give 100 but is held at 99.
        assertEquals(List.of(40, 60, 60, 99), percents);
    }
}
