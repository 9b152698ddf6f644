/*
 * Suspend block that forwards a response body, its name and type holders and an image flag to
 * DownloadContext.save as a kind-1 SaveFileTask. Each invoke builds a fresh instance through
 * create and runs it at once with Unit. It returns Unit without suspending.
 */
package app.download;

import okhttp3.ResponseBody;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.Continuation;

public final class SaveLambda extends c6.i implements Function2 {
    public final DownloadContext callback;
    public final ResponseBody body;
    public final ObjectRef fileName;
    public final ObjectRef mimeType;
    public final boolean isImage;

    public SaveLambda(DownloadContext downloadContext, ResponseBody responseBody, ObjectRef fileName, ObjectRef mimeType, boolean isImage, Continuation continuation) {
        super(continuation);
        this.callback = downloadContext;
        this.body = responseBody;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.isImage = isImage;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveLambda saveLambda = (SaveLambda) create(scope, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        saveLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance gets the same body and the same ObjectRef holders, bound to the given
        // continuation.
        return new SaveLambda(this.callback, this.body, this.fileName, this.mimeType, this.isImage, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        n1.a_2.z(obj);
        // Only the holders are passed, so SaveFileTask sees whatever name and type they contain
        // when it runs.
        this.callback.save(new SaveFileTask(this.callback, this.body, this.fileName, this.mimeType, this.isImage));
        return Unit.INSTANCE;
    }
}
