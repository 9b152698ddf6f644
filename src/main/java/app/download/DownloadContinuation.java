/*
 * Suspension state for S3UploaderKt.fetchCredentials: the retry count, stage and Mutex persist
 * across suspensions. Resuming stores the result, sets the label's top bit and re-enters
 * fetchCredentials with this object.
 */
package app.download;

import c6.c_2;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class DownloadContinuation extends c_2 {
    public int retry;
    public int stage;
    public Mutex pending;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return S3UploaderKt.fetchCredentials(0, this);
    }

    public DownloadContinuation(Continuation completion) {
        super(completion);
    }
}
