// Stand-in for androidx.activity.OnBackPressedCallback.
package androidx.activity;

/** A back-press handler; OnBackPressedDispatcher runs the latest enabled one. */
public abstract class OnBackPressedCallback {
    private boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract void handleOnBackPressed();
}
