package launcher;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.x9m.xm.MainActivity;

import app.databinding.ActivityMainBinding;
import okhttp3.OkHttpClient;
import okhttp3.Request.Builder;
import okhttp3.Response;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: starts the stand-in server over the data folder (-Dstandin.data), points
 * the app at it, launches MainActivity from the launcher intent under Robolectric, prints what the
 * app shows until the page is loaded, then hands each line of standard input to the page's
 * androidJsBridge.postMessage and prints what the app evaluates back into the page ({{server}} in a
 * line becomes the stand-in server's address). A screen that a message starts is created as Android
 * would, and its page fetched as its WebView would (keeping the cookies that it sets); a line
 * "download URL" is a tap on a download link in the front screen's page, handed to its WebView's
 * download listener, and the toast that follows is printed. A permission that a screen asks for is
 * allowed, as the user would. The device's gallery holds the files of the folder -Dgallery (pictures
 * and videos); a gallery screen that the app opens lists them, and a line "pick 0 2" ticks those rows
 * and confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println("launcher failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("standin.data", "stubs/server-data"));
        StandInServer server = StartSupport.startServer(data, new File("target/received"));
        System.out.println("stand-in server: " + server.baseUrl() + " over " + data);
        StartSupport.pointAppAt(server);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, StartSupport.launcherIntent()).setup().get();
        ActivityMainBinding binding = activity.getBinding();
        String[] shown = {""};
        boolean loaded = StartSupport.runUntil(() -> {
            String text = binding.progressBar.getProgress() + "% " + binding.progressText.getText();
            if (!text.equals(shown[0])) {
                System.out.println("progress: " + text);
                shown[0] = text;
            }
            return binding.splashView.getVisibility() == View.GONE && binding.webView.getUrl() != null;
        }, 60000);
        WebView webView = binding.webView;
        if (!loaded) {
            System.out.println("the page did not load; last shown: " + shown[0]);
            return;
        }
        System.out.println("page: " + webView.getUrl());
        try (Response page = new OkHttpClient().newCall(new Builder().url(webView.getUrl()).build()).execute()) {
            String html = page.body().string();
            int title = html.indexOf("<title>");
            System.out.println("page answers: " + page.code() + " "
                    + (title < 0 ? "" : html.substring(title + 7, html.indexOf("</title>"))));
        }
        ShadowWebView shadow = shadowOf(webView);
        Object bridge = shadow.getJavascriptInterface("androidJsBridge");
        if (bridge == null) {
            System.out.println("androidJsBridge is not registered yet; ending.");
            return;
        }
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        File[] pictures = new File(System.getProperty("gallery", "none")).listFiles();
        for (File picture : pictures == null ? new File[0] : pictures) {
            String type = URLConnection.guessContentTypeFromName(picture.getName());
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, picture.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, type);
            values.put(MediaStore.MediaColumns.SIZE, picture.length());
            Uri uri = activity.getContentResolver().insert(type != null && type.startsWith("video")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                Files.copy(picture.toPath(), out);
            }
            System.out.println("gallery: " + picture.getName());
        }
        Activity gallery = null;
        System.out.println("androidJsBridge ready: one message a line on standard input");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        String page = webView.getUrl();
        WebView front = webView;
        while ((line = in.readLine()) != null) {
            line = line.replace("{{server}}", server.baseUrl());
            if (line.trim().isEmpty()) {
                continue;
            }
            if (line.startsWith("download ")) {
                int toasts = ShadowToast.shownToastCount();
                shadowOf(front).getDownloadListener().onDownloadStart(line.substring(9).trim(),
                        front.getSettings().getUserAgentString(), "", "", 0);
                StartSupport.runUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
                System.out.println("shown: " + (ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "(nothing)"));
                continue;
            }
            String before = shadow.getLastEvaluatedJavascript();
            if (line.startsWith("pick ") && gallery != null) {
                ListView list = find(gallery.getWindow().getDecorView(), ListView.class);
                for (String row : line.substring(5).trim().split("\\s+")) {
                    list.setItemChecked(Integer.parseInt(row), true);
                }
                find(gallery.getWindow().getDecorView(), Button.class).performClick();
                gallery = null;
                // Prints what the app evaluates until it is quiet (an upload's progress, then its answer).
                // One main-looper task at a time, so that no answer is overtaken by the next.
                String seen = before;
                for (long quiet = 0; quiet < 5000; ) {
                    if (shadowOf(Looper.getMainLooper()).isIdle()) {
                        Thread.sleep(5);
                        quiet += 5;
                        if (shadowOf(Looper.getMainLooper()).isIdle()) {
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
                        }
                    } else {
                        shadowOf(Looper.getMainLooper()).runOneTask();
                    }
                    if (shadow.getLastEvaluatedJavascript() != seen) {
                        seen = shadow.getLastEvaluatedJavascript();
                        System.out.println("evaluated: " + seen);
                        quiet = 0;
                    }
                }
                continue;
            }
            postMessage.invoke(bridge, line);
            StartSupport.runUntil(() -> shadow.getLastEvaluatedJavascript() != before, 3000);
            String after = shadow.getLastEvaluatedJavascript();
            System.out.println(after != before ? "evaluated: " + after : "evaluated: (nothing)");
            if (!binding.webView.getUrl().equals(page)) {
                page = binding.webView.getUrl();
                System.out.println("page: " + page);
            }
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null && started.getComponent() != null) {
                Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
                if (asked != null) {
                    // The user allows what the screen asks for (the app's answer follows below).
                    System.out.println("allowed: " + String.join(", ", asked.requestedPermissions));
                    shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
                    screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                }
                WebView screenView = find(screen.getWindow().getDecorView(), WebView.class);
                String url = screenView == null ? null : screenView.getUrl();
                System.out.println("screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)"
                        : screenView == null ? "" : " " + (url != null ? url : "(HTML document)")));
                if (screenView != null && !screen.isFinishing()) {
                    front = screenView;
                }
                ListView list = find(screen.getWindow().getDecorView(), ListView.class);
                for (int i = 0; list != null && i < list.getCount(); i++) {
                    gallery = screen;
                    System.out.println("  " + i + " " + list.getItemAtPosition(i));
                }
                if (url != null && url.startsWith("http") && !screen.isFinishing()) {
                    try (Response answer = new OkHttpClient().newCall(new Builder().url(url).build()).execute()) {
                        answer.headers("Set-Cookie").forEach(cookie -> CookieManager.getInstance().setCookie(url, cookie));
                        System.out.println("screen's page answers: " + answer.code());
                    }
                }
                // A screen that answers the page from its own work (the QR scanner) does so while the looper runs.
                if (StartSupport.runUntil(() -> shadow.getLastEvaluatedJavascript() != after, 2000)) {
                    System.out.println("evaluated: " + shadow.getLastEvaluatedJavascript());
                }
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
