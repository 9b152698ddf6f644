/*
 * Checks SecondaryWebViewActivity, the screen that MainActivity starts when the page posts
 * navigateWebview through androidJsBridge. setUp copies a fixed set of files into a temporary data
 * folder, starts a server on it and brings MainActivity to its page; open posts the message and
 * builds the screen that was started. Tests then call the screen's WebView client, chrome client
 * and download listener directly. save checks what a download wrote through MediaStore by counting
 * earlier insert statements, so several saves in one test each get their own numbered URI and
 * stream.
 */
package com.v0q.xm.bridge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.x9m.xm.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.bridge.AndroidJsBridge;
import app.download.JsBridge;
import app.localserver.LocalServerManager;
import app.storage.AppStorage;
import fi.iki.elonen.NanoHTTPD;
import launcher.StartSupport;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import standin.StandInServer;
import webview.SafeWebViewClient;

/** The secondary WebView screen that the page's navigateWebview opens, its links and its downloads. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryWebViewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The Robolectric application, used to start screens directly and to grant or check
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Holds the bytes of the most recent save; save replaces it on each call.
     */
    private ByteArrayOutputStream saved;

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        // Each path must exist under stubs/server-data; the parent folders are made first because
        // Files.copy does not create them.
        for (String path : new String[]{"app/init.json", "h5/index.html", "page.html", "download/report.pdf"}) {
            new File(data, path).getParentFile().mkdirs();
            Files.copy(new File("stubs/server-data", path).toPath(), new File(data, path).toPath());
        }
        server = StartSupport.startServer(data, folder.newFolder("received"));
        StartSupport.pointAppAt(server);
        main = StartSupport.startToPage();
    }

    @After
    public void tearDown() {
        server.stop();
        LocalServerManager.INSTANCE.getServer().stop();
    }

    /** The page's navigateWebview message on the running MainActivity, then the screen that it starts. */
    private ActivityController<SecondaryWebViewActivity> open(String url, String showNav) throws Exception {
        // The bridge is the object MainActivity registered under androidJsBridge, so postMessage
        // takes the same path as a message from the page.
        AndroidJsBridge bridge = (AndroidJsBridge) shadowOf(main.getBinding().webView).getJavascriptInterface("androidJsBridge");
        // showNav goes in as a string here; the nav bar test further down puts other types on the
        // intent directly.
        bridge.postMessage(new JSONObject().put("type", "navigateWebview").put("url", url).put("title", "T").put("showNav", showNav).toString());
        // setup runs the screen through create, start and resume, using the intent that
        // MainActivity recorded as started.
        return Robolectric.buildActivity(SecondaryWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /**
     * Builds a minimal main-frame GET request with a gesture and null headers, so
     * shouldOverrideUrlLoading can be called directly with only a URL.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /** Runs download and gives what MediaStore was given for the file that it saved (its bytes in saved). */
    private ContentValues save(SecondaryWebViewActivity activity, Uri collection, String toast, Runnable download) {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The number of earlier inserts gives this save's index: with one earlier save, the new
        // row is expected at collection/2. Its stream is registered at that URI before the
        // download runs.
        int saves = resolver.getInsertStatements().size();
        saved = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(collection + "/" + (saves + 1)), saved);
        download.run();
        // Downloads finish asynchronously; the matching toast marks the end and is waited for up
        // to 10000 ms.
        assertTrue(StartSupport.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(collection, resolver.getInsertStatements().get(saves).getUri());
        // The update at the same index must set IS_PENDING to 0, so the file is released only
        // after its bytes are written.
        assertEquals(0, (int) resolver.getUpdateStatements().get(saves).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        return resolver.getInsertStatements().get(saves).getContentValues();
    }

    @Test
    public void opensAUrlOrAnHtmlDocumentAndClosesWhenThereIsNone() throws Exception {
        // A blank url makes the screen finish at once.
        assertTrue(open(" ", "1").get().isFinishing());
        ActivityController<SecondaryWebViewActivity> controller = open("https://example.com/a", "0");
        WebView webView = controller.get().webView;
        assertEquals("https://example.com/a", webView.getUrl());
        String agent = webView.getSettings().getUserAgentString();
        // The user agent must end with the suffix and contain it exactly once, so it is not
        // appended twice.
        assertTrue(agent.endsWith(" video-999") && agent.indexOf("video-999") == agent.lastIndexOf("video-999"));
        assertTrue(webView.getSettings().getJavaScriptEnabled() && webView.getSettings().getDomStorageEnabled());
        assertEquals(100, webView.getSettings().getTextZoom());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof SafeWebViewClient);
        assertTrue(shadowOf(webView).getJavascriptInterface("AndroidBlobBridge") instanceof JsBridge);
        // With showNav 0, the layout holds only the WebView and no bar.
        assertEquals(1, ((LinearLayout) webView.getParent()).getChildCount());
        // Destroying the screen must also destroy its WebView.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());

        // Leading spaces before the doctype still count as HTML: the text is loaded unchanged as
        // data, and no URL is loaded.
        String html = "  <!DOCTYPE html><html><body>hi</body></html>";
        WebView page = open(html, "0").get().webView;
        assertEquals(html, shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(page).getLastLoadDataWithBaseURL().mimeType);
        assertNull(shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageThenClosesAndACrashedRendererClosesTheScreen() throws Exception {
        SecondaryWebViewActivity activity = open("https://example.com/a", "1").get();
        // With showNav 1, the bar is child 0 of the layout; inside the bar, child 0 is the back
        // button and child 1 is the title.
        FrameLayout bar = (FrameLayout) ((LinearLayout) activity.webView.getParent()).getChildAt(0);
        assertEquals("T", ((TextView) bar.getChildAt(1)).getText().toString());
        shadowOf(activity.webView).setCanGoBack(true);
        // While the WebView can go back, the back button goes back one page and the screen stays
        // open.
        bar.getChildAt(0).performClick();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        // Once there is no history, back closes the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());

        SecondaryWebViewActivity crashed = open("https://example.com/a", "0").get();
        WebView webView = crashed.webView;
        // onRenderProcessGone returns true to mark the crash as handled; the screen then detaches
        // and destroys the WebView and finishes.
        assertTrue(shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, null));
        StartSupport.runUntil(crashed::isFinishing, 1000);
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled() && crashed.isFinishing());
    }

    @Test
    public void anAlipayLinkWithNoAppOffersItsInstallAndOtherLinksOpenTheirApps() throws Exception {
        SecondaryWebViewActivity activity = open("https://example.com/a", "0").get();
        WebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Ordinary https links stay in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.com/b")));

        // With activity checks on, startActivity throws when no activity resolves the intent, so
        // the alipays link finds no app and shows the install dialog instead.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, request("alipays://platformapi/startapp?appId=1")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(dialog).getMessage().toString());
        assertTrue(client.shouldOverrideUrlLoading(webView, request("intent://scan/#Intent;scheme=zxing;package=x.y;end")));
        shadowOf(app).checkActivities(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The dialog's positive button opens the market page; idle runs the posted click before
        // the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.eg.android.AlipayGphone", shadowOf(activity).getNextStartedActivity().getDataString());

        // With checks off, another app scheme starts an ACTION_VIEW intent carrying exactly
        // NEW_TASK and SINGLE_TOP.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("weixin://dl/business")));
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, other.getFlags());
    }

    @Test
    public void aDataImageIsSavedIntoPictures() throws Exception {
        SecondaryWebViewActivity activity = open("https://example.com/a", "0").get();
        // A data: URL is decoded from base64 and saved under Pictures with a generated image_ name
        // and the png extension.
        ContentValues values = save(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "已保存到相册", () -> shadowOf(activity.webView)
                .getDownloadListener().onDownloadStart("data:image/png;base64,iVBORw0KGgo/AAAA", "ua", "", "image/png", 12));
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("image_\\d+\\.png"));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Encoding the saved bytes again gives back the URL's base64 payload, which shows the
        // decoded bytes were written unchanged.
        assertEquals("iVBORw0KGgo/AAAA", Base64.encodeToString(saved.toByteArray(), Base64.NO_WRAP));
    }

    @Test
    public void aBlobLinkIsReadByThePageAndSavedThroughAndroidBlobBridge() throws Exception {
        SecondaryWebViewActivity activity = open("https://example.com/a", "0").get();
        WebView webView = activity.webView;
        // When a page finishes loading, the screen injects a script that catches clicks on blob:
        // links.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/a");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("target.href.startsWith('blob:')"));
        // A blob: URL is not fetched by the app; the screen asks the page to fetch it and hand the
        // data to AndroidBlobBridge.
        shadowOf(webView).getDownloadListener().onDownloadStart("blob:https://example.com/7f3a", "ua", "", "text/plain", 5);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("fetch('blob:https://example.com/7f3a')"));
        // A filename from Content-Disposition goes into the script as a double-quoted string, so
        // the apostrophe survives as is.
        shadowOf(webView).getDownloadListener().onDownloadStart("blob:https://example.com/7f3b", "ua", "attachment; filename=\"it's.txt\"", "text/plain", 5);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("blob.type, \"it's.txt\");"));

        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("AndroidBlobBridge");
        // A failure report from the page only shows the failure toast.
        bridge.onBlobDownloadFailed();
        StartSupport.runUntil(() -> "转换流数据失败".equals(ShadowToast.getTextOfLatestToast()), 2000);
        assertEquals("转换流数据失败", ShadowToast.getTextOfLatestToast());
        String hello = Base64.encodeToString("hello".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // onFileDownloaded takes base64 data, a MIME type and a name; a text file goes to
        // Downloads under the name given.
        ContentValues values = save(activity, MediaStore.Downloads.EXTERNAL_CONTENT_URI, "已保存到下载目录",
                () -> bridge.onFileDownloaded(hello, "text/plain", "notes.txt"));
        assertEquals("notes.txt", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Download", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("hello", saved.toString());

        // MainActivity's own WebView also sends blob: downloads through the page fetch script and
        // has AndroidBlobBridge registered.
        WebView page = main.getBinding().webView;
        shadowOf(page).getDownloadListener().onDownloadStart("blob:http://localhost/9c", "ua", "", "", 0);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("fetch('blob:http://localhost/9c')"));
        assertTrue(shadowOf(page).getJavascriptInterface("AndroidBlobBridge") instanceof JsBridge);
    }

    @Test
    public void aRemoteFileIsFetchedWithThePageSessionAndNamedByItsContentDisposition() throws Exception {
        // The page comes from the test server, so its downloads can share the page's cookie
        // session.
        SecondaryWebViewActivity activity = open(server.baseUrl() + "/page.html", "0").get();
        // The WebView keeps the cookie that the page's answer sets.
        try (Response page = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(activity.webView.getUrl()).build()).execute()) {
            // The Set-Cookie header from fetching the page is stored for the server's base URL
            // through CookieManager.
            CookieManager.getInstance().setCookie(server.baseUrl(), page.header("Set-Cookie"));
        }
        ContentValues values = save(activity, MediaStore.Downloads.EXTERNAL_CONTENT_URI, "已保存到下载目录", () -> shadowOf(activity.webView)
                .getDownloadListener().onDownloadStart(server.baseUrl() + "/download?file=report.pdf", "ua", "", "application/octet-stream", 0));
        // The name and the application/pdf type come from the response, not from the query string
        // or the application/octet-stream the listener was given.
        assertEquals("report.pdf", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("application/pdf", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(new String(Files.readAllBytes(new File("stubs/server-data/download/report.pdf").toPath())), saved.toString());

        // With the cookies cleared, the same download must fail and show the failure toast.
        CookieManager.getInstance().removeAllCookies(null);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(server.baseUrl() + "/download?file=report.pdf", "ua", "", "", 0);
        assertTrue(StartSupport.runUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void thePageCameraAndMicrophoneRequestsAreGrantedOnlyWithTheirPermissions() throws Exception {
        SecondaryWebViewActivity activity = open("https://example.com/a", "0").get();
        List<String> answers = new ArrayList<>();
        // The request asks for both the camera and the microphone.
        String[] capture = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://example.com"); }
            public String[] getResources() { return capture; }
            public void grant(String[] resources) { answers.add("grant " + resources.length); }
            public void deny() { answers.add("deny"); }
        };
        shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);
        // The permission ask runs in UtilsTransActivity; the result below grants CAMERA (0) and
        // denies RECORD_AUDIO (-1), and one denial denies the whole request.
        UtilsTransActivity asker = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{0, -1});
        StartSupport.runUntil(() -> !answers.isEmpty(), 2000);
        assertEquals(List.of("deny"), answers);

        // Once both permissions are held, the request is granted with both resources, without
        // another ask.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);
        StartSupport.runUntil(() -> answers.size() > 1, 2000);
        assertEquals(List.of("deny", "grant 2"), answers);
    }

    @Test
    public void theFileChooserOffersACameraPhotoAndAnswersThePage() throws Exception {
        SecondaryWebViewActivity activity = open("https://example.com/a", "0").get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<Uri[]> answers = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            // Multiple mode with an image accept type; createIntent returns null, so the screen
            // has to build its own chooser.
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, answers::add, params));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is expected under request code 10001.
        assertEquals(10001, chooser.requestCode);
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(content.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The first initial intent is a camera capture; its EXTRA_OUTPUT Uri is what the page must
        // receive when the result carries no data.
        Intent photo = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        // An OK result with null data still answers the page, with the camera photo's Uri.
        shadowOf(activity).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, null);
        assertEquals(photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT), answers.get(0)[0]);
    }

    @Test
    public void theNavBarShowsForTrueNonZeroOrAbsentShowNavWithATitleFallback() {
        // Each case pairs a showNav value with the expected child count, where 2 means bar plus
        // WebView: Boolean false, "yes" and "0" hide the bar, while 2 and "TRUE" show it.
        Object[][] cases = {{Boolean.FALSE, 1}, {2, 2}, {"TRUE", 2}, {"yes", 1}, {"0", 1}};
        // The intents below carry no url, so the page comes from the stored htmlContent.
        AppStorage.put("htmlContent", "https://example.com/a");
        for (Object[] c : cases) {
            Intent intent = new Intent(app, SecondaryWebViewActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("showNav", (java.io.Serializable) c[0]);
            LinearLayout screen = (LinearLayout) Robolectric.buildActivity(SecondaryWebViewActivity.class, intent.putExtras(extras)).setup().get().webView.getParent();
            assertEquals(String.valueOf(c[0]), c[1], screen.getChildCount());
        }
        // An intent with no showNav shows the bar with the fallback title; its height is 44 dp in
        // pixels, for example 88 at density 2.
        WebView webView = Robolectric.buildActivity(SecondaryWebViewActivity.class, new Intent(app, SecondaryWebViewActivity.class)).setup().get().webView;
        FrameLayout bar = (FrameLayout) ((LinearLayout) webView.getParent()).getChildAt(0);
        assertEquals("详情", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals((int) (44 * app.getResources().getDisplayMetrics().density), bar.getLayoutParams().height);
    }

    @Test
    public void fileNamesAndTypesComeFromTheHeadersElseTheUrlOrATimestamp() throws Exception {
        Map<String, String> sent = new java.util.HashMap<>();
        // Records the headers of the download request and answers with three bytes and no content
        // type.
        server.route("/files/Photo.PNG", (session, files) -> {
            sent.putAll(session.getHeaders());
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, null, new java.io.ByteArrayInputStream(new byte[3]), 3);
        });
        SecondaryWebViewActivity activity = open(server.baseUrl() + "/page.html", "0").get();
        CookieManager.getInstance().setCookie(server.baseUrl(), "k=v");
        // The user agent given to the listener ends with the screen's suffix; the request must
        // carry it without that suffix, along with the stored cookie and the page URL as referer.
        ContentValues photo = save(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "已保存到相册", () -> shadowOf(activity.webView)
                .getDownloadListener().onDownloadStart(server.baseUrl() + "/files/Photo.PNG", "Mozilla/5.0 video-999", "", "", 3));
        // With no Content-Disposition, the name comes from the URL path and the type from its
        // upper-case .PNG extension.
        assertEquals("Photo.PNG", photo.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", photo.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Mozilla/5.0", sent.get("user-agent"));
        assertEquals("k=v", sent.get("cookie"));
        assertEquals(server.baseUrl() + "/page.html", sent.get("referer"));

        SecondaryWebViewActivity other = open("https://example.com/a", "0").get();
        // A data: URL with no name gets a timestamped download_ name whose extension follows the
        // MIME type.
        ContentValues raw = save(other, MediaStore.Downloads.EXTERNAL_CONTENT_URI, "已保存到下载目录", () -> shadowOf(other.webView)
                .getDownloadListener().onDownloadStart("data:application/zip;base64,AAAA", "ua", "", "", 3));
        assertTrue(raw.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("download_\\d+\\.zip"));
        assertEquals("application/zip", raw.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }
}
