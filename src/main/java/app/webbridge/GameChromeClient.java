/*
 * Chrome client for the game WebView. It logs every page console message through AppLogger, denies
 * any page request that includes audio capture, and hands all other permission requests to the
 * default WebChromeClient handling.
 */
package app.webbridge;

import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import logging.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public final class GameChromeClient extends WebChromeClient {

    public GameChromeClient() {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // A null message skips logging but is still passed to super.
        if (consoleMessage != null) {
            ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
            String msg = consoleMessage.message();
            if (msg == null) {
                msg = "";
            }
            int line = consoleMessage.lineNumber();
            String logText = "Game H5 Log [" + level + "]: " + msg + " (Line: " + line + ")";
            String lowerMsg = msg.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerMsg, "toLowerCase(...)");
            boolean isError = level == ConsoleMessage.MessageLevel.ERROR;
            boolean isWarn = level == ConsoleMessage.MessageLevel.WARNING;
            // The media check runs on a copy lowercased with Locale.ROOT, so "WebGL" or "Canvas"
            // match whatever the device locale is.
            boolean isMedia = StringsKt.contains(lowerMsg, "webgl", false) || StringsKt.contains(lowerMsg, "canvas", false) || StringsKt.contains(lowerMsg, "audio", false) || StringsKt.contains(lowerMsg, "sound", false);
            // Whichever branch is taken, the message is logged with AppLogger.debug.
            if (isError || isWarn || isMedia) {
                AppLogger.debug(logText);
            } else {
                AppLogger.debug(logText);
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String[] resources = request != null ? request.getResources() : null;
        // A request that includes audio capture is denied in full, even if it also asks for video.
        // A null request, or one with a null resource list, falls through to super.
        boolean shouldBlock = resources != null && ArraysKt.contains(resources, "android.webkit.resource.AUDIO_CAPTURE");
        if (shouldBlock) {
            request.deny();
        } else {
            super.onPermissionRequest(request);
        }
    }
}
