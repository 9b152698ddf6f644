package app.http;

import java.util.concurrent.TimeUnit;

import config.AppConfig;

import h4.ApiClient;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.network.AppApi;

import okhttp3.OkHttpClient;

/** Holds the app's OkHttp client (timeouts from AppConfig.timeoutMillis) and its Retrofit AppApi. */
public final class HttpHolder {
    public static final Lazy<OkHttpClient> client = LazyKt.lazy(() -> new OkHttpClient.Builder()
            .connectTimeout(AppConfig.timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(AppConfig.timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(AppConfig.timeoutMillis, TimeUnit.MILLISECONDS)
            .build());

    private HttpHolder() {
    }

    public static AppApi get() {
        return ApiClient.INSTANCE.getRetrofit().create(AppApi.class);
    }

    public static AppApi getApi() {
        return get();
    }
}
