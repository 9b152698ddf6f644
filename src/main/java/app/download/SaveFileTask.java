/*
 * Deferred save step handed to DownloadContext.save, with a mode set by the constructor. Kind 0
 * decodes inline base64 into memory, and kind 1 reads a response body's byte stream. Both modes
 * pass a StreamToMediaStoreSaver's run along with the IO dispatcher. Fields are typed loosely
 * because each mode stores different things: source holds a MIME string or a ResponseBody, while
 * fileName and payload hold strings or ObjectRef holders.
 */
package app.download;

import okhttp3.ResponseBody;

import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import util.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.Dispatchers;

public final class SaveFileTask implements Function0 {
    // 0: save inline base64 data, 1: save a response body stream
    public final int kind;
    public final Object source;
    public final boolean isImage;
    public final Serializable fileName;
    public final Serializable payload;
    public final DownloadContext downloadContext;

    public SaveFileTask(String mimeType, boolean isImage, String fileName, String base64Data, DownloadContext downloadContext) {
        this.kind = 0;
        this.source = mimeType;
        this.isImage = isImage;
        this.fileName = fileName;
        this.payload = base64Data;
        this.downloadContext = downloadContext;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                String mimeType = (String) this.source;
                String name = (String) this.fileName;
                String base64Data = (String) this.payload;
                try {
                    String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    boolean image = this.isImage;
                    // When the type maps to no extension, images fall back to png and anything
                    // else to bin.
                    if (extensionFromMimeType == null) {
                        extensionFromMimeType = image ? "png" : "bin";
                    }
                    String saveName = name;
                    // A null or blank name is replaced by a timestamped one, such as
                    // image_<millis>.png or download_<millis>.bin.
                    if (name == null || StringsKt.isBlank(name)) {
                        String prefix = image ? "image_" : "download_";
                        saveName = prefix + System.currentTimeMillis() + "." + extensionFromMimeType;
                    }
                    // Malformed base64 makes Base64.decode throw IllegalArgumentException, which
                    // the catch below turns into a save-failed message.
                    byte[] decoded = Base64.decode(base64Data, Base64.DEFAULT);
                    Intrinsics.checkNotNull(decoded);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decoded);
                    s6.v_2.l(s6.v_2.a(Dispatchers.getIO()), null, new StreamToMediaStoreSaver(this.downloadContext, image, saveName, byteArrayInputStream, mimeType)::run, 3);
                    return unit;
                } catch (Exception e) {
                    e.printStackTrace();
                    DeviceUtils.showMessage("保存失败");
                    return unit;
                }
            }
            default: {
                // Kind 1 reads the name and type from their ObjectRef holders at invoke time, so
                // values set after construction are the ones used.
                InputStream byteStream = ((ResponseBody) this.source).byteStream();
                String name = (String) ((ObjectRef) this.fileName).element;
                String mimeType = (String) ((ObjectRef) this.payload).element;
                w6.c_2 scope = s6.v_2.a(Dispatchers.getIO());
                s6.v_2.l(scope, null, new StreamToMediaStoreSaver(this.downloadContext, this.isImage, name, byteStream, mimeType)::run, 3);
                return unit;
            }
        }
    }

    /**
     * The holders are stored as given and only read when invoke runs.
     */
    public SaveFileTask(DownloadContext downloadContext, ResponseBody body, ObjectRef fileNameRef, ObjectRef mimeTypeRef, boolean isImage) {
        this.kind = 1;
        this.downloadContext = downloadContext;
        this.source = body;
        this.fileName = fileNameRef;
        this.payload = mimeTypeRef;
        this.isImage = isImage;
    }
}
