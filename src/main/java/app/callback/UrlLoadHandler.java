/*
 * Handles a string argument in one of two modes fixed at construction. Mode 0 treats the string as
 * a route in the locally served H5 app. It builds a full page URL from the local server root, the
 * stored H5 version, the token and the API host, then hands it to ActivityTask mode 8 on the UI
 * thread. Any other mode shows the string as the message of a dialog with an OK button. Both modes
 * return Unit.
 */
package app.callback;

import android.app.Activity;

import com.x9m.xm.MainActivity;

import config.AppConfig;
import app.dispatch.ActivityTask;
import app.localserver.H5VersionStore;
import app.localserver.LocalServerManager;
import app.storage.AppStorage;
import app.text.StringFormat;

import e7.p;

import h.d_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.Lazy;

public final class UrlLoadHandler implements Function1 {
    public final int mode;
    public final MainActivity activity;

    public UrlLoadHandler(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                String url = (String) obj;
                int flag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(url, "url");
                String rootUrl = StringsKt.replace(LocalServerManager.rootPath, "127.0.0.1", "localhost", false);
                String baseUrl = StringsKt.removeSuffix(StringsKt.removeSuffix(rootUrl, "/index.html"), "/");
                Lazy versionStore = H5VersionStore.lazyValue;
                String h5Version = AppStorage.prefs().getString("key_h5_version", null);
                // A missing stored version becomes empty, giving h5Version= with no value instead
                // of the text null.
                if (h5Version == null) {
                    h5Version = "";
                }
                String pageUrl = baseUrl + "/index.html?h5Version=" + h5Version;
                // A blank in-memory host is refilled from the cached pref and written back to
                // AppConfig.apiHost, so later calls find it set when the cache held a value; if
                // the cache is empty too, the host stays empty.
                if (StringsKt.isBlank(AppConfig.apiHost)) {
                    Lazy storagePrefs = AppStorage.lazyPrefs;
                    String cachedHost = AppStorage.prefs().getString("cache_api_host", "");
                    if (cachedHost == null) {
                        cachedHost = "";
                    }
                    AppConfig.apiHost = cachedHost;
                }
                String apiHost = AppConfig.apiHost;
                Lazy storagePrefs = AppStorage.lazyPrefs;
                String token = AppStorage.prefs().getString("local_token", "");
                if (token == null) {
                    token = "";
                }
                // pageUrl always contains the ? added above, so the separator here is always &.
                String separator = StringsKt.contains(pageUrl, "?", false) ? "&" : "?";
                // The token parameter is added only when a token is stored; an empty token adds
                // nothing.
                String tokenParam = token.length() > 0 ? "&token=".concat(token) : "";
                StringBuilder sb = new StringBuilder();
                sb.append(pageUrl);
                sb.append(separator);
                sb.append("sourceType=app");
                sb.append(tokenParam);
                sb.append("&host=");
                // The route goes after the #, with one leading slash dropped so it is not doubled;
                // e.g. routes /home and home both end the URL in #/home.
                final String fullUrl = StringFormat.appendParams(sb, apiHost, "&cid=89") + "#/" + StringsKt.removePrefix(url, "/");
                // Handing off through runOnUiThread makes ActivityTask mode 8 run on the UI
                // thread, whatever thread called this handler.
                activity.runOnUiThread(new ActivityTask(activity, 8, fullUrl));
                break;
            default:
                MainActivity mainActivity = this.activity;
                String message = (String) obj;
                // The dialog texts are "Notice" and the passed message, with j false and an "OK"
                // label paired with a new ConfirmClickListener.
                p dialogWrapper = new p(mainActivity);
                d_2 dialogBuilder = (d_2) dialogWrapper.b;
                dialogBuilder.d = "提示";
                dialogBuilder.f = message;
                dialogBuilder.j = false;
                ConfirmClickListener confirmClickListener = new ConfirmClickListener();
                dialogBuilder.g = "确定";
                dialogBuilder.h = confirmClickListener;
                dialogWrapper.a().show();
                break;
        }
        return Unit.INSTANCE;
    }
}
