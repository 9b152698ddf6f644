/*
 * Drives the page's scan message through a running MainActivity and checks the answer that
 * ScanActivity sends back to the page's WebView. setUp starts a server with a page and brings the
 * app to it. scan writes the picture to a temporary PNG that CameraStandIn hands out and posts the
 * message through the androidJsBridge interface. It then builds ScanActivity from the intent
 * MainActivity started and waits for the scanner to finish and for JavaScript to reach the page.
 * One test encodes a QR code and expects scanResult with its text; the other uses a blank picture
 * and expects scanFail.
 */
package com.v0q.xm.bridge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.x9m.xm.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridge.AndroidJsBridge;
import app.localserver.LocalServerManager;
import launcher.StartSupport;
import standin.CameraStandIn;
import standin.StandInServer;

/** The page's scan message on the running app: ScanActivity reads the camera's picture and the page gets the answer. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown for each test; activity is the MainActivity already
     * showing the page.
     */
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        server = StartSupport.startServerWithPage(data, folder.newFolder("received"));
        StartSupport.pointAppAt(server);
        activity = StartSupport.startToPage();
    }

    @After
    public void tearDown() {
        server.stop();
        // getServer is checked for null before stop, so tearDown does not throw when the app holds
        // no local server.
        if (LocalServerManager.INSTANCE.getServer() != null) {
            LocalServerManager.INSTANCE.getServer().stop();
        }
    }

    /** Sends the scan message with picture before the camera, runs the scanner it starts, and gives what the page got. */
    private String scan(BufferedImage picture) throws Exception {
        File file = folder.newFile("picture.png");
        ImageIO.write(picture, "png", file);
        // CameraStandIn.picture is a static field, so it must point at the file before the scanner
        // starts reading the camera.
        CameraStandIn.picture = file;
        WebView webView = activity.getBinding().webView;
        ((AndroidJsBridge) shadowOf(webView).getJavascriptInterface("androidJsBridge")).postMessage("{\"type\":\"scan\"}");
        // The scan message must make MainActivity start ScanActivity; the recorded intent is
        // checked here and then reused to build the scanner.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());
        // A collection before the scanner starts leaves the page's callback in place.
        System.gc();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, started).setup().get();
        // Waits up to 10000 ms for the scanner to finish and for the page to receive JavaScript;
        // the assertion below fails if the wait ran out.
        StartSupport.runUntil(() -> scanner.isFinishing() && shadowOf(webView).getLastEvaluatedJavascript() != null, 10000);
        assertTrue(scanner.isFinishing());
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pictureWithAQrCodeAnswersScanResultWithItsText() throws Exception {
        // Encodes the text into a 160 by 160 matrix; below, each true cell becomes a black pixel
        // (0) and each false cell a white one (0xFFFFFF).
        BitMatrix code = new QRCodeWriter().encode("ticket:42", BarcodeFormat.QR_CODE, 160, 160);
        BufferedImage picture = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                picture.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        String answer = scan(picture);
        assertTrue(answer, answer.contains("\"type\":\"scanResult\"") && answer.contains("\"value\":\"ticket:42\""));
    }

    @Test
    public void pictureWithoutOneAnswersScanFail() throws Exception {
        // A fresh TYPE_INT_RGB image is all zeros, so the picture is solid black and holds no
        // code.
        String answer = scan(new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB));
        assertTrue(answer, answer.contains("\"type\":\"scanFail\"") && answer.contains("\"value\":\"no qr code\""));
    }
}
