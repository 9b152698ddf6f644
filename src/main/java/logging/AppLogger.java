/*
 * Sends each log line to every registered LogSink, along with an android.util.Log priority. It
 * writes nothing itself, so with an empty sinks list every message is dropped. The static methods
 * are aliases that share one writer per priority. The variants that take a Throwable add the stack
 * trace.
 */
package logging;

import android.util.Log;

import java.util.ArrayList;

import app.callback.LogSink;

/** The app's logger: each message goes to every sink in instance.sinks, with its priority. */
public final class AppLogger {
    public static final AppLogger instance = new AppLogger();
    /** The same logger under the name some callers use. */
    public static final AppLogger logger = instance;

    /**
     * Callers add sinks directly. write walks a copy, so a sink that adds or removes sinks during
     * delivery causes no ConcurrentModificationException.
     */
    public final ArrayList<LogSink> sinks = new ArrayList<>();

    public void log(Object tag, String message, Object[] args) {
        // It formats only when args are given: "%d items" with [3] becomes "3 items". With no args
        // the message goes through unchanged, so a bare "%" does not throw.
        write(Log.DEBUG, args == null || args.length == 0 ? message : String.format(message, args));
    }

    private static void write(int priority, String message) {
        for (LogSink sink : new ArrayList<>(instance.sinks)) {
            sink.write(priority, message);
        }
    }

    public static void log(String message) {
        write(Log.DEBUG, message);
    }

    public static void d(String message) {
        write(Log.DEBUG, message);
    }

    public static void debug(String message) {
        write(Log.DEBUG, message);
    }

    public static void info(String message) {
        write(Log.INFO, message);
    }

    public static void warn(String message) {
        write(Log.WARN, message);
    }

    public static void error(String message) {
        write(Log.ERROR, message);
    }

    public static void logError(String message) {
        write(Log.ERROR, message);
    }

    public static void error(Throwable throwable, String message) {
        // The stack trace follows a newline, so each sink receives one message of several lines.
        write(Log.ERROR, message + "\n" + Log.getStackTraceString(throwable));
    }

    public static void logException(Throwable throwable, String message) {
        error(throwable, message);
    }
}
