/*
 * Suspension state for S3UploaderKt.uploadFile, keeping the callback, path, extension and size
 * across suspensions. Resuming stores the result, sets the label's top bit and re-enters
 * uploadFile with nulls plus this object.
 */
package app.download;

import c6.c_2;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class UploadContinuation extends c_2 {
    public Function1 callback;
    public String path;
    public String ext;
    public long size;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return S3UploaderKt.uploadFile(null, null, null, null, null, this);
    }

    public UploadContinuation(Continuation continuation) {
        super(continuation);
    }
}
