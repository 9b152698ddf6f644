package retrofit2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** The build's outline of an API 33 call under this name: f registers a receiver for broadcasts from outside the app. */
public final class b_2 {
    private b_2() {
    }

    public static void f(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
