// Stand-in for androidx.fragment.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * A part of a FragmentActivity with its own callbacks, run by the FragmentManager as the fragment
 * is added, the activity moves, and the fragment is removed.
 */
public class Fragment {
    FragmentManager manager;
    int containerId;
    String tag;
    int state = FragmentManager.INITIALIZING;
    private Bundle arguments;

    public final boolean isAdded() {
        return manager != null;
    }

    public final Context getContext() {
        return manager == null ? null : manager.host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final FragmentActivity requireActivity() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return manager.host;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityForResult(intent, requestCode);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Runs the callbacks between the fragment's state and the wanted one. */
    final void moveTo(int wanted) {
        while (state < wanted) {
            if (state == FragmentManager.INITIALIZING) {
                onCreate(arguments);
                createView();
            } else if (state == FragmentManager.CREATED) {
                onStart();
            }
            state++;
        }
        while (state > wanted) {
            if (state == FragmentManager.STARTED) {
                onStop();
            } else if (state == FragmentManager.CREATED) {
                onDestroyView();
            }
            state--;
        }
    }

    /** Builds what the fragment shows; a DialogFragment builds its dialog here. */
    void createView() {
    }
}
