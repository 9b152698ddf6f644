package app.download;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CancelUploadCallback implements Function1 {
    public final e7.j job;

    public CancelUploadCallback(e7.j job) {
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        e7.j job = this.job;
        job.cancel();
        S3UploaderKt.activeCalls.remove(job);
        return Unit.INSTANCE;
    }
}
