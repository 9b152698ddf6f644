package app.callback;

import android.util.Log;

/** Writes the app's log messages to the platform log under the tag "AppLogger". */
public final class LogSink {
    public void write(int priority, String message) {
        Log.println(priority, "AppLogger", message);
    }
}
