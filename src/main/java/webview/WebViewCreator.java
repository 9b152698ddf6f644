/*
 * Runnable that replaces the main WebView after its render process died. run creates a new WebView
 * on the activity, loads the restore URL through FileChooserState.loadUrl and points the
 * MainActivity binding at the new view. It then inserts the view into the container at the dead
 * view's old index with its old layout params.
 */
package webview;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.webview.FileChooserState;

import com.x9m.xm.MainActivity;

public final class WebViewCreator implements Runnable {
    /**
     * run casts this to MainActivity, so any other activity type throws there.
     */
    public final Activity activity;
    public final ViewGroup container;
    public final int index;
    public final String url;


    public final ViewGroup.LayoutParams layoutParams;

    public WebViewCreator(
            Activity activity,
            ViewGroup container,
            int index,
            ViewGroup.LayoutParams layoutParams,
            String url
    ) {


        this.activity = activity;
        this.container = container;


        this.index = index;
        this.layoutParams = layoutParams;
        this.url = url;



    }

    @Override
    public final void run() {
        // Scheduled through runOnUiThread, so the view is created and attached on the UI thread.
        WebView newWebView = new WebView(this.activity);


        FileChooserState.loadUrl(newWebView, this.url);
        ((MainActivity) this.activity).getBinding().webView = newWebView;

        this.container.addView(newWebView, index, layoutParams);




    }
}
