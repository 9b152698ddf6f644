// Stand-in for androidx.fragment.app.FragmentManager.
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;

/**
 * Holds the fragments added to one FragmentActivity, moves them with its state, and keeps the
 * transactions added to the back stack; a back press pops the latest one.
 */
public final class FragmentManager {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;

    final FragmentActivity host;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<BackStackRecord> backStack = new ArrayList<>();
    int state = INITIALIZING;
    boolean stateSaved;

    final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public boolean isEnabled() {
            return !backStack.isEmpty();
        }

        @Override
        public void handleOnBackPressed() {
            popBackStack();
        }
    };

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /** findFragmentByTag under the name the code calls. */
    public Fragment A(String tag) {
        return findFragmentByTag(tag);
    }

    /** isStateSaved: true once the host has stopped, until it starts again. */
    public boolean K() {
        return stateSaved;
    }

    /** Reverses the latest transaction added to the back stack, if any. */
    public void popBackStack() {
        if (!backStack.isEmpty()) {
            backStack.remove(backStack.size() - 1).reverse();
        }
    }

    void add(Fragment fragment, int containerId, String tag) {
        if (added.contains(fragment)) {
            return;
        }
        fragment.manager = this;
        fragment.containerId = containerId;
        fragment.tag = tag;
        added.add(fragment);
        fragment.moveTo(state);
    }

    void remove(Fragment fragment) {
        if (added.remove(fragment)) {
            fragment.moveTo(INITIALIZING);
            fragment.manager = null;
        }
    }

    void moveTo(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.moveTo(newState);
        }
    }

    void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
