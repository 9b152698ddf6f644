/*
 * Bundles the activity_main views that MainActivity works with; each is passed in once through the
 * constructor and stored as is.
 */
package app.databinding;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.c1k.xm.updater.widget.FlowingProgressBar;

/** The views of layout activity_main that MainActivity uses. */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final FlowingProgressBar progressBar;
    public final AppCompatImageView splashView;
    public final ConstraintLayout progressContainer;
    public final TextView progressText;
    /**
     * Unlike the other fields, webView is not final and can be replaced after construction; the
     * back callback and the start-up task read it through this field each time, so they see
     * whichever view it holds then.
     */
    public WebView webView;

    public ActivityMainBinding(ConstraintLayout root, FlowingProgressBar progressBar, AppCompatImageView splashView,
                               ConstraintLayout progressContainer, TextView progressText, WebView webView) {
        this.root = root;
        this.progressBar = progressBar;
        this.splashView = splashView;
        this.progressContainer = progressContainer;
        this.progressText = progressText;
        this.webView = webView;
    }
}
