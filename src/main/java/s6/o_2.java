package s6;

import kotlin.jvm.functions.Function1;

import util.DeviceUtils;

/** The app's merged message callbacks, chosen by mode. 1: shows the message as a toast. */
public final class o_2 implements Function1<String, Object> {
    public final int mode;

    public o_2(int mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke(String message) {
        switch (mode) {
            case 1:
            default:
                DeviceUtils.showToast(message);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
