package app.device;

import android.app.Application;

/** Keeps the application that DeviceUtils' toasts are shown with. */
public final class ContextBinder {
    public Application application;
}
