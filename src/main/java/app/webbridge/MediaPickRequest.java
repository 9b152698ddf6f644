package app.webbridge;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.v0q.xm.bridge.ui.BridgeMediaPickActivity;

import java.util.ArrayList;

import app.download.BridgeResponder;
import kotlin.collections.CollectionsKt;
import model.MediaItem;

/**
 * The picker's result listener for a BridgeMediaPickActivity (kind 0: camera fragment, 1: gallery;
 * flag: a video pick): picked items go to resolvePaths, a cancel answers "cancel"; either way the
 * activity finishes.
 */
public final class MediaPickRequest implements OnResultCallbackListener<MediaItem> {

    public final int kind;
    public final BridgeMediaPickActivity activity;
    public final boolean flag;

    public MediaPickRequest(BridgeMediaPickActivity activity, boolean flag, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onResult(ArrayList<MediaItem> result) {
        BridgeMediaPickActivity.resolvePaths(activity, result, flag);
    }

    @Override
    public void onCancel() {
        BridgeResponder.sendResult("cancel", CollectionsKt.emptyList(), false);
        activity.finish();
    }
}
