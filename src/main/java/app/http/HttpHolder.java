package app.http;

import java.util.concurrent.TimeUnit;

import config.AppConfig;

import app.network.ApiClient;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.net.interceptor.RequestInterceptor;
import app.network.AppApi;

import okhttp3.OkHttpClient;

/**
 * Holds the app's OkHttp client (timeouts from AppConfig.timeoutMillis) and its Retrofit AppApi.
 * Each request gets the User-Agent, the cid and token headers and the API path prefix; its answer
 * is watched for the 2001 notice; a failure is tried again, and a refused loopback shield port is
 * looked up anew (RequestInterceptor kinds 6, 3, 1, 2, 4 and 5, in that order).
 */
public final class HttpHolder {
    public static final Lazy<OkHttpClient> client = LazyKt.lazy(() -> new OkHttpClient.Builder()
            .connectTimeout(AppConfig.timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(AppConfig.timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(AppConfig.timeoutMillis, TimeUnit.MILLISECONDS)
            .addInterceptor(new RequestInterceptor(6))
            .addInterceptor(new RequestInterceptor(3))
            .addInterceptor(new RequestInterceptor(1))
            .addInterceptor(new RequestInterceptor(2))
            .addInterceptor(new RequestInterceptor(4))
            .addInterceptor(new RequestInterceptor(5))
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
