package app.webbridge;

import com.v0q.xm.bridge.ui.BridgeMediaPickActivity;

/**
 * Plain holder of an activity, a flag and a kind, with no behaviour.
 */
public final class MediaPickRequest {

    public final int kind;
    public final BridgeMediaPickActivity activity;
    public final boolean flag;

    public MediaPickRequest(BridgeMediaPickActivity activity, boolean flag, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
    }
}
