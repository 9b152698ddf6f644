/*
 * Acts as a one-argument callback selected by mode. In mode 0 it receives the upload result,
 * builds a JSON object with url and fileName, and sends it to the WebView as appEndRecord along
 * with the recorded file's name. In any other mode it removes a DelayedTask through
 * removeCallbacks on the target's c field. Any throwable is rethrown unchanged through
 * sneakyThrow.
 */
package app.bridge;

import android.webkit.WebView;

import app.download.BridgeResponder;

import com.k7z.common.net.data.UploadFileData;

import kotlin.jvm.functions.Function1;

import java.io.File;

import org.json.JSONObject;

import task.DelayedTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class UploadCompleteCallback implements Function1 {

    // 0: upload finished, otherwise: remove a pending handler callback
    public final int mode;

    /**
     * A WebView in mode 0; otherwise an object whose c field accepts removeCallbacks.
     */
    public final Object target;

    /**
     * The recorded File in mode 0, whose name goes into the response; otherwise the DelayedTask to
     * remove.
     */
    public final Object argument;

    public UploadCompleteCallback(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.mode) {
                case 0:
                    File file2 = (File) this.argument;
                    UploadFileData uploadData = (UploadFileData) obj;
                    Intrinsics.checkNotNullParameter(uploadData, "uploadData");
                    // JSONObject.put throws the checked JSONException, which is why the body sits
                    // inside the try.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("url", uploadData.getUrl());
                    jSONObject.put("fileName", uploadData.getFileName());
                    BridgeResponder.respond((WebView) this.target, "appEndRecord", jSONObject, null, null, file2.getName(), null, 88);
                    return Unit.INSTANCE;
                default:
                    t6.d_2 handlerContext = (t6.d_2) this.target;
                    handlerContext.c.removeCallbacks((DelayedTask) this.argument);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // caller receives the original throwable unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
