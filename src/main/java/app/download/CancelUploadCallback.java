/*
 * Cancellation handler for an OkHttp call: whatever throwable it is invoked with, it cancels the
 * call, removes it from S3UploaderKt.activeCalls and returns Unit.
 */
package app.download;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CancelUploadCallback implements Function1 {
    public final Call job;

    public CancelUploadCallback(Call job) {
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        Call job = this.job;
        job.cancel();
        S3UploaderKt.activeCalls.remove(job);
        return Unit.INSTANCE;
    }
}
