/*
 * Drives the bridge object that a started MainActivity registers on its WebView as
 * androidJsBridge, posting JSON messages the way page script does and reading each reply from the
 * last JavaScript evaluated into that WebView. setUp starts a local HTTP server with the page,
 * points the app at it, starts the activity up to the page and takes the bridge. tearDown stops
 * that server and the app's own local server. The tests cover storage, token, popup and
 * first-open, device and op info, permissions, navigation and local API messages, plus the
 * WebViewClient page hooks and recovery from a crashed renderer.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.v0q.xm.bridge.ui.GameWebViewActivity;
import com.v0q.xm.bridge.ui.SecondaryWebViewActivity;
import com.x9m.xm.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import app.localserver.LocalServerManager;
import app.storage.AppStorage;
import fi.iki.elonen.NanoHTTPD;
import launcher.StartSupport;
import standin.StandInServer;

/** The page's messages through the androidJsBridge object that the running MainActivity registers. */
@RunWith(RobolectricTestRunner.class)
public class AppBridgeHandlerTest {
    /**
     * A fresh temporary folder per test holds the data and received directories, so no stored
     * files carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private MainActivity activity;
    private WebView webView;
    private AndroidJsBridge bridge;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        server = StartSupport.startServerWithPage(data, folder.newFolder("received"));
        // Order matters here: the server runs before the app is pointed at it, and both happen
        // before the activity starts, so the page the activity opens comes from this server.
        StartSupport.pointAppAt(server);
        activity = StartSupport.startToPage();
        webView = activity.getBinding().webView;
        // Taken from the WebView's registered interfaces, so the tests drive the same instance
        // that page script would reach.
        bridge = (AndroidJsBridge) shadowOf(webView).getJavascriptInterface("androidJsBridge");
    }

    @After
    public void tearDown() {
        server.stop();
        // LocalServerManager.INSTANCE is a process-wide singleton, so its server is stopped here
        // too, or it would keep running into the next test.
        LocalServerManager.INSTANCE.getServer().stop();
    }

    /** Posts message as the page does and gives the answer evaluated back into the page, or null. */
    private JSONObject send(String message) throws Exception {
        ShadowWebView shadow = shadowOf(activity.getBinding().webView);
        // Compared by reference below, so any new evaluation counts, even one whose text equals
        // the previous script.
        String before = shadow.getLastEvaluatedJavascript();
        bridge.postMessage(message);
        // The wait has a bound of 300. Message types that never answer fall through to the null
        // return, and several tests assert that null.
        StartSupport.runUntil(() -> shadow.getLastEvaluatedJavascript() != before, 300);
        String script = shadow.getLastEvaluatedJavascript();
        if (script == before) {
            return null;
        }
        // Takes the text between "{data: " (7 characters, hence + 7) and the final "}));", so a
        // script ending in ({data: {"type":"x"}})); yields {"type":"x"}.
        return new JSONObject(script.substring(script.indexOf("{data: ") + 7, script.lastIndexOf("}));")));
    }

    private Intent nextStarted() {
        // Pops the next intent the activity started, in start order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageSetUpInjectsTheBridgeAndACrashedRendererIsReplaced() {
        assertNotNull(shadowOf(webView).getJavascriptInterface("androidJsBridge"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, webView.getUrl(), null);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.jsBridge = bridgeImpl"));
        client.onPageFinished(webView, webView.getUrl());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("AndroidBlobBridge.onFileDownloaded"));
        // The "#/mine" route recorded in the history is what the replacement WebView reloads after
        // the crash, as the endsWith check below requires.
        client.doUpdateVisitedHistory(webView, webView.getUrl() + "#/mine", false);
        ViewGroup container = (ViewGroup) webView.getParent();
        // The index is kept so the check below can show that the new WebView takes the crashed
        // one's place in the same parent.
        int index = container.indexOfChild(webView);
        // The detail reports a crash at priority 0. Returning true tells Android WebView that the
        // loss was handled, which keeps the app process alive.
        assertTrue(client.onRenderProcessGone(webView, new RenderProcessGoneDetail() {
            public boolean didCrash() {
                return true;
            }

            public int rendererPriorityAtExit() {
                return 0;
            }
        }));
        // The replacement happens asynchronously, so the wait ends once the binding points at a
        // different WebView.
        StartSupport.runUntil(() -> activity.getBinding().webView != webView, 2000);
        WebView restored = activity.getBinding().webView;
        assertNotSame(webView, restored);
        assertEquals(index, container.indexOfChild(restored));
        assertTrue(restored.getUrl().endsWith("#/mine"));
        // JavaScript interfaces belong to one WebView instance, so the new view needs
        // androidJsBridge registered again.
        assertNotNull(shadowOf(restored).getJavascriptInterface("androidJsBridge"));
    }

