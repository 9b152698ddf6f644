package app.device;

import android.widget.Toast;

/** The toasts' default style: how long a toast stays. */
public class DefaultProvider {
    public int duration() {
        return Toast.LENGTH_SHORT;
    }
}
