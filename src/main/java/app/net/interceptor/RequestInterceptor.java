/*
 * Holds several OkHttp interceptors in one class, with the constructor's kind choosing the
 * behaviour. Kind 0 carries out the network exchange itself through HttpCodec: it writes headers
 * and body, then reads headers and opens the response body. Kind 1 prefixes URL paths with an API
 * version segment, and kind 2 inspects JSON responses for code 2001. Kind 3 adds client headers,
 * kind 4 retries per @Retry, and kind 5 remaps and reprobes local dev ports. Any other kind sets
 * User-Agent. Every throwable, checked or not, leaves intercept unchanged through rethrow.
 */
package app.net.interceptor;

import okhttp3.internal.http.RealResponseBody;

import annotation.Retry;

import config.AppConfig;

import app.core.AppHolder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.LockSupport;

import kotlin.Result;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import coroutines.BlockingCoroutine;
import coroutines.CoroutineContexts;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.CoroutineDispatcher;

import logging.AppLogger;

import n0.g2_2;

import notice.MessageBlock;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http2.ConnectionShutdownException;

import okio.BufferedSink;
import okio.RealBufferedSource;
import okio.Source;

import org.json.JSONObject;

import kotlin.text.StringsKt;

import retrofit2.Invocation;

import kotlinx.coroutines.BuildersKt;

import shield.ProbeBlock;

import app.storage.AppStorage;

import support.TokenProvider;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.CollectionsKt;

public final class RequestInterceptor implements Interceptor {

    /**
     * Static, so the 2000 ms throttle window in kind 2 is shared by every instance; it is written
     * only there.
     */
    public static long lastErrorTimeMillis;

    /**
     * Values 0 to 5 have their own branches; any other value falls through to the User-Agent
     * branch.
     */
    public final int kind;

