// Stand-in for androidx.activity.OnBackPressedCallback.
package androidx.activity;

/** A back-press handler; OnBackPressedDispatcher runs the latest enabled one. */
public abstract class OnBackPressedCallback {
    private boolean enabled;
    OnBackPressedDispatcher dispatcher;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Takes the callback out of its dispatcher. */
    public final void remove() {
        if (dispatcher != null) {
            dispatcher.callbacks.remove(this);
        }
    }

    public abstract void handleOnBackPressed();
}
