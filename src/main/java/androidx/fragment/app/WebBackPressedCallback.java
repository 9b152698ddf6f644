/*
 * Handles the system back press for the two WebView screens: mode picks which owner type the
 * callback casts to, and that owner's WebView steps back through its history until none is left,
 * at which point the screen finishes.
 */
package androidx.fragment.app;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.v0q.xm.bridge.ui.SecondaryWebViewActivity;
import com.x9m.xm.MainActivity;

/**
 * The app's merged back-press callbacks, chosen by mode. 4 (MainActivity): the page goes back while
 * it can, else the screen closes; 3 (SecondaryWebViewActivity): the same for the secondary page.
 */
public final class WebBackPressedCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int mode;

    public WebBackPressedCallback(Object owner, int mode) {
        // Passing true makes the callback enabled from the start, so once it is added it takes
        // back presses instead of the default handling.
        super(true);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        switch (mode) {
            case 4: {
                MainActivity activity = (MainActivity) owner;
                WebView webView = activity.getBinding().webView;
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
                break;
            }
            case 3: {
                SecondaryWebViewActivity activity = (SecondaryWebViewActivity) owner;
                // A null webView field is treated like a page with no history, so the screen
                // finishes.
                if (activity.webView != null && activity.webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
