package com.x9m.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.localserver.LocalServerManager;
import app.storage.AppStorage;
import app.storage.VersionChecker;
import app.update2.HeightCallback;
import app.update2.UpdateDialogFragment;
import com.k7z.common.net.data.VersionInfoBean;
import config.AppConfig;
import kotlin.coroutines.EmptyCoroutineContext;
import launcher.StartSupport;
import sidesheet.SheetDragCallback;
import standin.StandInServer;

/** The update job from the app's start: version check, the dialog, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Each test gets its own folder, so the rewrites that version() makes to version.json do not
     * reach later tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Copy of the stub data that the server serves; tests rewrite files here, never under stubs/.
     */
    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        new File(data, "app").mkdirs();
        new File(data, "h5").mkdirs();
        // Only these three files are copied, so the served tree holds nothing else.
        for (String path : new String[]{"app/init.json", "app/version.json", "h5/index.html"}) {
            Files.copy(new File("stubs/server-data", path).toPath(), new File(data, path).toPath());
        }
        server = StartSupport.startServer(data, folder.newFolder("received"));
        StartSupport.pointAppAt(server);
        // VersionChecker.INSTANCE is one object for the whole run, so a flag left set by an
        // earlier test would otherwise carry into this one.
        VersionChecker.INSTANCE.setChecked(false);
    }

    @After
    public void tearDown() {
        server.stop();
        // getServer() is null when the app never started its local server; only then is there
        // nothing to stop.
        if (LocalServerManager.INSTANCE.getServer() != null) {
            LocalServerManager.INSTANCE.getServer().stop();
        }
    }

    /**
     * A plain text replace, so `from` must match the file's spacing exactly; for example
     * "\"code\": 2," becomes "\"code\": 3,". When `from` is absent the file is written back
     * unchanged.
     */
    private void version(String from, String to) throws Exception {
        File file = new File(data, "app/version.json");
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartSupport.launcherIntent()).setup().get();
        // setup() has already run the activity's create, start and resume; this waits up to 30 s
        // for the splash view to be hidden.
        StartSupport.runUntil(() -> activity.getBinding().splashView.getVisibility() == View.GONE, 30000);
        return activity;
    }

    private static UpdateDialogFragment dialogOf(FragmentActivity activity) {
        // If the tagged fragment never appears within 10 s, the lookup below returns null and the
        // test fails at its first use.
        StartSupport.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialog") != null, 10000);
        return (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialog");
    }

    private static String content(UpdateDialogFragment dialog) {
        // Reads the HTML that the dialog last handed to loadDataWithBaseURL, from the WebView's
        // shadow.
        return shadowOf(dialog.binding.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void newerVersionShowsTheDialogOnceTheTokenIsSet() {
        MainActivity activity = start();
        // A condition that is never true just runs the looper for 300 ms, giving a start-up check
        // time to act.
        StartSupport.runUntil(() -> false, 300);
        assertNull("no token, no check", activity.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialog"));
        AppStorage.put("local_token", "abc");
        // With a token stored, running the token action starts the check that the start-up run
        // skipped.
        AppConfig.tokenAction.run();
        UpdateDialogFragment dialog = dialogOf(activity);
        assertTrue(dialog.l.isShowing());
        assertEquals("发现新版本 1.1.0", dialog.binding.titleView.getText().toString());
        assertTrue(content(dialog).contains("<a href=\"" + server.baseUrl() + "/notes.html\">查看详情</a>"));
        assertFalse("trailing empty paragraph stripped", content(dialog).contains("<p></p>"));
        assertEquals(View.VISIBLE, dialog.binding.closeButton.getVisibility());
        // Showing the optional dialog stamps a show time, so any positive value proves the stamp.
        assertTrue(AppStorage.getPreferences().getLong("update_version_last_show_time", 0) > 0);
        dialog.binding.closeButton.performClick();
        StartSupport.runUntil(() -> false, 100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialog"));
    }

    @Test
    public void notNewerGivesTheMessage() throws Exception {
        // Lowers the served code from 2 to 1, so the job finds no newer version.
        version("\"code\": 2,", "\"code\": 1,");
        // Calls the suspend invoke from Java by passing runBlocking's continuation straight
        // through.
        kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new app.bridge.UpdateCheckJob(1, 1, null).invoke(continuation));
        // The toast is posted to the main looper, so the looper is drained before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
    }

    private UpdateDialogFragment dialogAtStart() {
        // Storing the token before launch lets the start-up check run without tokenAction.
        AppStorage.put("local_token", "abc");
        return dialogOf(start());
    }

    /**
     * The shadow DownloadManager transfers nothing. The test writes the bytes to the request's
     * destination itself, marks the request successful and broadcasts completion with the stored
     * id. It returns the file written.
     */
    private File download(UpdateDialogFragment dialog, byte[] bytes) throws Exception {
        dialog.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        assertEquals("正在下载", dialog.binding.confirmButton.getText().toString());
        assertFalse(dialog.binding.confirmButton.isEnabled());
        Application app = RuntimeEnvironment.getApplication();
        // -1 means no id was stored, and getRequest would then find no request.
        long id = AppStorage.getPreferences().getLong("update_download_id", -1);
        DownloadManager manager = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(server.baseUrl() + "/app/update.apk", shadowOf(request).getUri().toString());
        File apk = new File(shadowOf(request).getDestination().getPath());
        Files.write(apk.toPath(), bytes);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Gives the completion receiver 100 ms of looper time to check the file and relabel the
        // button.
        StartSupport.runUntil(() -> false, 100);
        assertEquals("立即更新", dialog.binding.confirmButton.getText().toString());
        return apk;
    }

    @Test
    public void downloadCompletesAndInstallsTheFileThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        SigningInfo signing = new SigningInfo();
        // The installed app and the archive below share this one SigningInfo, so their signatures
        // match.
        shadowOf(signing).setSignatures(new Signature[]{new Signature("0a0b0c")});
        packages.getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
        UpdateDialogFragment dialog = dialogAtStart();
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.setLongVersionCode(2);
        archive.signingInfo = signing;
        File target = new File(app.getExternalFilesDir("Download"), "update_com_shnmsj_jsm9ma_2.apk");
        // Archive info is registered for the exact path the download should land on. The app's
        // archive lookup of that file then reports version 2 with the same signing, whatever bytes
        // the file holds.
        packages.setPackageArchiveInfo(target.getAbsolutePath(), archive);
        // 4096 zero bytes; their content does not matter because the shadow answers by path.
        File apk = download(dialog, new byte[4096]);
        assertEquals(target, apk);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().startsWith("content://com.shnmsj.jsm9ma.bridge.fileprovider/"));
        assertTrue(install.getData().getPath().endsWith("/update_com_shnmsj_jsm9ma_2.apk"));
        // The installer reads the file through the provider URI, so a read grant must be on the
        // intent.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        dialog.binding.confirmButton.performClick();
        // A second tap reuses the verified file: the request count stays 1 and the same URI is
        // started again.
        assertEquals("a verified package of that version is installed again, not downloaded",
                1, shadowOf((DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void badPackageGivesItsMessage() throws Exception {
        // No archive info is registered for this path, so the check fails; the file is deleted and
        // no installer is started.
        File apk = download(dialogAtStart(), "not an apk".getBytes(StandardCharsets.UTF_8));
        assertEquals("更新包无效，请重新下载", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static int check(boolean forceRefresh) throws Exception {
        // runBlocking returns the VersionInfoBean, and only its code is compared.
        return kotlinx.coroutines.BuildersKt.<VersionInfoBean>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> VersionChecker.INSTANCE.checkVersion(1, 1, forceRefresh, continuation)).getCode();
    }

    @Test
    public void storedAnswerIsReusedForThirtyMinutesAndANewerCodeShowsTheDialogAgain() throws Exception {
        assertEquals(2, check(false));
        version("\"code\": 2,", "\"code\": 3,");
        AppStorage.putLong("update_version_last_show_time", 5);
        // Within the thirty-minute window the stored answer (2) is reused although the file now
        // serves 3, and the show time stays 5.
        assertEquals(2, check(false));
        assertEquals(5, AppStorage.getPreferences().getLong("update_version_last_show_time", 0));
        // Moving the stored fetch time back 31 × 60 × 1000 = 1,860,000 ms passes the window. The
        // next check fetches 3, and a newer code resets the show time to 0.
        AppStorage.putLong("version_api_last_time", System.currentTimeMillis() - 31 * 60 * 1000);
        assertEquals(3, check(false));
        assertEquals(0, AppStorage.getPreferences().getLong("update_version_last_show_time", -1));
        version("\"code\": 3,", "\"code\": 4,");
        // forceRefresh fetches 4 at once, even though the stored answer is fresh.
        assertEquals(4, check(true));
    }

    private static UpdateDialogFragment show(int isRg, String content) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // isRg 1 gives the forced dialog checked below; 0 gives the closable one.
        SheetDragCallback.showVersionDialog(activity,
                new VersionInfoBean("新版本", content, "1.1.0", 2, "", isRg, 1, 1, 1, 1));
        return dialogOf(activity);
    }

    @Test
    public void forcedUpdateCannotBeClosed() {
        UpdateDialogFragment dialog = show(1, "<p>必须更新</p>");
        assertEquals(View.GONE, dialog.binding.closeButton.getVisibility());
        // Forced: the close button is hidden and the dialog can't be cancelled, so a click on it
        // leaves the dialog showing and stamps no show time.
        assertFalse(shadowOf(dialog.l).isCancelable());
        dialog.binding.closeButton.performClick();
        assertTrue(dialog.l.isShowing());
        assertEquals(0, AppStorage.getPreferences().getLong("update_version_last_show_time", 0));
        // With this hand-built bean, confirm ends in a toast instead of a download request.
        dialog.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载地址无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentKeepsWebLinksOnlyAndTheLinksOpenOutside() {
        // The image host replaces {{DOMAIN}} in the content and also becomes the WebView's base
        // URL.
        AppStorage.putString("image_host_url", "https://img.example.com/");
        UpdateDialogFragment dialog = show(0, "<p><img src=\"{{DOMAIN}}a.png\"/><a href=\"javascript:x()\">坏</a>"
                + "<a class=\"l\" href='https://example.com/n'>好</a></p><p>&nbsp;</p>\n");
        // Expected body: the img placeholder resolved, the javascript: link reduced to its text,
        // the https link kept with its quoting and class, and the trailing "<p>&nbsp;</p>\n"
        // dropped. The regex removes everything through the opening __measure__ div and everything
        // from the first </div> onward.
        assertEquals("<p><img src=\"https://img.example.com/a.png\"/>坏<a class=\"l\" href='https://example.com/n'>好</a></p>",
                content(dialog).replaceAll("(?s).*<div id=\"__measure__\">|</div>.*", ""));
        assertEquals("https://img.example.com/", shadowOf(dialog.binding.webView).getLastLoadDataWithBaseURL().baseUrl);
        WebView webView = dialog.binding.webView;
        // Returning true keeps the https page out of the WebView; it opens as a started activity
        // with that URI.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://example.com/n")));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/n"), opened.getData());
        // A javascript: URL starts nothing.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("javascript:x()"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The height arrives as a quoted JSON string, as evaluateJavascript reports it; 1000 is
        // limited to maxHeight.
        new HeightCallback(dialog, webView).onReceiveValue("\"1000\"");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpdateDialogFragment.maxHeight, webView.getLayoutParams().height);
    }

    private static WebResourceRequest request(String url) {
        // Every method of the proxy answers with the same Uri, so only getUrl gives a usable
        // value.
        return (WebResourceRequest) Proxy.newProxyInstance(UpdateTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }
}
