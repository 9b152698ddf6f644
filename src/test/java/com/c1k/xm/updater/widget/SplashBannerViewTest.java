package com.c1k.xm.updater.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.x9m.xm.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.localserver.LocalServerManager;
import launcher.StartSupport;
import standin.StandInServer;

/** The start-page banner from the app's start: pages from the app-init answer, countdown, skip, click. */
@RunWith(RobolectricTestRunner.class)
public class SplashBannerViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private MainActivity activity;

    /** Starts the app against a server whose app-init answer lists two pages, the second one's image missing. */
    private SplashBannerView start(int startTime) throws Exception {
        File data = folder.newFolder("data");
        new File(data, "app").mkdirs();
        new File(data, "h5").mkdirs();
        Files.copy(new File("stubs/server-data/h5/index.html").toPath(), new File(data, "h5/index.html").toPath());
        String pages = "\"startPageList\": [{\"thumb\": \"{{server}}/one.png\", \"orderby\": 1, \"jump_type\": 7, \"url\": \"example.com/a\"},"
                + " {\"thumb\": \"{{server}}/none.png\", \"orderby\": 2, \"jump_type\": 0, \"url\": \"\"}]";
        String init = new String(Files.readAllBytes(new File("stubs/server-data/app/init.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"startPageList\": []", pages).replace("\"app_start_time\": 3", "\"app_start_time\": " + startTime);
        Files.write(new File(data, "app/init.json").toPath(), init.getBytes(StandardCharsets.UTF_8));
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(data, "one.png"));
        server = StartSupport.startServer(data, folder.newFolder("received"));
        StartSupport.pointAppAt(server);
        activity = Robolectric.buildActivity(MainActivity.class, StartSupport.launcherIntent()).setup().get();
        StartSupport.runUntil(() -> banner() != null, 30000);
        return banner();
    }

    private SplashBannerView banner() {
        for (int i = 0; i < activity.getBinding().root.getChildCount(); i++) {
            if (activity.getBinding().root.getChildAt(i) instanceof SplashBannerView) {
                return (SplashBannerView) activity.getBinding().root.getChildAt(i);
            }
        }
        return null;
    }

    private boolean pageLoaded() {
        return banner() == null && activity.getBinding().splashView.getVisibility() == View.GONE
                && activity.getBinding().webView.getUrl() != null;
    }

    @After
    public void tearDown() {
        server.stop();
        if (LocalServerManager.INSTANCE.getServer() != null) {
            LocalServerManager.INSTANCE.getServer().stop();
        }
    }

    @Test
    public void countdownTurnsPagesThenFadesToTheLoadedPage() throws Exception {
        SplashBannerView banner = start(2);
        long shown = SystemClock.uptimeMillis();
        ImageView first = (ImageView) banner.bannerPager.getChildAt(0);
        ImageView second = (ImageView) banner.bannerPager.getChildAt(1);
        assertEquals("跳过 2", ((TextView) banner.getChildAt(1)).getText().toString());
        StartSupport.runUntil(() -> first.getDrawable() instanceof BitmapDrawable, 10000);
        assertEquals(8, first.getDrawable().getIntrinsicWidth());
        assertTrue("no image: the placeholder stays", second.getDrawable() instanceof ColorDrawable);
        assertEquals(View.GONE, second.getVisibility());
        StartSupport.runUntil(() -> banner.bannerPager.getCurrentItem() == 1, 3000);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertTrue(StartSupport.runUntil(this::pageLoaded, 30000));
        assertTrue(SystemClock.uptimeMillis() - shown >= 2500);
        assertNull(activity.loadingOverlay);
    }

    @Test
    public void skipFadesThroughTheLoadingOverlayToThePage() throws Exception {
        SplashBannerView banner = start(30);
        long shown = SystemClock.uptimeMillis();
        banner.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.loadingOverlay.getVisibility());
        assertTrue(StartSupport.runUntil(this::pageLoaded, 30000));
        assertTrue(SystemClock.uptimeMillis() - shown < 30000);
    }

    @Test
    public void pageClickOpensItsLinkInTheBrowser() throws Exception {
        SplashBannerView banner = start(30);
        banner.bannerPager.getChildAt(1).performClick();
        assertNull("jump_type 0 opens nothing", shadowOf(activity).getNextStartedActivity());
        banner.bannerPager.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/a", opened.getDataString());
    }
}
