package app.download;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.function.Supplier;

import kotlin.LazyKt;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;

/**
 * What a WebView's downloads work with: its activity and context, the WebView (on which it registers
 * JsBridge as the page's AndroidBlobBridge), a plain OkHttp client of its own (a download carries the
 * page's User-Agent, cookie and referer, not the app's API headers), and save, which runs a save
 * task once storage may be written (before Q it asks for WRITE_EXTERNAL_STORAGE first).
 */
public final class DownloadContext {
    public final Activity activity;
    public final Context context;
    public final WebView webView;
    public final Supplier<Object> clientProvider = LazyKt.lazy(OkHttpClient::new)::getValue;

    public DownloadContext(Activity activity, WebView webView) {
        this.activity = activity;
        this.context = activity;
        this.webView = webView;
        webView.addJavascriptInterface(new JsBridge(this), "AndroidBlobBridge");
    }

    public void save(Function0 task) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE").callback(new StoragePermissionCallback(task)).request();
        } else {
            task.invoke();
        }
    }
}
