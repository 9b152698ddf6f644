package app.callback;

import kotlin.jvm.functions.Function1;

import util.DeviceUtils;

/** The app's merged message callbacks, chosen by mode. 1: shows the message as a toast. */
public final class ToastMessageCallback implements Function1<String, Object> {
    public final int mode;

    public ToastMessageCallback(int mode) {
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
