/*
 * Runs MainActivity from the launcher intent against a test server whose data folder holds
 * init.json and the page, and checks start-up from app init to the loaded page. Start-up covers
 * the bundle download and unzip, the local server and the page URL built from stored preferences.
 * start builds the activity and waits until the WebView has a URL and the splash is hidden. Tests
 * edit or delete the server's files before starting, to drive the version-change and failure
 * paths. LocalServerManager.INSTANCE holds the app's local server across starts, so tearDown stops
 * it when one exists.
 */
package com.x9m.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.localserver.LocalServerManager;
import app.storage.AppStorage;
import fi.iki.elonen.NanoHTTPD;
import launcher.StartSupport;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

/** The start-up job from the launcher intent to the loaded page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The folder the test server serves; write edits its files between starts.
     */
    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        new File(data, "app").mkdirs();
        new File(data, "h5").mkdirs();
        for (String path : new String[]{"app/init.json", "h5/index.html"}) {
            Files.copy(new File("stubs/server-data", path).toPath(), new File(data, path).toPath());
        }
        server = StartSupport.startServer(data, folder.newFolder("received"));
        StartSupport.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
        if (LocalServerManager.INSTANCE.getServer() != null) {
            LocalServerManager.INSTANCE.getServer().stop();
        }
    }

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, StartSupport.launcherIntent()).setup();
        MainActivity activity = controller.get();
        // Start-up counts as done only when the WebView has a URL and the splash is gone; the wait
        // lasts up to 30000 ms.
        StartSupport.runUntil(() -> activity.getBinding().webView.getUrl() != null
                && activity.getBinding().splashView.getVisibility() == View.GONE, 30000);
        return controller;
    }

    private static String fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Returns the status and the body joined by a space, such as "200 <html>...", so a
            // test can match both in one string.
            return response.code() + " " + response.body().string();
        }
    }

    private void write(String path, String text) throws Exception {
        Files.write(new File(data, path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void launchLoadsTheBundlePageFromTheLocalServer() throws Exception {
        MainActivity activity = start().get();
        SharedPreferences prefs = AppStorage.getPreferences();
        // The local server's port is read from preferences; the page URL is built from that port,
        // the H5 version, the server's base URL as host, and cid.
        int port = prefs.getInt("local_server_port", 0);
        assertEquals("http://localhost:" + port + "/index.html?h5Version=1.0.0&sourceType=app&host="
                + server.baseUrl() + "&cid=89", activity.getBinding().webView.getUrl());
        assertTrue(fetch(activity.getBinding().webView.getUrl()).startsWith("200 <!DOCTYPE html>"));
        assertEquals("1.0.0", prefs.getString("key_h5_version", null));
        assertEquals(3, prefs.getInt("key_app_start_time", 0));
        // After the load, the progress container is hidden and the bar stands at 100.
        assertEquals(View.GONE, activity.getBinding().progressContainer.getVisibility());
        assertEquals(100, activity.getBinding().progressBar.getProgress());
    }

    @Test
    public void afterTheSplashTheBarsAreStyledAndTheContentKeepsClearOfThem() {
        MainActivity activity = start().get();
        assertEquals(0xFF1F2329, activity.getWindow().getStatusBarColor());
        assertEquals(0xFF1F2329, activity.getWindow().getNavigationBarColor());
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // System-bar insets of 24 at the top and 48 at the bottom must become the content view's
        // top and bottom padding.
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, content.getPaddingTop());
        assertEquals(48, content.getPaddingBottom());
    }

    @Test
    public void sameVersionReusesTheBundleAndPortNewVersionDownloadsAgain() throws Exception {
        // The first start runs through to destroy, so the next start is a fresh launch.
        start().pause().stop().destroy();
        int port = AppStorage.getPreferences().getInt("local_server_port", 0);
        // The unzipped bundle's folder comes from preferences; a marker file in it shows whether a
        // later start cleared the folder.
        File unzipped = new File(AppStorage.getPreferences().getString("local_server_root_path", ""));
        Files.write(new File(unzipped, "marker.txt").toPath(), new byte[]{1});

        MainActivity second = start().get();
        assertTrue("same version keeps the unzipped bundle", new File(unzipped, "marker.txt").exists());
        assertTrue(second.getBinding().webView.getUrl().startsWith("http://localhost:" + port + "/"));

        // Raising the version in init.json and changing the page forces a new download: the old
        // folder is cleared and the new page is served.
        write("app/init.json", new String(Files.readAllBytes(new File(data, "app/init.json").toPath()),
                StandardCharsets.UTF_8).replace("1.0.0", "2.0.0"));
        write("h5/index.html", "<html>bundle two</html>");
        MainActivity third = start().get();
        assertFalse("a new version clears the old bundle", new File(unzipped, "marker.txt").exists());
        assertTrue(third.getBinding().webView.getUrl().contains("h5Version=2.0.0"));
        assertEquals("200 <html>bundle two</html>", fetch(third.getBinding().webView.getUrl()));
    }

    @Test
    public void failedDownloadShowsItsStepReportsAndShowsServiceUnavailable() throws Exception {
        // Pointing the bundle at a missing zip makes the download step fail.
        write("app/init.json", new String(Files.readAllBytes(new File(data, "app/init.json").toPath()),
                StandardCharsets.UTF_8).replace("/h5.zip", "/missing.zip"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartSupport.launcherIntent()).setup().get();
        StartSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("服务不可用", shadowOf(dialog).getTitle().toString());
        assertEquals("资源下载失败", activity.getBinding().progressText.getText().toString());
        // The failure is reported to the server exactly once, and the single stored report names
        // the zip step.
        String[] stored = server.received.list();
        assertEquals(1, stored.length);
        assertTrue(new String(Files.readAllBytes(new File(server.received, stored[0]).toPath()),
                StandardCharsets.UTF_8).contains("type=zip"));
        // The dialog's positive button closes the activity; idle runs the posted click first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBundleThatFailsVerificationLeavesItsVersionUnsaved() throws Exception {
        // Two entries that unzip to one file: the file keeps the second's size, so the first fails verification.
        server.route("/h5.zip", (session, files) -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (String name : new String[]{"index.html", "./index.html"}) {
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(("<html>" + name + "</html>").getBytes(StandardCharsets.UTF_8));
                }
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/zip",
                    new ByteArrayInputStream(bytes.toByteArray()), bytes.size());
        });
        // Verification fails, so start-up shows the error dialog and stores no H5 version.
        Robolectric.buildActivity(MainActivity.class, StartSupport.launcherIntent()).setup();
        StartSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000);
        assertEquals("服务不可用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(AppStorage.getPreferences().getString("key_h5_version", null));
    }

    @Test
    public void failedAppInitShowsServiceUnavailable() throws Exception {
        // Without init.json, app init fails and the splash stays visible behind the dialog.
        new File(data, "app/init.json").delete();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartSupport.launcherIntent()).setup().get();
        StartSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000);
        assertEquals("服务不可用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(View.VISIBLE, activity.getBinding().splashView.getVisibility());
    }

    @Test
    public void resumeRestartsAStoppedServerOnItsPort() throws Exception {
        ActivityController<MainActivity> controller = start();
        String url = controller.get().getBinding().webView.getUrl();
        // After the local server is stopped, pause and resume must restart it on the same port,
        // since the old URL still answers 200.
        LocalServerManager.INSTANCE.getServer().stop();
        controller.pause().resume();
        assertTrue(LocalServerManager.INSTANCE.getServer().isAlive());
        assertTrue(fetch(url).startsWith("200 "));
    }

    @Test
    public void pageUrlCarriesTheTokenOnlyWhenOneIsStored() {
        MainActivity activity = start().get();
        // A non-empty local_token is placed in the URL right after sourceType; an empty one leaves
        // the token parameter out.
        AppStorage.putString("local_token", "abc");
        activity.loadH5Page();
        assertTrue(activity.getBinding().webView.getUrl().contains("&sourceType=app&token=abc&host="));
        AppStorage.putString("local_token", "");
        activity.loadH5Page();
        assertFalse(activity.getBinding().webView.getUrl().contains("token="));
    }

    @Test
    public void skipSplashGoesStraightToThePageAndBackClosesAtTheFirstPage() {
        // key_skip_splash hides the splash at once, yet the page still loads, and back on the
        // first page closes the activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                StartSupport.launcherIntent().putExtra("key_skip_splash", true)).setup().get();
        assertEquals(View.GONE, activity.getBinding().splashView.getVisibility());
        StartSupport.runUntil(() -> activity.getBinding().webView.getUrl() != null, 30000);
        assertTrue(activity.getBinding().webView.getUrl().contains("/index.html?h5Version=1.0.0"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
