package app.download;

import c6.c_2;
import i6.l_2;

public final class UploadContinuation extends c_2 {
    public l_2 callback;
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

    public UploadContinuation(a6.d_2 continuation) {
        super(continuation);
    }
}
