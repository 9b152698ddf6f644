/*
 * Robolectric tests drive GameWebViewActivity, built either from an intent shaped like the
 * bridge's or from the intent that MainActivity actually starts. They check four paths: the bridge
 * message that opens the game, the WebView client's handling of a lost renderer, the floating
 * view's placement as the container is laid out, and leaving through a confirm dialog that reports
 * the game id to the API. Tests that need a server start a StandInServer, point the app at it
 * through StartSupport, and stop it in finally. StartSupport.runUntil advances the main looper
 * while the app's background work completes.
 */
package com.v0q.xm.bridge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bridge.AndroidJsBridge;
import app.localserver.LocalServerManager;
import app.webbridge.GameChromeClient;
import com.x9m.xm.MainActivity;
import launcher.StartSupport;
import standin.StandInServer;

/** The game screen: open and load, renderer crash and restore, the floating view's place, leaving. */
@RunWith(RobolectricTestRunner.class)
public class GameWebViewActivityTest {
    /**
     * Each test gets fresh data and received folders, so the requests stored by one test's server
     * never count toward another's file total.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private static final String URL = "http://127.0.0.1:1/game/index.html";

    /** The intent that AppBridgeHandler's navigateGameWebview builds. */
    private static GameWebViewActivity open(String platformId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameWebViewActivity.class)
                .putExtra("url", URL).putExtra("title", "Game").putExtra("platform_id", platformId)
                .putExtra("show_type", "1");
        // setup() takes the activity through create, start and resume, so its container is already
        // laid out when the floating view's position is read.
        return Robolectric.buildActivity(GameWebViewActivity.class, intent).setup().get();
    }

    /** The page's navigateGameWebview message on the running MainActivity, then the screen that it starts. */
    @Test
    public void theBridgeMessageOpensTheGameUrlWithTheGameClients() throws Exception {
        File data = folder.newFolder("data");
        StandInServer server = StartSupport.startServerWithPage(data, folder.newFolder("received"));
        StartSupport.pointAppAt(server);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, StartSupport.launcherIntent()).setup().get();
            // The bridge interface is read from the main WebView only after it has a URL, that is,
            // once the page has loaded, for up to 30 seconds.
            assertTrue(StartSupport.runUntil(() -> main.getBinding().webView.getUrl() != null, 30000));
            ((AndroidJsBridge) shadowOf(main.getBinding().webView).getJavascriptInterface("androidJsBridge"))
                    .postMessage(new JSONObject().put("type", "navigateGameWebview").put("url", URL)
                            .put("title", "Game").put("platform_id", "7").put("show_type", "1").toString());
            // The next started intent is the one that postMessage made MainActivity start, so the
            // assertions below show that its extras arrived intact.
            GameWebViewActivity activity = Robolectric.buildActivity(GameWebViewActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(URL, activity.webView.getUrl());
            assertEquals("Game", activity.getTitle().toString());
            assertEquals("7", activity.gameId);
            assertSame(activity.webViewClient, shadowOf(activity.webView).getWebViewClient());
            assertTrue(shadowOf(activity.webView).getWebChromeClient() instanceof GameChromeClient);
        } finally {
            server.stop();
            LocalServerManager.INSTANCE.getServer().stop();
        }
    }

    @Test
    public void aDeadRendererIsReplacedByANewViewAtTheLastUrl() {
        GameWebViewActivity activity = open("7");
        WebView dead = activity.webView;
        // Recording URL#level2 as visited makes it the last URL, and the replacement view must
        // reload that URL rather than the one in the intent.
        activity.webViewClient.doUpdateVisitedHistory(dead, URL + "#level2", false);
        // Returning true tells WebView that the app handled the loss. The replacement is posted,
        // so the looper must idle before the checks.
        assertTrue(activity.webViewClient.onRenderProcessGone(dead, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(dead, activity.webView);
        assertEquals(URL + "#level2", activity.webView.getUrl());
        // The new view goes back in at index 0, beneath the floating view at index 1.
        assertEquals(2, activity.container.getChildCount());
        assertSame(activity.webView, activity.container.getChildAt(0));
        assertSame(activity.floatingView, activity.container.getChildAt(1));
    }

    @Test
    public void floatingViewIsPlacedAtTheRightEdgeThenKeptInsideAfterAResize() {
        GameWebViewActivity activity = open("7");
        View floating = activity.floatingView;
        // Trace with a container of 1080 by 1920 and an offset of 100: X is 980 and Y is the
        // centred 910. After a resize to 200 by 200, both are clamped to 100.
        int offset = floating.getLayoutParams().width;
        int width = activity.container.getWidth();
        int height = activity.container.getHeight();
        // The container must start larger than 200 in both directions, so that the resize below
        // actually moves the view inward.
        assertTrue(width > 200 && height > 200);
        assertEquals(width - offset, floating.getX(), 0);
        assertEquals((height - offset) / 2f, floating.getY(), 0);
        activity.container.layout(0, 0, 200, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200 - offset, floating.getX(), 0);
        assertEquals(200 - offset, floating.getY(), 0);
    }

    /** Asks to leave (by the floating view, or by back) and confirms. */
    private static AlertDialog confirmLeave(GameWebViewActivity activity, boolean byBack) {
        if (byBack) {
            // Going through the dispatcher means any back callback the activity registered with it
            // is the one that runs.
            activity.getOnBackPressedDispatcher().onBackPressed();
        } else {
            activity.floatingView.performClick();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is the confirmation. Clicking it dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void leavingAGameTellsTheApiItsIdThenFinishes() throws Exception {
        StandInServer server = StartSupport.startServer(folder.newFolder("data"), folder.newFolder("received"));
        StartSupport.pointAppAt(server);
        try {
            GameWebViewActivity activity = open("7");
            AlertDialog dialog = confirmLeave(activity, false);
            assertFalse(dialog.isShowing());
            // The activity is not yet finishing, because it finishes only after the exit request
            // completes away from the main thread.
            assertFalse(activity.isFinishing());
            assertTrue(StartSupport.runUntil(activity::isFinishing, 10000));
            String[] stored = server.received.list();
            assertEquals(1, stored.length);
            // The path may carry an api/ prefix. The stored body holds exactly one line,
            // platform_id=7.
            assertTrue(new String(Files.readAllBytes(new File(server.received, stored[0]).toPath()),
                    StandardCharsets.UTF_8).matches("POST /(api/)?game/exit\nplatform_id=7\n"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingWithoutAGameIdOrWithoutTheApiStillFinishes() throws Exception {
        GameWebViewActivity withoutId = open("");
        confirmLeave(withoutId, true);
        // With an empty id the activity finishes at once, without waiting on the looper.
        assertTrue(withoutId.isFinishing());
        StandInServer stopped = StartSupport.startServer(folder.newFolder("data"), folder.newFolder("received"));
        StartSupport.pointAppAt(stopped);
        // The server is stopped before the screen opens, so the exit request fails, yet the
        // activity must still finish.
        stopped.stop();
        GameWebViewActivity offline = open("7");
        confirmLeave(offline, false);
        assertTrue(StartSupport.runUntil(offline::isFinishing, 10000));
    }
}
