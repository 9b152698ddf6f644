/*
 * Asks the update dialog's WebView to measure its content. It evaluates a script that reads the
 * __measure__ wrapper UpdateDialogFragment puts around the release notes, and hands the result to
 * a new HeightCallback. Nothing runs once the fragment is no longer added.
 */
package app.update2;

import android.webkit.WebView;

public final class MeasureRunnable implements Runnable {

    public final int variant;
    public final UpdateDialogFragment fragment;
    public final WebView webView;

    public MeasureRunnable(UpdateDialogFragment updateDialogFragment, WebView webView, int variant) {
        this.variant = variant;
        this.fragment = updateDialogFragment;
        this.webView = webView;
    }

    @Override
    public final void run() {
        final int variant = this.variant;
        UpdateDialogFragment updateDialogFragment = this.fragment;
        WebView webView = this.webView;
        // Case 0 and every other variant run the same script with the same kind of callback.
        switch (variant) {
            case 0:
                if (updateDialogFragment.isAdded()) {
                    // The script returns 0 when the element is missing. Otherwise it returns the
                    // ceiling of the largest of the bounding-box height, offsetHeight and
                    // scrollHeight, so overflowing content is still counted.
                    String str = "(function(){var m=document.getElementById('__measure__');if(!m){return 0;}var r=m.getBoundingClientRect();return Math.ceil(Math.max(r.height,m.offsetHeight,m.scrollHeight));})();";
                    HeightCallback heightCallback = new HeightCallback(updateDialogFragment, webView);
                    webView.evaluateJavascript(str, heightCallback);
                    break;
                } else {
                    return;
                }
            default:
                if (updateDialogFragment.isAdded()) {
                    webView.evaluateJavascript("(function(){var m=document.getElementById('__measure__');if(!m){return 0;}var r=m.getBoundingClientRect();return Math.ceil(Math.max(r.height,m.offsetHeight,m.scrollHeight));})();", new HeightCallback(updateDialogFragment, webView));
                    break;
                } else {
                    return;
                }
        }
    }
}