    public RequestInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        // Catching Throwable lets IOExceptions from the branches leave intercept, which declares
        // none, by way of rethrow.
        try {
            switch (kind) {
                case 0: {
                    // The cast requires OkHttp's own RealInterceptorChain; any other Chain
                    // implementation fails here with ClassCastException.
                    Exchange exchange = ((RealInterceptorChain) chain).getExchange$okhttp();
                    RealCall call = exchange.getCall$okhttp();
                    HttpCodec codec = HttpCodec.of(exchange);
                    RealConnection connection = exchange.getConnection$okhttp();
                    Request request = chain.request();
                    RequestBody requestBody = request.body();
                    // Taken before any bytes are written; it becomes sentRequestAtMillis on both
                    // the first and any follow-up response.
                    long sentRequestMillis = System.currentTimeMillis();
                    Response.Builder responseBuilder = null;
                    IOException sendRequestException = null;
                    try {
                        try {
                            // Each codec step records its failure with trackFailure before
                            // rethrowing, so the exchange's hasFailure flag is set when the catch
                            // below reads it.
                            codec.writeRequestHeaders(request);
                        } catch (IOException e) {
                            HttpCodec.trackFailure(exchange, e);
                            throw e;
                        }
                        if (HttpMethod.permitsRequestBody(request.method()) && requestBody != null) {
                            // With Expect: 100-continue, the headers are flushed and an interim
                            // response is read first; the body is sent only if that read returns
                            // null.
                            if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
                                try {
                                    codec.flushRequest();
                                } catch (IOException e) {
                                    HttpCodec.trackFailure(exchange, e);
                                    throw e;
                                }
                                responseBuilder = exchange.readResponseHeaders(true);
                            }
                            if (responseBuilder == null) {
                                // A duplex body is given an open sink and is not closed here, so
                                // it can keep writing while the response is read; finishRequest is
                                // skipped for it below.
                                if (requestBody.isDuplex()) {
                                    try {
                                        codec.flushRequest();
                                    } catch (IOException e) {
                                        HttpCodec.trackFailure(exchange, e);
                                        throw e;
                                    }
                                    requestBody.writeTo(g2_2.f(exchange.createRequestBody(request, true)));
                                } else {
                                    // A non-duplex body is written in full and its sink closed
                                    // before finishRequest.
                                    BufferedSink sink = g2_2.f(exchange.createRequestBody(request, false));
                                    requestBody.writeTo(sink);
                                    sink.close();
                                }
                            } else {
                                // The server answered before the body was sent, so the body is
                                // dropped and the request side marked done; an HTTP/1 connection
                                // is then barred from new exchanges because its stream is left
                                // mid-request.
                                call.messageDone$okhttp(exchange, true, false, null);
                                if (!connection.isMultiplexed$okhttp()) {
                                    codec.getConnection().noNewExchanges$okhttp();
                                }
                            }
                        } else {
                            // Reached when the method allows no body or no body was given; only
                            // the headers go out.
                            call.messageDone$okhttp(exchange, true, false, null);
                        }
                        if (requestBody == null || !requestBody.isDuplex()) {
                            try {
                                codec.finishRequest();
                            } catch (IOException e) {
                                HttpCodec.trackFailure(exchange, e);
                                throw e;
                            }
                        }
                    } catch (IOException e) {
                        // Shutdown errors and failures not marked on the exchange propagate at
                        // once; other send failures are kept so the server's response can still be
                        // read.
                        if (e instanceof ConnectionShutdownException) {
                            throw e;
                        }
                        if (!exchange.getHasFailure$okhttp()) {
                            throw e;
                        }
                        sendRequestException = e;
                    }
                    try {
                        if (responseBuilder == null) {
                            // Reads the status line and headers unless the 100-continue step
                            // already produced a builder.
                            responseBuilder = exchange.readResponseHeaders(false);
                        }
                        responseBuilder.request(request);
                        responseBuilder.handshake(connection.handshake());
                        responseBuilder.sentRequestAtMillis(sentRequestMillis);
                        responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
                        Response response = responseBuilder.build();
                        int code = response.code();
                        // Informational codes 100 and 102 to 199 trigger exactly one more header
                        // read, and that response replaces the first; e.g. 103 is followed by
                        // reading the real response. 101 is excluded and returned as is.
                        if (code == 100 || 102 <= code && code < 200) {
                            Response.Builder continueBuilder = exchange.readResponseHeaders(false);
                            continueBuilder.request(request);
                            continueBuilder.handshake(connection.handshake());
                            continueBuilder.sentRequestAtMillis(sentRequestMillis);
                            continueBuilder.receivedResponseAtMillis(System.currentTimeMillis());
                            response = continueBuilder.build();
                            code = response.code();
                        }
                        Response.Builder builder = response.newBuilder();
                        RealResponseBody body;
                        try {
                            String contentType = response.header("Content-Type");
                            // The length comes from the codec's reading of the response headers
                            // and is passed both to the exchange's body source and to the
                            // RealResponseBody.
                            long contentLength = codec.reportedContentLength(response);
                            Source rawSource = codec.openResponseBody(response);
                            // Reads of the body go through the exchange's ResponseBodySource
                            // rather than straight from the codec's source.
                            Exchange.ResponseBodySource source = exchange.new ResponseBodySource(rawSource, contentLength);
                            body = new RealResponseBody(contentType, contentLength, new RealBufferedSource(source));
                        } catch (IOException e) {
                            HttpCodec.trackFailure(exchange, e);
                            throw e;
                        }
                        builder.body(body);
                        Response result = builder.build();
                        // Connection: close on either the request or the response stops the
                        // connection from carrying further exchanges.
                        if ("close".equalsIgnoreCase(result.request().header("Connection"))
                                || "close".equalsIgnoreCase(result.header("Connection"))) {
                            codec.getConnection().noNewExchanges$okhttp();
                        }
                        // 204 and 205 may not carry content; e.g. a 204 whose body reports length
                        // 5 throws ProtocolException, while an unknown length of -1 passes.
                        if (code == 204 || code == 205) {
                            ResponseBody resultBody = result.body();
                            if ((resultBody != null ? resultBody.contentLength() : -1L) > 0L) {
                                throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: "
                                        + (resultBody != null ? Long.valueOf(resultBody.contentLength()) : null));
                            }
                        }
                        return result;
                    } catch (IOException e) {
                        // When sending had already failed, the send failure is the one thrown,
                        // after g2_2.b is called with it and the read failure.
                        if (sendRequestException != null) {
                            g2_2.b(sendRequestException, e);
                            throw sendRequestException;
                        }
                        throw e;
                    }
                }
                case 1: {
                    Request request = chain.request();
                    // Requests marked X-From-H5: true skip the path rewrite; only that header is
                    // removed.
                    if (Intrinsics.areEqual(request.header("X-From-H5"), "true")) {
                        Request.Builder builder = request.newBuilder();
                        builder.removeHeader("X-From-H5");
                        return chain.proceed(builder.build());
                    }
                    HttpUrl url = request.url();
                    // In dev mode paths are left unchanged.
                    if (AppConfig.devMode) {
                        return chain.proceed(request);
                    }
                    // Without an X-Api-Version header the prefix segment is api.
                    String xApi = request.header("X-Api-Version");
                    if (xApi == null) {
                        xApi = "api";
                    }
                    List<String> pathSegments = url.pathSegments();
                    // Example: no header and path /user/info give segments [user, info]; the first
                    // is not api, so the path becomes /api/user/info. A path already starting with
                    // /api proceeds untouched, with any X-Api-Version header kept.
                    if (Intrinsics.areEqual(pathSegments.isEmpty() ? null : pathSegments.get(0), xApi)) {
                        return chain.proceed(request);
                    } else {
                        ArrayList list = new ArrayList();
                        list.add(xApi);
                        list.addAll(url.pathSegments());
                        HttpUrl.Builder builder = url.newBuilder();
                        // For the root path the segment list is [""], so the joined path is /api/
                        // with a trailing slash.
                        String str = "/" + CollectionsKt.joinToString(list, "/", "", "", -1, "...", null);
                        if (!StringsKt.startsWith(str, "/", false)) {
                            throw new IllegalArgumentException("unexpected encodedPath: " + str);
                        }
                        builder.encodedPath(str);
                        HttpUrl parsed = builder.build();
                        Request.Builder requestBuilder = request.newBuilder();
                        // The version header is removed only on the rewrite branch.
                        requestBuilder.removeHeader("X-Api-Version");
                        requestBuilder.url(parsed);
                        return chain.proceed(requestBuilder.build());
                    }
                }
                case 2: {
                    // The request passes through untouched; only the response is inspected.
                    Response response = chain.proceed(chain.request());
                    Object value;
                    try {
                        // peekBody with Long.MAX_VALUE buffers the whole body without consuming
                        // it, so callers still read it in full; any failure here leaves s null and
                        // the response is returned as is.
                        value = response.peekBody(Long.MAX_VALUE).string();
                    } catch (Throwable failure) {
                        value = ResultKt.createFailure(failure);
                    }
                    String s = (String) (value instanceof Result.Failure ? null : value);
                    if (s != null && !StringsKt.isBlank(s)) {
                        ResponseBody responseBody = response.body();
                        MediaType mediaType = responseBody != null ? responseBody.contentType() : null;
                        // Absent content types become "", which matches none of the JSON markers.
                        String mediaTypeStr = (mediaType != null && (mediaTypeStr = mediaType.toString()) != null) ? mediaTypeStr.toLowerCase(Locale.ROOT) : null;
                        if (mediaTypeStr == null) {
                            mediaTypeStr = "";
                        }
                        // JSON is recognised by content type substring or, failing that, by the
                        // first non-whitespace character being { or [.
                        boolean isJson = StringsKt.contains(mediaTypeStr, "application/json", false) ||
                                StringsKt.contains(mediaTypeStr, "text/json", false) ||
                                StringsKt.contains(mediaTypeStr, "+json", false);
                        if (!isJson) {
                            // Skip leading whitespace before looking for a JSON opening bracket
                            int length = s.length();
                            CharSequence trimmed = "";
                            for (int i = 0; i < length; i++) {
                                if (!g2_2.x(s.charAt(i))) {
                                    trimmed = s.subSequence(i, s.length());
                                    break;
                                }
                            }
                            String trimmedStart = trimmed.toString();
                            isJson = StringsKt.startsWith(trimmedStart, "{", false) || StringsKt.startsWith(trimmedStart, "[", false);
                        }
                        if (isJson) {
                            try {
                                // Array text makes JSONObject throw, which the catch below
                                // swallows, so only object bodies can trigger the message.
                                JSONObject root = new JSONObject(s);
                                // optInt yields 0 when code is missing or not numeric. Example:
                                // code 2001 at now 10000 with lastErrorTimeMillis 7000 gives 3000
                                // > 2000, so MessageBlock launches; another at 11000 gives 1000
                                // and is skipped.
                                if (root.optInt("code") == 2001) {
                                    String msg = root.optString("msg");
                                    long now = System.currentTimeMillis();
                                    if (now - lastErrorTimeMillis > 2000) {
                                        lastErrorTimeMillis = now;
                                        CoroutineScope scope = AppHolder.scope;
                                        // Launched on AppHolder.scope with the main dispatcher;
                                        // the interceptor does not wait for it.
                                        BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new MessageBlock(msg, null, 0));
                                    }
                                }
                            } catch (Throwable t) {
                                // Parse failures are discarded; the response is returned either
                                // way.
                                ResultKt.createFailure(t);
                            }
                        }
                    }
                    return response;
                }
                case 3: {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    // header replaces any existing cid value.
                    requestBuilder.header("cid", AppConfig.clientId);
                    TokenProvider anon = AppConfig.tokenProvider;
                    // The token is read on every request; if it is null or blank, no token header
                    // is set and any token header already on the request stays.
                    String token = anon == null ? null : (String) anon.get();
                    if (token != null) {
                        if (StringsKt.isBlank(token)) token = null;
                        if (token != null) requestBuilder.header("token", token);
                    }
                    return chain.proceed(requestBuilder.build());
                }
                case 4: {
                    Class<Invocation> invocationClass = Invocation.class;
                    Request request = chain.request();
                    // The Invocation tag is present for requests built through Retrofit; without
                    // it, or without @Retry on the method, defaults of 3 retries and 1000 ms
                    // apply.
                    Invocation invocation = invocationClass.cast(request.tag(Invocation.class));
                    Method method;
                    Retry retry;
                    if (invocation != null && (method = invocation.method()) != null) {
                        retry = method.getAnnotation(Retry.class);
                    } else {
                        retry = null;
                    }
                    // A max of -1 means retry without limit.
                    int defaultMax = retry != null ? retry.max() : 3;
                    long defaultDelay = retry != null ? retry.delay() : 1000;
                    Response response = null;
                    IOException caught = null;
                    int retryCount = 0;
                    // Example: max 3 gives up to 4 attempts with a delay before each retry; each
                    // new attempt first closes the previous unsuccessful response. The delay
                    // blocks the calling thread.
                    while (true) {
                        if (response != null) {
                            response.close();
                        }
                        try {
                            response = chain.proceed(request);
                            if (response.isSuccessful()) {
                                return response;
                            }
                        } catch (IOException e) {
                            // Nulling the response makes a failed final attempt throw its
                            // exception, even if an earlier attempt had produced a response.
                            caught = e;
                            response = null;
                        }
                        if (defaultMax == -1 || retryCount < defaultMax) {
                            retryCount++;
                            if (defaultDelay > 0) {
                                try {
                                    Thread.sleep(defaultDelay);
                                } catch (InterruptedException e2) {
                                    // The interrupt flag is restored before the interruption is
                                    // turned into an IOException.
                                    Thread.currentThread().interrupt();
                                    throw new IOException("重试被中断", e2);
                                }
                            }
                        } else {
                            break;
                        }
                    }
                    // Once retries run out, the last non-successful response is returned, or the
                    // last exception thrown.
                    if (response == null) {
                        throw caught == null ? new IOException("请求失败") : caught;
                    }
                    return response;
                }
                case 5: {
                    Request request = chain.request();
                    // Shield-Bypass: true sends the request without the port remap or probe retry;
                    // only that header is removed.
                    if (Intrinsics.areEqual(request.header("Shield-Bypass"), "true")) {
                        Request.Builder builder = request.newBuilder();
                        builder.removeHeader("Shield-Bypass");
                        return chain.proceed(builder.build());
                    }
                    HttpUrl httpUrl = request.url();
                    String host = httpUrl.host();

                    // apiHost is filled from the cache_api_host preference when blank, and written
                    // back to AppConfig so later calls reuse it.
                    if (StringsKt.isBlank(AppConfig.apiHost)) {
                        AppConfig.apiHost = AppStorage.preferences().getString("cache_api_host", "");
                        if (AppConfig.apiHost == null) {
                            AppConfig.apiHost = "";
                        }
                    }
                    String cacheHost = AppConfig.apiHost;

                    if (AppConfig.devMode && (Intrinsics.areEqual(host, "127.0.0.1") || Intrinsics.areEqual(host, "localhost"))) {
                        if (cacheHost.length() > 0) {
                            HttpUrl cachePort = null;
                            try {
                                HttpUrl.Builder builder = new HttpUrl.Builder();
                                // With no base URL, only a value with an http or https scheme
                                // parses; anything else is ignored and the request stays
                                // unchanged.
                                builder.parse$okhttp(null, cacheHost);
                                cachePort = builder.build();
                            } catch (IllegalArgumentException e) {
                                // 解析失败
                            }
                            if (cachePort != null && httpUrl.port() != cachePort.port()) {
                                HttpUrl.Builder builder = httpUrl.newBuilder();
                                builder.port(cachePort.port());
                                HttpUrl newUrl = builder.build();
                                Request.Builder builder2 = request.newBuilder();
                                builder2.url(newUrl);
                                request = builder2.build();
                            }
                        }
                    }
                    try {
                        // Only ConnectException triggers the probe; other IOExceptions propagate
                        // directly.
                        return chain.proceed(request);
                    } catch (ConnectException e) {
                        String targetHost = request.url().host();
                        if (AppConfig.devMode && (Intrinsics.areEqual(targetHost, "127.0.0.1") || Intrinsics.areEqual(targetHost, "localhost"))) {
                            AppLogger.warn("ShieldRetryInterceptor: 检测到盾端口失效，准备拦截重连");

                            HttpUrl url = request.url();
                            String hostUrl = url.scheme() + "://" + url.host() + ":" + url.port();

                            // Run the probe block synchronously on this thread and wait for its result
                            ProbeBlock block = new ProbeBlock(hostUrl, null, 1);
                            CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                            Thread thread = Thread.currentThread();
                            EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
                            ContinuationInterceptor.Key interceptor = ContinuationInterceptor.Key;
                            // The default dispatcher is added only when the folded context holds
                            // no ContinuationInterceptor.
                            CoroutineContext newContext = CoroutineContexts.foldCopies(emptyContext, eventLoop, true);
                            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                            if (newContext != defaultDispatcher && newContext.get(interceptor) == null) {
                                newContext = newContext.plus(defaultDispatcher);
                            }
                            BlockingCoroutine coroutine = new BlockingCoroutine(newContext, thread, eventLoop);
                            coroutine.start(CoroutineStart.DEFAULT, coroutine, block);

                            // The event loop's use count brackets the wait and is always released
                            // in the finally block.
                            if (eventLoop != null) eventLoop.incrementUseCount(false);
                            try {
                                // Each pass cancels and throws on interrupt, runs one event, stops
                                // once the coroutine is no longer Incomplete, or else parks for
                                // the returned nanoseconds, or indefinitely without an event loop.
                                for (;;) {
                                    if (Thread.interrupted()) {
                                        InterruptedException ie = new InterruptedException();
                                        coroutine.cancelCoroutine(ie);
                                        throw ie;
                                    }
                                    long parkNanos = eventLoop != null ? eventLoop.processNextEvent() : Long.MAX_VALUE;
                                    Object state = coroutine.getState$kotlinx_coroutines_core();
                                    if (!(state instanceof Incomplete)) break;
                                    LockSupport.parkNanos(coroutine, parkNanos);
                                }
                            } finally {
                                if (eventLoop != null) eventLoop.decrementUseCount(false);
                            }
                            // An exceptional completion rethrows its cause; otherwise the final
                            // state is taken as the probe's Boolean.
                            Object result = JobSupportKt.unboxState(coroutine.getState$kotlinx_coroutines_core());

                            if (result instanceof CompletedExceptionally) {
                                throw ((CompletedExceptionally) result).cause;
                            }

                            boolean probeResult = (Boolean) result;

                            if (probeResult) {
                                // apiHost is reloaded from preferences only if it is blank at this
                                // point.
                                if (StringsKt.isBlank(AppConfig.apiHost)) {
                                    String stored = AppStorage.preferences().getString("cache_api_host", "");
                                    AppConfig.apiHost = stored != null ? stored : "";
                                }
                                String newCacheHost = AppConfig.apiHost;

                                if (newCacheHost.length() > 0 && !newCacheHost.equals(hostUrl)) {
                                    HttpUrl cachePort = null;
                                    try {
                                        HttpUrl.Builder builder = new HttpUrl.Builder();
                                        builder.parse$okhttp(null, newCacheHost);
                                        cachePort = builder.build();
                                    } catch (IllegalArgumentException ignore) {}

                                    if (cachePort != null) {
                                        HttpUrl.Builder builder = request.url().newBuilder();
                                        builder.port(cachePort.port());
                                        HttpUrl newUrl = builder.build();
                                        Request.Builder builder2 = request.newBuilder();
                                        builder2.url(newUrl);
                                        Request newRequest = builder2.build();

                                        AppLogger.logger.log(null, "ShieldRetryInterceptor: 重新映射成功，使用新端口重试请求 -> " + newUrl, new Object[0]);
                                        // One retry only; if it fails too, its exception
                                        // propagates with no further probe.
                                        return chain.proceed(newRequest);
                                    }
                                }
                            }
                        }
                        // Every other path rethrows the original ConnectException.
                        throw e;
                    }
                }
                default: {
                    Request request2 = chain.request();
                    // Example: http.agent abc gives User-Agent abc video-999; an absent or empty
                    // property gives video-999 alone.
                    String ua = System.getProperty("http.agent");
                    if (ua == null) ua = "";
                    String finalUa = ua.length() == 0 ? "video-999" : ua + " video-999";
                    Request.Builder builder3 = request2.newBuilder();
                    builder3.header("User-Agent", finalUa);
                    return chain.proceed(builder3.build());
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only satisfies the method's return flow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception such as IOException passes
        // out unwrapped and callers see its original type.
        throw (T) thrown;
    }
}
