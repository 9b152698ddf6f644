/*
 * Reads one pick option from the BridgeMediaPickActivity's launch intent each time it is invoked,
 * with selector choosing which one. Selector 0 reads the mode string, 1 the item count, 2 the
 * from_camera flag, and any other value the include_camera flag. Results are returned boxed as
 * Object to satisfy Function0.
 */
package app.webbridge;

import com.v0q.xm.bridge.ui.BridgeMediaPickActivity;

import kotlin.jvm.functions.Function0;

public final class MediaPickExtraReader implements Function0 {

    public final int selector;
    public final BridgeMediaPickActivity activity;

    public MediaPickExtraReader(BridgeMediaPickActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (this.selector) {
            case 0:
                int defaultIndex = BridgeMediaPickActivity.DEFAULT_INDEX;
                String stringExtra = this.activity.getIntent().getStringExtra("mode");
                // A missing "mode" extra defaults to "image".
                return stringExtra == null ? "image" : stringExtra;
            case 1:
                int defaultIndex2 = BridgeMediaPickActivity.DEFAULT_INDEX;
                int intExtra = this.activity.getIntent().getIntExtra("count", 1);
                // The count defaults to 1 when absent and is raised to 1 when it is zero or
                // negative. For example, a count of -3 returns 1, while 5 returns 5.
                if (intExtra < 1) {
                    return 1;
                }
                return intExtra;
            case 2:
                int defaultIndex3 = BridgeMediaPickActivity.DEFAULT_INDEX;
                // Both boolean extras default to false when absent.
                return Boolean.valueOf(this.activity.getIntent().getBooleanExtra("from_camera", false));
            default:
                int defaultIndex4 = BridgeMediaPickActivity.DEFAULT_INDEX;
                return Boolean.valueOf(this.activity.getIntent().getBooleanExtra("include_camera", false));
        }
    }
}
