package launcher;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.x9m.xm.MainActivity;

import app.localserver.LocalServerManager;
import app.storage.AppStorage;
import config.AppConfig;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of a start, shared by the launcher and the tests. */
public final class StartSupport {
    private StartSupport() {
    }

    /** Starts the stand-in server over data; what it is sent goes to received. */
    public static StandInServer startServer(File data, File received) throws IOException {
        StandInServer server = new StandInServer(data, received);
        server.start(5000, false);
        return server;
    }

    /** Starts the stand-in server over data holding a copy of the app-init answer and the H5 page of stubs/server-data. */
    public static StandInServer startServerWithPage(File data, File received) throws IOException {
        for (String path : new String[]{"app/init.json", "h5/index.html"}) {
            new File(data, path).getParentFile().mkdirs();
            Files.copy(new File("stubs/server-data", path).toPath(), new File(data, path).toPath());
        }
        return startServer(data, received);
    }

    /** Launches MainActivity from the launcher intent and runs the looper until its page is loaded. */
    public static MainActivity startToPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
        runUntil(() -> activity.getBinding().webView.getUrl() != null
                && activity.getBinding().splashView.getVisibility() == View.GONE, 30000);
        return activity;
    }

    /**
     * Points the app at the server through its own stored settings (the API host, the op host that
     * the shield and attribution SDKs feed, and the S3 endpoint), and forgets a local server from an
     * earlier run in this process.
     */
    public static void pointAppAt(StandInServer server) {
        AppConfig.apiHost = "";
        AppStorage.putString("cache_api_host", server.baseUrl());
        AppStorage.putString("cache_op_host", server.baseUrl());
        AppStorage.putString("cache_s3_host", server.baseUrl());
        if (LocalServerManager.INSTANCE.getServer() != null) {
            LocalServerManager.INSTANCE.getServer().stop();
            LocalServerManager.INSTANCE.setServer(null);
        }
        LocalServerManager.rootPath = "";
    }

    public static Intent launcherIntent() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
    }

    /** Runs the main looper, letting its clock and the app's threads go on, until done or timeoutMs of real time. */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) {
        for (long waited = 0; waited < timeoutMs; waited += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }
}
