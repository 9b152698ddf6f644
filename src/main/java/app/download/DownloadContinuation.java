package app.download;

import c6.c_2;
import z6.a_2;

public final class DownloadContinuation extends c_2 {
    public int retry;
    public int stage;
    public a_2 pending;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return S3UploaderKt.fetchCredentials(0, this);
    }

    public DownloadContinuation(a6.d_2 completion) {
        super(completion);
    }
}
