package com.v0q.xm.bridge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.webbridge.GameChromeClient;

/** The game screen: open and load, renderer crash and restore, the floating view's place. */
@RunWith(RobolectricTestRunner.class)
public class GameWebViewActivityTest {
    private static final String URL = "http://127.0.0.1:1/game/index.html";

    /** The intent that AppBridgeHandler's navigateGameWebview builds. */
    private static GameWebViewActivity open(String platformId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameWebViewActivity.class)
                .putExtra("url", URL).putExtra("title", "Game").putExtra("platform_id", platformId)
                .putExtra("show_type", "1");
        return Robolectric.buildActivity(GameWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheGameUrlWithTheGameClients() {
        GameWebViewActivity activity = open("7");
        assertEquals(URL, activity.webView.getUrl());
        assertEquals("Game", activity.getTitle().toString());
        assertSame(activity.webViewClient, shadowOf(activity.webView).getWebViewClient());
        assertTrue(shadowOf(activity.webView).getWebChromeClient() instanceof GameChromeClient);
    }

    @Test
    public void aDeadRendererIsReplacedByANewViewAtTheLastUrl() {
        GameWebViewActivity activity = open("7");
        WebView dead = activity.webView;
        activity.webViewClient.doUpdateVisitedHistory(dead, URL + "#level2", false);
        assertTrue(activity.webViewClient.onRenderProcessGone(dead, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(dead, activity.webView);
        assertEquals(URL + "#level2", activity.webView.getUrl());
        assertEquals(2, activity.container.getChildCount());
        assertSame(activity.webView, activity.container.getChildAt(0));
        assertSame(activity.floatingView, activity.container.getChildAt(1));
    }

    @Test
    public void floatingViewIsPlacedAtTheRightEdgeThenKeptInsideAfterAResize() {
        GameWebViewActivity activity = open("7");
        View floating = activity.floatingView;
        int offset = floating.getLayoutParams().width;
        int width = activity.container.getWidth();
        int height = activity.container.getHeight();
        assertTrue(width > 200 && height > 200);
        assertEquals(width - offset, floating.getX(), 0);
        assertEquals((height - offset) / 2f, floating.getY(), 0);
        activity.container.layout(0, 0, 200, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200 - offset, floating.getX(), 0);
        assertEquals(200 - offset, floating.getY(), 0);
    }
}