    @Test
    public void storageMessagesKeepTheirValuesAndAnswerWithTheirKey() throws Exception {
        JSONObject set = send("{\"type\":\"setAppStorage\",\"key\":\"k\",\"value\":\"v1\"}");
        // Compared as a whole string, so the field order type, value, code, key and the number 1
        // for value and code are all part of the expected reply.
        assertEquals("{\"type\":\"setAppStorage\",\"value\":1,\"code\":1,\"key\":\"k\"}", set.toString());
        assertEquals("v1", send("{\"type\":\"getAppStorage\",\"key\":\"k\"}").getString("value"));
        assertTrue(send("{\"type\":\"getAppStorageInfo\"}").getJSONObject("value").getJSONArray("keys").toString().contains("\"k\""));
        send("{\"type\":\"removeAppStorage\",\"key\":\"k\"}");
        // A removed key reads back as an empty string, not as a missing value.
        assertEquals("", send("{\"type\":\"getAppStorage\",\"key\":\"k\"}").getString("value"));
        send("{\"type\":\"clearAppStorage\"}");
        assertEquals(0, send("{\"type\":\"getAppStorageInfo\"}").getJSONObject("value").getInt("currentSize"));
    }

    @Test
    public void tokenIsSetReadAndRemovedAndADataWrappedMessageIsServed() throws Exception {
        // setToken answers nothing, so send returns null. The value still lands in preferences
        // under local_token.
        assertNull(send("{\"type\":\"setToken\",\"value\":\"abc\"}"));
        assertEquals("abc", AppStorage.getPreferences().getString("local_token", ""));
        // Here the message is wrapped in a data object, and its type is still found inside it.
        assertEquals("abc", send("{\"data\":{\"type\":\"getToken\"}}").getString("value"));
        assertNull(send("{\"type\":\"removeToken\"}"));
        assertEquals("", send("{\"type\":\"getToken\"}").getString("value"));
        // Neither uni.loaded nor an unknown type produces an evaluation within the wait.
        assertNull(send("{\"type\":\"uni.loaded\"}"));
        assertNull(send("{\"type\":\"noSuchType\"}"));
    }

