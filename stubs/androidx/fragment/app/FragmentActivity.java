// Stand-in for androidx.fragment.app.FragmentActivity, with androidx.activity.ComponentActivity's lifecycle and back dispatch.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.o_2;

/**
 * A platform Activity that is a LifecycleOwner: its lifecycle and its fragments move with the
 * activity's callbacks, so its lifecycleScope is cancelled on destroy. A back press goes through
 * getOnBackPressedDispatcher(): the latest enabled callback, then the fragment back stack, then
 * the platform's own back handling.
 */
public class FragmentActivity extends Activity implements LifecycleOwner {
    private final o_2 lifecycle = new o_2(this);
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());
    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentActivity() {
        // Added first, so callbacks that the activity adds later run before the back stack pops.
        backDispatcher.a(fragments.backCallback, this);
    }

    @Override
    public o_2 getLifecycle() {
        return lifecycle;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    public final FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        fragments.moveTo(FragmentManager.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.stateSaved = false;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        fragments.moveTo(FragmentManager.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        fragments.moveTo(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.moveTo(FragmentManager.STARTED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.stateSaved = true;
        fragments.moveTo(FragmentManager.CREATED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.moveTo(FragmentManager.INITIALIZING);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragments.dispatchActivityResult(requestCode, resultCode, data);
    }
}
