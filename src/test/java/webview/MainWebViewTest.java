package webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.x9m.xm.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.localserver.LocalServerManager;
import launcher.StartSupport;
import standin.StandInServer;

/** The main WebView as the running MainActivity sets it up. */
@RunWith(RobolectricTestRunner.class)
public class MainWebViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        server = StartSupport.startServerWithPage(data, folder.newFolder("received"));
        // Must follow startServerWithPage, since it stores the running server's baseUrl, and must
        // precede startToPage, so MainActivity starts with those hosts already stored.
        StartSupport.pointAppAt(server);
        activity = StartSupport.startToPage();
        webView = activity.getBinding().webView;
    }

    @After
    public void tearDown() {
        server.stop();
        // Stops the app's own local server as well; this relies on MainActivity having started
        // one.
        LocalServerManager.INSTANCE.getServer().stop();
    }

    /** A page's request for resources that records the answer. */
    private static final class Request extends PermissionRequest {
        /**
         * granted stays null and denied false until the client calls grant() or deny(), so a test
         * can tell a missing answer from either one.
         */
        final String[] resources;
        String[] granted;
        boolean denied;

        Request(String... resources) {
            this.resources = resources;
        }

        public Uri getOrigin() {
            return Uri.parse("http://localhost/");
        }

        public String[] getResources() {
            return resources;
        }

        public void grant(String[] resources) {
            granted = resources;
        }

        public void deny() {
            denied = true;
        }
    }

    @Test
    public void cameraAndMicrophoneAreGrantedAsThePlatformAnswers() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        Application app = RuntimeEnvironment.getApplication();
        // With CAMERA already held, the video request is granted once posted main-thread work is
        // idled, and no permission activity is answered in between.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Request camera = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(camera.resources, camera.granted);

        Request microphone = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(microphone);
        // RECORD_AUDIO is not held, so a permission activity is started. Building it from that
        // intent and answering request 1 with -1 (PERMISSION_DENIED) plays the user refusing.
        UtilsTransActivity asker = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        // One refused permission denies the whole request, video included, even though CAMERA is
        // held.
        assertNull(microphone.granted);
        assertEquals(true, microphone.denied);
    }

    @Test
    public void thePagesFileChooserIsAnsweredWithThePickedFile() {
        List<Uri[]> answers = new ArrayList<>();
        // createIntent() returns null, so the application/pdf type checked below comes from
        // getAcceptTypes().
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, params));
        // The chooser carries the content intent in EXTRA_INTENT. receiveResult sends RESULT_OK
        // and the picked Uri back through the activity to the page's callback.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, chooser.requestCode);
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", content.getType());
        Uri picked = Uri.parse("content://downloads/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
    }
}
