package app.dispatch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.x9m.xm.MainActivity;

import app.callback.StartupTask;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * The app's merged activity runnables, chosen by mode. 8: the main WebView loads arg (a page URL);
 * 9: the faded start-page banner (arg) leaves, and the start finishes once the page is there.
 */
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final int mode;
    public final Object arg;

    public ActivityTask(Activity activity, int mode, Object arg) {
        this.activity = activity;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (mode) {
            case 8:
                ((MainActivity) activity).getBinding().webView.loadUrl((String) arg);
                break;
            case 9: {
                View banner = (View) arg;
                if (banner.getParent() instanceof ViewGroup) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
                MainActivity main = (MainActivity) activity;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(main), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(main, null, 0));
                break;
            }
            default:
                break;
        }
    }
}