    @Test
    public void popupStatusAndFirstOpenAnswerOnce() throws Exception {
        // The status is echoed as the string "2", but getPopupStatus returns the integer 2.
        // assertEquals with get checks the type as well.
        assertEquals("2", send("{\"type\":\"setPopupStatus\",\"value\":\"2\"}").getString("value"));
        assertEquals(2, send("{\"type\":\"getPopupStatus\"}").get("value"));
        // clearPopupCache answers with only its type, and afterwards the status reads 0.
        assertEquals("{\"type\":\"clearPopupCache\"}", send("{\"type\":\"clearPopupCache\"}").toString());
        assertEquals(0, send("{\"type\":\"getPopupStatus\"}").get("value"));
        // The first checkFirst answers with the package name and a channel field. The repeat at
        // the end gets no answer.
        JSONObject first = send("{\"type\":\"checkFirst\"}").getJSONObject("value");
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), first.getString("package"));
        assertTrue(first.has("channel"));
        assertNull(send("{\"type\":\"checkFirst\"}"));
    }

    @Test
    public void deviceAndOpInfo() throws Exception {
        // opConfig is stored as a JSON string. getOpInfo returns its channel and data alongside
        // the same model that getDeviceInfo reports.
        AppStorage.putString("opConfig", "{\"channel\":\"c7\",\"data\":{\"a\":1}}");
        JSONObject device = send("{\"type\":\"getDeviceInfo\"}").getJSONObject("value");
        assertEquals("Android", device.getString("system"));
        JSONObject op = send("{\"type\":\"getOpInfo\"}").getJSONObject("value");
        assertEquals(device.getString("model"), op.getString("model"));
        assertEquals("c7", op.getString("channel"));
        assertEquals(1, op.getJSONObject("data").getInt("a"));
        assertNull(send("{\"type\":\"opRegister\"}"));
    }

    @Test
    public void permissionsAreCheckedAndAPermanentDenialShowsItsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The type is spelled checkPermision, as the bridge expects it. Before any grant, camera
        // reads false.
        assertFalse(send("{\"type\":\"checkPermision\",\"key\":\"camera\"}").getBoolean("value"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JSONObject camera = send("{\"type\":\"checkPermision\",\"key\":\"camera\"}");
        assertTrue(camera.getBoolean("value"));
        assertEquals("camera", camera.getString("key"));
        assertFalse(send("{\"type\":\"checkPermision\",\"key\":\"unknown\"}").getBoolean("value"));
        // checkAuthorize on a permission that is already granted answers true at once, without
        // asking.
        assertTrue(send("{\"type\":\"checkAuthorize\",\"key\":\"camera\",\"name\":\"相机\"}").getBoolean("value"));

        // Posted directly rather than through send, since the answer only comes after the
        // permission result delivered below.
        bridge.postMessage("{\"type\":\"checkAuthorize\",\"key\":\"record\",\"name\":\"麦克风\",\"config\":{\"tipsText\":\"录音需要麦克风\"}}");
        // The request starts a UtilsTransActivity, found on the application's shadow. Building it
        // from that intent lets the test deliver the result itself.
        Intent ask = shadowOf(app).getNextStartedActivity();
        UtilsTransActivity asker = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        // Request code 1 with -1, the value of PackageManager.PERMISSION_DENIED, for RECORD_AUDIO.
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        StartSupport.runUntil(() -> shadowOf(webView).getLastEvaluatedJavascript() != before, 5000);
        // The denial is answered as false with its key. An alert dialog takes the message's name
        // as its title and config.tipsText as its message.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("{\"type\":\"checkAuthorize\",\"value\":false,\"key\":\"record\"}"));
        assertEquals("麦克风", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("录音需要麦克风", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void navigationMessagesLoadTheRouteOrStartTheirScreens() throws Exception {
        send("{\"type\":\"navigate\",\"url\":\"/mine/info\"}");
        StartSupport.runUntil(() -> webView.getUrl().endsWith("#/mine/info"), 2000);
        // navigate reloads index.html with the app's query parameters, h5Version through cid,
        // followed by the route as the fragment.
        assertTrue(webView.getUrl().contains("/index.html?h5Version=1.0.0&sourceType=app&host=") && webView.getUrl().endsWith("&cid=89#/mine/info"));

        send("{\"type\":\"navigateWebview\",\"url\":\"https://example.com/a\",\"title\":\"T\"}");
        Intent secondary = nextStarted();
        assertEquals(SecondaryWebViewActivity.class.getName(), secondary.getComponent().getClassName());
        assertEquals("T", secondary.getStringExtra("title"));
        assertEquals("0", secondary.getStringExtra("showNav"));
        // navigateWebview passes the URL through preferences under htmlContent rather than as an
        // extra. showNav comes out as "0" when the message gives none.
        assertEquals("https://example.com/a", AppStorage.getPreferences().getString("htmlContent", ""));

        send("{\"type\":\"navigateGameWebview\",\"url\":\"https://game.example/\",\"title\":\"G\",\"platform_id\":\"7\",\"show_type\":\"1\"}");
        Intent game = nextStarted();
        assertEquals(GameWebViewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("https://game.example/", game.getStringExtra("url"));
        assertEquals("7", game.getStringExtra("platform_id"));
        assertEquals("1", game.getStringExtra("show_type"));

        send("{\"type\":\"openInBrowser\",\"url\":\" example.com/x \"}");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/x", browser.getDataString());
    }

    @Test
    public void localApiRequestAnswersThePageCallback() throws Exception {
        // The route echoes the method, the query string, the x-from-h5 header and the raw body
        // that NanoHTTPD keeps under postData. JSONObject.quote turns a missing body into "".
        server.route("/echo", (session, files) -> NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                "{\"method\":\"" + session.getMethod() + "\",\"query\":\"" + session.getQueryParameterString() + "\",\"h5\":\""
                        + session.getHeaders().get("x-from-h5") + "\",\"body\":" + JSONObject.quote(files.get("postData")) + "}"));
        ShadowWebView shadow = shadowOf(webView);
        bridge.postMessage("{\"type\":\"localApiRequest\",\"url\":\"" + server.baseUrl() + "/echo\",\"data\":{\"q\":\"1\"},\"callback\":\"onEcho\"}");
        StartSupport.runUntil(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).contains("onEcho"), 10000);
        String script = shadow.getLastEvaluatedJavascript();
        // The answer JSON is the argument between the last "](" and the last "); }" of the script
        // that calls the page's callback.
        JSONObject answer = new JSONObject(script.substring(script.lastIndexOf("](") + 2, script.lastIndexOf("); }")));
        assertEquals(200, answer.getInt("code"));
        // A GET sends data as the query q=1 with no body. There is no x-from-h5 header, and the
        // echo's string concatenation renders its absence as null.
        assertEquals("{\"method\":\"GET\",\"query\":\"q=1\",\"h5\":\"null\",\"body\":\"\"}", answer.getJSONObject("data").toString());

        bridge.postMessage("{\"type\":\"localApiRequest\",\"url\":\"" + server.baseUrl() + "/echo\",\"method\":\"post\",\"data\":{\"a\":2},\"callback\":\"onPost\"}");
        StartSupport.runUntil(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).contains("onPost"), 10000);
        String post = shadow.getLastEvaluatedJavascript();
        // A lower-case "post" is sent as POST, with data as a JSON body instead of a query.
        assertTrue(post.contains("\"method\":\"POST\"") && post.contains("\"h5\":\"null\",\"body\":\"{\\\"a\\\":2}\""));
    }
}
