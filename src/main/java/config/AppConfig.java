package config;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import app.callback.MainActivityAction;
import app.callback.UrlLoadHandler;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;

import provider.BridgeOpInfoProvider;

import support.TokenProvider;
import app.callback.ToastMessageCallback;

/**
 * Process-wide settings and hand-offs. BaseApplication fills the network settings (devMode,
 * clientId sent as the cid header, timeoutMillis, the host, token and log providers);
 * MainActivity publishes its actions; apiHost is the app API's host, read from the stored
 * cache_api_host when blank. An instance is the start-up task's hook: onAppInit runs the published
 * splashAction once the app-init answer is stored.
 */
public final class AppConfig {
    public static boolean devMode;
    public static String clientId = "";
    public static int timeoutMillis = 30000;
    public static Function0<Object> hostProvider;
    public static TokenProvider tokenProvider;
    public static Function0<Object> logProvider;

    public static String apiHost = "";
    public static String imageHostUrl = "";
    /** This build's version code, as the manifest gives it. */
    public static int versionCode = 1;

    public static MainActivityAction mainActivityAction;
    public static UrlLoadHandler urlLoadHandler;
    public static MainActivityAction exitAppAction;
    public static MainActivityAction splashAction;
    public static ToastMessageCallback messageCallback;
    public static Function1<String, Object> statusCallback;
    public static Function1<String, Object> errorCallback;
    public static Runnable tokenAction;
    public static BridgeOpInfoProvider opInfoProvider;
    public static BridgeOpInfoProvider opRegisterHandler;

    public void onAppInit() {
        MainActivityAction action = splashAction;
        if (action != null) {
            action.invoke();
        }
    }

    public static MediaType parseMediaType(String value) {
        return MediaType.get(value);
    }

    public static CoroutineContext combineContexts(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    public static ColorStateList applyAttr(Context context, TypedArray attributes, int index) {
        return attributes.getColorStateList(index);
    }
}
