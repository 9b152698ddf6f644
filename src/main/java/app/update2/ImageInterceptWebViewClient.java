package app.update2;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The update dialog's content client: once the page (or a still image in it) has loaded, the
 * content is measured and the WebView sized to it; a link opens outside the dialog.
 */
public final class ImageInterceptWebViewClient extends WebViewClient {
    public static int ZERO;

    public final UpdateDialogFragment fragment;

    public ImageInterceptWebViewClient(UpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.post(new MeasureRunnable(fragment, view, 0));
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (UpdateDialogFragment.isStillImageUrl(url)) {
            view.post(new MeasureRunnable(fragment, view, 1));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        UpdateDialogFragment.openLink(fragment, request.getUrl().toString());
        return true;
    }
}
