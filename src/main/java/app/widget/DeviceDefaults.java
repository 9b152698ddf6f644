package app.widget;

import android.widget.Toast;

import app.device.DefaultProvider;

/** The app's own toast style: a toast stays for the long duration. */
public final class DeviceDefaults extends DefaultProvider {
    @Override
    public int duration() {
        return Toast.LENGTH_LONG;
    }
}
