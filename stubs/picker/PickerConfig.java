// Stand-in for PictureSelector's PictureSelectionConfig, under the name the code uses.
package picker;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.shnmsj.jsm9ma.R;

import java.util.ArrayList;

import model.MediaItem;

/** How one pick runs; the caller fills it and queues it in PickerConfigStore before it starts the picker. */
public final class PickerConfig {
    /** 1 images, 2 videos, 3 audio. */
    public int chooseMode = 1;
    /** 1 single, 2 multiple. */
    public int selectionMode = 2;
    public int maxSelectNum = 9;
    public int minVideoSelectNum;
    public int maxVideoDuration;
    public boolean originalEnabled;
    /** Where the camera writes its file; the app's external pictures directory when empty. */
    public String outputDir = "";
    /** Only these MIME types are listed, when a list is not empty. */
    public final ArrayList<String> imageMimeTypes = new ArrayList<>();
    public final ArrayList<String> videoMimeTypes = new ArrayList<>();
    public final ArrayList<String> audioMimeTypes = new ArrayList<>();
    public long maxFileSize;
    /** Files larger than this are not listed; 0 lists all. */
    public long filterMaxFileSize;
    public boolean onlyCamera;
    public boolean cameraAroundState;
    public boolean rotateCameraImage;
    public boolean useCameraForegroundService;
    public ImageEngine imageEngine;
    public boolean hasResultListener;
    public OnResultCallbackListener<MediaItem> resultListener;
    public final Style style = new Style();

    /** PictureSelectorStyle. */
    public static final class Style {
        /** The window animations the picker opens with: enter, and the caller's exit. */
        public int[] getAnimationStyle() {
            return new int[]{R.anim.ps_anim_enter, R.anim.ps_anim_fade_in};
        }
    }

    /** Hands the result to the listener when one was set. */
    void deliver(ArrayList<MediaItem> result) {
        if (hasResultListener && resultListener != null) {
            if (result == null) {
                resultListener.onCancel();
            } else {
                resultListener.onResult(result);
            }
        }
    }
}
