// Stand-in for PictureSelector's SelectorProviders, under the name the code uses.
package picker;

import java.util.ArrayList;
import java.util.LinkedList;

import model.MediaItem;

/** The queue of picks; the picker serves the latest and drops it when it answers. */
public final class PickerConfigStore {
    private static final PickerConfigStore INSTANCE = new PickerConfigStore();

    public final LinkedList<PickerConfig> configs = new LinkedList<>();

    public static PickerConfigStore getInstance() {
        return INSTANCE;
    }

    public PickerConfig current() {
        return configs.isEmpty() ? new PickerConfig() : configs.getLast();
    }

    /** Answers the pick (null result: cancelled) and takes its config off the queue. */
    public void finish(PickerConfig config, ArrayList<MediaItem> result) {
        configs.remove(config);
        config.deliver(result);
    }
}
