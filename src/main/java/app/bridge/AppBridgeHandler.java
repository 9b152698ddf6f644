/*
 * Dispatches each JSON command from a page in a WebView, by its type string, to one action. The
 * actions open screens or the browser, pick images and video, record audio, send HTTP calls
 * through a shared OkHttp client, read and write the app's key-value store, check permissions,
 * report device data and start an update check. Many branches answer through
 * BridgeResponder.respond with the command name as the event, while navigation, token writes,
 * recording control and cancellation send nothing back. Work that needs user consent goes through
 * PermissionHelper.requestPermission with a callback object, so this method sends no result for
 * those paths itself. State shared across calls lives in static fields of AppStorage, AppConfig,
 * ApkUpdater and S3UploaderKt, and the handler itself has no fields.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.callback.UrlLoadHandler;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.blankj.utilcode.util.PermissionUtils;
import com.v0q.xm.bridge.ui.GameWebViewActivity;
import com.v0q.xm.bridge.ui.ScanActivity;
import com.v0q.xm.bridge.ui.SecondaryWebViewActivity;

import config.AppConfig;

import okhttp3.internal.connection.RealCall;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import util.DeviceUtils;

import kotlinx.coroutines.Dispatchers;

import app.download.BridgeResponder;
import app.download.CameraCallback;
import app.download.ChooseImageCallback;
import app.download.ChooseVideoCallback;
import app.download.PermissionHelper;
import app.download.S3UploaderKt;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.AbstractCoroutine;
import coroutines.CoroutineContexts;
import kotlinx.coroutines.CoroutineStart;
import coroutines.LaunchedCoroutine;
import kotlinx.coroutines.JobImpl;

import logging.AppLogger;

import util.MathUtils;

import app.http.HttpHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import provider.BridgeOpInfoProvider;

import app.storage.AppStorage;

import kotlin.text.StringsKt;

import app.update.ApkUpdater;
import androidx.emoji2.text.MatchAndApiCallback;

/**
 * JSBridge 消息总调度器，处理 H5 发来的所有指令。
 */
public final class AppBridgeHandler {

    // =========================================================================
    // 统一入口
    // =========================================================================

    public void handleMessage(WebView webView, JSONObject msg) throws JSONException {
        // 没有 type 时，指令可能包在 data 字段里
        if (!msg.has("type") && msg.has("data")) {
            // When the top level has no type but carries a data object, that inner object replaces
            // msg for every read below, so url, key and the rest must then sit inside data too. A
            // data object without its own type leaves msg unchanged.
            JSONObject data = msg.optJSONObject("data");
            if (data != null && data.has("type")) {
                msg = data;
            }
        }
        // org.json's optString returns an empty string for absent keys. A message with no type
        // therefore falls through to the default branch, and value, key and cbMode are never null.
        String type = msg.optString("type");
        String value = msg.optString("value");
        String key = msg.optString("key");
        String cbMode = msg.optString("cbMode");
        // The WebView's own context is used only for the external browser and for gathering device
        // info; screen launches use the main activity held in AppConfig instead.
        Context ctx = webView.getContext();

        switch (type) {

            // -----------------------------------------------------------------
            // 导航
            // -----------------------------------------------------------------
            case "navigate": {
                // Blank urls are dropped silently, as is the call when no url loader is
                // registered; no reply is sent either way.
                String url = msg.optString("url");
                if (!StringsKt.isBlank(url)) {
                    UrlLoadHandler urlLoadHandler = AppConfig.urlLoadHandler;
                    if (urlLoadHandler != null) {
                        urlLoadHandler.invoke(url);
                    }
                }
                break;
            }

            case "navigateGameWebview": {
                String url = msg.optString("url");
                if (!StringsKt.isBlank(url)) {
                    // Launching needs the main activity from AppConfig, and without one the
                    // request is dropped without a reply. Absent title, platform_id or show_type
                    // fields arrive as empty-string extras.
                    Activity activity = AppConfig.mainActivityAction != null ? AppConfig.mainActivityAction.activity : null;
                    if (activity != null) {
                        Intent intent = new Intent(activity, GameWebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", msg.optString("title"));
                        intent.putExtra("platform_id", msg.optString("platform_id"));
                        intent.putExtra("show_type", msg.optString("show_type"));
                        activity.startActivity(intent);
                    }
                }
                break;
            }

            case "navigateWebview": {
                String url = msg.optString("url");
                if (!StringsKt.isBlank(url)) {
                    // The url travels through AppStorage under htmlContent rather than as an
                    // intent extra. A blank url leaves any earlier stored value in place, while
                    // the screen still opens below.
                    AppStorage.put("htmlContent", url);
                }
                Activity activity = AppConfig.mainActivityAction != null ? AppConfig.mainActivityAction.activity : null;
                if (activity != null) {
                    Intent intent = new Intent(activity, SecondaryWebViewActivity.class);
                    intent.putExtra("title", msg.optString("title"));
                    // showNav falls back to the string 0 when the page omits it.
                    intent.putExtra("showNav", msg.optString("showNav", "0"));
                    activity.startActivity(intent);
                }
                break;
            }

            case "openInBrowser": {
                String url = msg.optString("url");
                if (!StringsKt.isBlank(url)) {
                    String fullUrl = StringsKt.trim(url).toString();
                    if (!StringsKt.startsWith(fullUrl, "http://", true) && !StringsKt.startsWith(fullUrl, "https://", true)) {
                        fullUrl = "http://" + fullUrl;
                    }
                    // ACTION_VIEW lets the system choose the app that handles the url.
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)));
                }
                break;
            }

            // -----------------------------------------------------------------
            // 二维码扫描
            // -----------------------------------------------------------------
            case "scan": {
                Activity activity = AppConfig.mainActivityAction != null ? AppConfig.mainActivityAction.activity : null;
                if (activity == null) {
                    // Without an activity the page gets a scanFail event and the method returns;
                    // the success path sends nothing from here.
                    BridgeResponder.respond(webView, "scanFail", "no activity", null, null, null, null, 120);
                    return;
                }
                ResultCallback callback = new ResultCallback(webView, 0);
                // The callback is stored in a static field before the scan screen starts, so this
                // order matters. A second scan request replaces the callback stored by the first.
                ApkUpdater.contextRef = callback;
                activity.startActivity(new Intent(activity, ScanActivity.class));
                break;
            }

            // -----------------------------------------------------------------
            // 图片选择 / 拍照
            // -----------------------------------------------------------------
            case "chooseImage": {
                // A missing config object is treated as empty, so every option below takes its
                // default.
                JSONObject itemConfig = msg.optJSONObject("config");
                if (itemConfig == null) itemConfig = new JSONObject();

                String mCbMode       = itemConfig.optString("cbMode", "");
                // The fallback key and name apply only when the fields are absent; an empty string
                // sent by the page is kept as is.
                String mKey          = msg.optString("key", "photoLibrary");
                String mName         = msg.optString("name", "相册");
                // An empty or absent tipsText becomes null.
                String mTipsText     = itemConfig.optString("tipsText", "").isEmpty() ? null : itemConfig.optString("tipsText", "");
                // Count is at least 1: absent gives 1, 0 or -3 also give 1, and 5 stays 5.
                int mCount           = Math.max(1, itemConfig.optInt("count", 1));
                Set<String> mSrcType = Collections.emptySet();
                // Only camera and album survive, lowercased and in first-seen order. For example,
                // ["Camera", "video", "camera"] yields {camera}. An array with no valid entry
                // leaves an empty set, the same as no array.
                JSONArray srcArray = itemConfig.optJSONArray("sourceType");
                if (srcArray != null && srcArray.length() != 0) {
                    mSrcType = new LinkedHashSet<>();
                    for (int i = 0; i < srcArray.length(); i++) {
                        String srcType = srcArray.optString(i).toLowerCase(Locale.ROOT);
                        if (srcType.equals("camera") || srcType.equals("album")) {
                            mSrcType.add(srcType);
                        }
                    }
                }

                // An empty set allows both sources. {camera} gives allowEdit false and allowCamera
                // true, and {album} gives the reverse.
                boolean mallowEdit    = mSrcType.isEmpty() || mSrcType.contains("album");
                boolean mallowCamera  = mSrcType.isEmpty() || mSrcType.contains("camera");
                // sizeType may be an array, where an element must equal compressed, or a string,
                // where compressed may appear anywhere. So the string compressed,original also
                // turns compression on.
                Object sizeRaw = itemConfig.opt("sizeType");
                boolean mcompress = false;
                if (sizeRaw instanceof JSONArray) {
                    JSONArray sa = (JSONArray) sizeRaw;
                    for (int i = 0; i < sa.length(); i++) {
                        if ("compressed".equals(sa.optString(i))) { mcompress = true; break; }
                    }
                } else if (sizeRaw instanceof String) {
                    mcompress = ((String) sizeRaw).contains("compressed");
                }
                // Without a compressed size type, any quality value that is present, not JSON null
                // and not blank still turns compression on.
                if (!mcompress) {
                    Object quality = itemConfig.opt("quality");
                    mcompress = itemConfig.has("quality") && quality != null
                            && !quality.equals(JSONObject.NULL) && !StringsKt.isBlank(quality.toString());
                }

                // Quality defaults to 80. Numbers are truncated by intValue (85.7 gives 85),
                // numeric strings are parsed (90 gives 90), and unparsable strings keep 80.
                int mquality = 80;
                Object qualityObj = itemConfig.opt("quality");
                if (qualityObj != null && !qualityObj.equals(JSONObject.NULL)) {
                    if (qualityObj instanceof Number) {
                        mquality = ((Number) qualityObj).intValue();
                    } else if (qualityObj instanceof String) {
                        Integer parsed = StringsKt.toIntOrNull((String) qualityObj);
                        mquality = parsed != null ? parsed : mquality;
                    }
                }
                // The result is clamped into 1..100, so 150 becomes 100 and 0 becomes 1.
                mquality = MathUtils.clamp(mquality, 1, 100);

                String mmodule = itemConfig.optString("module", "");

                WebView mwebView = webView;
                // When the album is allowed, the permission under the page's key is requested and
                // the callback also gets the camera flag. Camera-only requests ask for the camera
                // permission instead. On both paths this method sends no reply itself.
                if (mallowEdit) {
                    PermissionHelper.requestPermission(mKey, mName, mTipsText,
                            new ChooseImageCallback(mallowCamera, mTipsText, mwebView, mCbMode, mmodule, mcompress, mquality, mCount, mallowEdit));
                } else if (mallowCamera) {
                    PermissionHelper.requestPermission("camera", "相机", mTipsText,
                            new CameraCallback(mwebView, mCbMode, mmodule, mcompress, mquality, mCount, mallowCamera, mallowEdit));
                } else {
                    BridgeResponder.chooseImage(mwebView, mCbMode, mmodule, mcompress, mquality, mCount, mallowCamera, mallowEdit);
                }
                break;
            }

            // -----------------------------------------------------------------
            // 视频选择 / 拍视频
            // -----------------------------------------------------------------
            case "chooseVideo": {
                JSONObject itemConfig = msg.optJSONObject("config");
                if (itemConfig == null) itemConfig = new JSONObject();

                // Unlike chooseImage, cbMode defaults to anchorMaterial, and an empty key or name
                // is also replaced by its default.
                String mCbMode       = itemConfig.optString("cbMode", "anchorMaterial");
                String mKey          = msg.optString("key", "photoLibrary");
                if (mKey.isEmpty())  mKey = "photoLibrary";
                String mName         = msg.optString("name", "相册");
                if (mName.isEmpty()) mName = "相册";
                String mTipsText     = itemConfig.optString("tipsText", "").isEmpty() ? null : itemConfig.optString("tipsText", "");
                Set<String> mSrcType = Collections.emptySet();
                // Same filtering as chooseImage: values are lowercased, only camera or album is
                // kept, and first-seen order is preserved.
                JSONArray srcArray = itemConfig.optJSONArray("sourceType");
                if (srcArray != null && srcArray.length() != 0) {
                    mSrcType = new LinkedHashSet<>();
                    for (int i = 0; i < srcArray.length(); i++) {
                        String srcType = srcArray.optString(i).toLowerCase(Locale.ROOT);
                        if (srcType.equals("camera") || srcType.equals("album")) {
                            mSrcType.add(srcType);
                        }
                    }
                }

                boolean mallowEdit   = mSrcType.isEmpty() || mSrcType.contains("album");
                // The camera is allowed only when listed explicitly, so an empty set means album
                // only, where chooseImage would allow both.
                boolean mallowCamera = mSrcType.contains("camera");

                // The whole config object is passed on unparsed, so options beyond those read here
                // reach the callbacks as is.
                JSONObject mitemConfig = itemConfig;
                WebView mwebView = webView;
                // Album access requests the permission under the page's key. Camera-only requests
                // ask for the camera permission and use the ChooseVideoCallback constructor that
                // starts with tipsText.
                if (mallowEdit) {
                    PermissionHelper.requestPermission(mKey, mName, mTipsText,
                            new ChooseVideoCallback(mallowCamera, mTipsText, mwebView, mCbMode, mitemConfig, mallowEdit));
                } else if (mallowCamera) {
                    PermissionHelper.requestPermission("camera", "相机", mTipsText,
                            new ChooseVideoCallback(mTipsText, mwebView, mCbMode, mitemConfig, mallowCamera, mallowEdit));
                } else {
                    BridgeResponder.chooseVideo(mwebView, mCbMode, mitemConfig, mallowCamera, mallowEdit);
                }
                break;
            }

            // -----------------------------------------------------------------
            // 录音（麦克风）
            // -----------------------------------------------------------------
            case "appStartRecord": {
                WebView mwebView = webView;
                // Recording is handed to the callback of the microphone permission request, with
                // no tips text passed.
                PermissionHelper.requestPermission("record", "麦克风", null,
                        new AudioRecordCallback(mwebView, 0));
                break;
            }
            case "appEndRecord": {
                // The upload handler is built first so it holds the page's cbMode. Recording is
                // then stopped with false, the same flag appStopRecord uses, before the file is
                // read.
                RecordUploadHandler handler2 = new RecordUploadHandler(cbMode, webView, this);
                ApkUpdater.stopRecording(false);
                // A missing, deleted or zero-length file counts as failure.
                File file = ApkUpdater.recordFile;
                if (file != null && file.exists() && file.length() != 0) {
                    // The static reference is cleared before the upload starts, so this recording
                    // is handed to the upload only once from here.
                    ApkUpdater.recordFile = null;
                    handler2.invoke(file);
                } else {
                    AppLogger.error("appEndRecord error: " + "empty record file");
                    // The failure reply carries an empty string as its value.
                    BridgeResponder.respond(webView, "appEndRecord", "", null, null, null, null, 120);
                }
                break;
            }
            case "appCancelRecord":
                // Cancel passes true where stop and end pass false; this branch sends no reply.
                ApkUpdater.stopRecording(true);
                break;

            case "appStopRecord":
                // Stops recording without reading, clearing or uploading the record file, and
                // without a reply.
                ApkUpdater.stopRecording(false);
                break;


            // -----------------------------------------------------------------
            // 取消素材请求
            // -----------------------------------------------------------------
            case "cancelAnchorMaterial":
                // The shared flag is set before the active calls are cancelled, and this method
                // never resets it.
                S3UploaderKt.cancelled = true;
                // Each call is cast to OkHttp's RealCall and cancelled. A failure on one call goes
                // to wrapFailure, and the loop continues with the next.
                for (Call call : S3UploaderKt.activeCalls) {
                    try {
                        ((RealCall) call).cancel();
                    } catch (Throwable e) {
                        ApkUpdater.wrapFailure(e);
                    }
                }
                // The list is emptied after the loop; no reply is sent.
                S3UploaderKt.activeCalls.clear();
                break;

            // -----------------------------------------------------------------
            // 本地 HTTP 请求
            // -----------------------------------------------------------------
            case "localApiRequest": {
                String url = msg.optString("url");
                // The method defaults to GET and is uppercased, so post becomes POST.
                String method = msg.optString("method", "GET").toUpperCase(Locale.ROOT);
                String callback = msg.optString("callback");
                // Without a url or callback the request is only logged; the page gets no reply,
                // since there is no callback name to answer.
                if (StringsKt.isBlank(url) || StringsKt.isBlank(callback)) {
                    AppLogger.warn("BridgeLocalApi: missing url/callback");
                    return;
                }
                JSONObject headersJson = msg.optJSONObject("headers");
                Object body = msg.opt("data");
                // X-From-H5 is set first. Because header() replaces earlier values of the same
                // name, a page header with that name overrides it. Header values are read with
                // optString, so numbers become text.
                Request.Builder builder = new Request.Builder()
                        .header("X-From-H5", "true");
                if (headersJson != null) {
                    Iterator<String> keys = headersJson.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String headerKey = keys.next();
                            String headerValue = headersJson.optString(headerKey);
                            builder.header(headerKey, headerValue);
                        }
                    }
                }
                // OkHttp rejects a body for GET and HEAD, so data goes into the query string
                // instead and the method is set with a null body.
                if (method.equals("GET") || method.equals("HEAD")) {
                    // GET/HEAD 请求把 data 拼到查询参数里
                    HttpUrl parsedUrl = null;
                    try {
                        // An unparsable url throws IllegalArgumentException, which is swallowed;
                        // the raw url string is then used and data parameters are not added.
                        HttpUrl.Builder tempBuilder = new HttpUrl.Builder();
                        tempBuilder.parse$okhttp(null, url);
                        parsedUrl = tempBuilder.build();
                    } catch (IllegalArgumentException ignored) {
                    }
                    HttpUrl.Builder urlBuilder = parsedUrl != null ? parsedUrl.newBuilder() : null;
                    // Only object data becomes parameters, each value as a string. For example, a
                    // url ending in ?a=1 with data {"b":2} ends in ?a=1&b=2. Array or string data
                    // is ignored for these methods.
                    if (body instanceof JSONObject) {
                        JSONObject params = (JSONObject) body;
                        if (params.length() > 0) {
                            Iterator<String> iter = params.keys();
                            while (iter.hasNext()) {
                                String paramKey = iter.next();
                                if (urlBuilder != null) {
                                    urlBuilder.addQueryParameter(paramKey, params.optString(paramKey));
                                }
                            }
                        }
                    }
                    // When parsing failed, the raw string goes to builder.url, which parses it
                    // again and throws for an invalid url.
                    builder.url(urlBuilder != null ? urlBuilder.build().toString() : url);
                    builder.method(method, null);
                } else {
                    // For every other method, data is sent as the body. An object or array is
                    // serialized, a string is sent as its text, and missing or JSON-null data
                    // becomes {}. This url is not pre-parsed, so an invalid one makes builder.url
                    // throw.
                    builder.url(url);
                    String jsonBody;
                    if (body != null && !body.equals(JSONObject.NULL)) {
                        jsonBody = body instanceof JSONObject ? body.toString() : body.toString();
                    } else {
                        jsonBody = "{}";
                    }
                    // The body is labelled as UTF-8 JSON whatever the data type.
                    MediaType mediaType = AppConfig.parseMediaType("application/json; charset=utf-8");
                    RequestBody requestBody = RequestBody.Companion.create(jsonBody, mediaType);
                    builder.method(method, requestBody);
                }
                // The request runs asynchronously on the shared client. MatchAndApiCallback
                // receives the url, the WebView and the page's callback name, and this method
                // returns before any response arrives.
                Request request = builder.build();
                ((OkHttpClient) HttpHolder.client.getValue()).newCall(request).enqueue(new MatchAndApiCallback(url, webView, callback, 7));
                break;
            }

            // -----------------------------------------------------------------
            // AppStorage K/V
            // -----------------------------------------------------------------
            case "setAppStorage": {
                // The value is stored as a string under the page's key, and both default to empty
                // strings when absent. The reply echoes the key.
                AppStorage.put(key, value);
                BridgeResponder.respond(webView, "setAppStorage", 1, 1, key, null, null, 96);
                break;
            }
            case "getAppStorage": {
                // A missing key answers with an empty string, so the page cannot tell an absent
                // key from a stored empty value.
                String val  = AppStorage.getPrefs().getString(key, "");
                BridgeResponder.respond(webView, "getAppStorage", val != null ? val : "", 1, key, null, null, 96);
                break;
            }
            case "removeAppStorage": {
                AppStorage.remove(key);
                BridgeResponder.respond(webView, "removeAppStorage", 1, 1, key, null, null, 96);
                break;
            }
            case "clearAppStorage": {
                // This clears every entry behind getPrefs, including those read by getToken,
                // checkFirst and getPopupStatus. Afterwards checkFirst treats the app as first
                // opened again.
                AppStorage.getPrefs().edit().clear().apply();
                BridgeResponder.respond(webView, "clearAppStorage", 1, 1, null, null, null, 112);
                break;
            }
            case "getAppStorageInfo": {
                // currentSize counts entries, not bytes, and limitSize is always -1.
                Map<String, ?> all = AppStorage.getPrefs().getAll();
                JSONObject info = new JSONObject();
                info.put("keys", new JSONArray(CollectionsKt.toList(all.keySet())));
                info.put("currentSize", all.size());
                info.put("limitSize", -1);
                BridgeResponder.respond(webView, "getAppStorageInfo", info, 1, null, null, null, 112);
                break;
            }

            // -----------------------------------------------------------------
            // Token
            // -----------------------------------------------------------------
            case "setToken": {
                // The value is stored even when blank, replacing any existing token. tokenAction
                // runs only for a non-blank token and only when one is registered, and no reply is
                // sent.
                AppStorage.put("local_token", value);
                if (!StringsKt.isBlank(value) &&
                        AppConfig.tokenAction != null) {
                    AppConfig.tokenAction.run();
                }
                break;
            }
            case "getToken": {
                // An absent token is answered with an empty string.
                String token = AppStorage.getPrefs().getString("local_token", "");
                BridgeResponder.respond(webView, "getToken", token != null ? token : "", null, null, null, null, 120);
                break;
            }
            case "removeToken":
                // Removes the stored token without replying or running tokenAction.
                AppStorage.remove("local_token");
                break;

            // -----------------------------------------------------------------
            // 首次打开
            // -----------------------------------------------------------------
            case "checkFirst":
                // An absent first_open flag counts as 1, so the first call on a fresh store
                // replies. The flag is written as 0 only after replying, and later calls send
                // nothing.
                if (AppStorage.getPrefs().getInt("first_open", 1) == 1) {
                    // Device info is copied into a mutable map so operation info can be merged in.
                    // On duplicate keys the operation value wins, because putAll overwrites.
                    Map<String, Object> deviceInfo = MapsKt.toMutableMap(DeviceUtils.getInfo(ctx));
                    BridgeOpInfoProvider provider = AppConfig.opInfoProvider;
                    // With no provider registered, only device info is sent.
                    Map<String, Object> opInfo = provider != null ? (Map<String, Object>) provider.run() : Collections.<String, Object>emptyMap();
                    deviceInfo.putAll(opInfo);
                    BridgeResponder.respond(webView, "checkFirst", new JSONObject(deviceInfo), null, null, null, null, 120);
                    AppStorage.putInt("first_open", 0);
                }
                break;

            // -----------------------------------------------------------------
            // 弹窗缓存
            // -----------------------------------------------------------------
            case "setPopupStatus":
                AppStorage.put("popupStatus", value);
                // The reply echoes the stored value unchanged.
                BridgeResponder.respond(webView, "setPopupStatus", value, null, null, null, null, 120);
                break;
            case "getPopupStatus": {
                String popupStatus = AppStorage.getPrefs().getString("popupStatus", "0");
                popupStatus = popupStatus != null ? popupStatus : "0";
                // A numeric stored status is returned as a number and any other as text. For
                // example, "2" gives 2, "closed" gives "closed", and a missing entry gives 0.
                Integer raw = StringsKt.toIntOrNull(popupStatus);
                BridgeResponder.respond(webView, "getPopupStatus", raw != null ? raw : popupStatus, null, null, null, null, 120);
                break;
            }
            case "clearPopupCache":
                // Removes only popupStatus and replies with a null value.
                AppStorage.remove("popupStatus");
                BridgeResponder.respond(webView, "clearPopupCache", null, null, null, null, null, 124);
                break;

            case "uni.loaded":
                // Recognized and ignored, so it is not logged as an unknown type.
                break;

            // -----------------------------------------------------------------
            // 权限检查 / 授权
            // -----------------------------------------------------------------
            case "checkPermision": {
                // The key maps to Android permission names. An unknown key yields an empty array
                // and is reported as not granted, with a warning.
                String[] permissions = PermissionHelper.getPermissions(key);
                boolean granted;
                if (permissions.length == 0) {
                    AppLogger.warn("BridgePermissionHelper: unknown permission key=" + key);
                    granted = false;
                } else {
                    // Arrays.copyOf hands a fresh copy of the array to the varargs check.
                    granted = PermissionUtils.isGranted(Arrays.copyOf(permissions, permissions.length));
                }
                // The reply carries the boolean result and echoes the key.
                BridgeResponder.respond(webView, "checkPermision", granted, null, key, null, null, 104);
                break;
            }
            case "checkAuthorize": {
                // The displayed name comes from name while key selects what to request. An empty
                // or absent config tipsText leaves tips null.
                String permissionName = msg.optString("name");
                String tipsText = null;
                JSONObject authConfig = msg.optJSONObject("config");
                if (authConfig != null) {
                    String configTips = authConfig.optString("tipsText");
                    if (configTips != null && configTips.length() != 0) {
                        tipsText = configTips;
                    }
                }
                // RecordUploadHandler is built here from the WebView and key instead of cbMode,
                // and serves as the permission callback; this method sends nothing itself.
                PermissionHelper.requestPermission(key, permissionName, tipsText, new RecordUploadHandler(webView, key));
                break;
            }

            // -----------------------------------------------------------------
            // 设备信息
            // -----------------------------------------------------------------
            case "getDeviceInfo": {
                // Only device info is sent, without operation parameters.
                Map<String, Object> info = DeviceUtils.getInfo(ctx);
                BridgeResponder.respond(webView, "getDeviceInfo", new JSONObject(info), null, null, null, null, 120);
                break;
            }

            // -----------------------------------------------------------------
            // 运营信息（设备信息 + 运营参数）
            // -----------------------------------------------------------------
            case "getOpInfo": {
                // Same merge as checkFirst, but sent on every call without reading or writing
                // first_open.
                Map<String, Object> opMap = MapsKt.toMutableMap(DeviceUtils.getInfo(ctx));
                BridgeOpInfoProvider provider = AppConfig.opInfoProvider;
                Map<String, Object> opInfo = provider != null ? (Map<String, Object>) provider.run() : Collections.<String, Object>emptyMap();
                opMap.putAll(opInfo);
                BridgeResponder.respond(webView, "getOpInfo", new JSONObject(opMap), null, null, null, null, 120);
                break;
            }

            // -----------------------------------------------------------------
            // 运营注册
            // -----------------------------------------------------------------
            case "opRegister": {
                BridgeOpInfoProvider op = AppConfig.opRegisterHandler;
                // The handler's return value is ignored and nothing is sent back; with no
                // registered handler the message has no effect.
                if (op != null) op.run();
                break;
            }

            // -----------------------------------------------------------------
            // 版本更新
            // -----------------------------------------------------------------
            case "updateAppVersion": {
                // Missing fields read as 0, and both must be 1. Any other pair, including a
                // message with neither field, is logged and skipped without a reply.
                int appType = msg.optInt("app_type", 0);
                int device  = msg.optInt("device", 0);
                if (appType != 1 || device != 1) {
                    AppLogger.warn("updateAppVersion: 忽略非 Android H5 请求 app_type=" + appType + " device=" + device);
                    break;
                }
                // 在新的作用域中启动版本检查协程
                CoroutineContext scopeContext = AppConfig.combineContexts(new JobImpl(null), Dispatchers.getMain());
                // The task receives device and app type, both 1 by this point.
                UpdateCheckJob task = new UpdateCheckJob(device, appType, null);
                CoroutineContext newContext = CoroutineContexts.foldCopies(scopeContext, EmptyCoroutineContext.INSTANCE, true);
                // The default dispatcher is added only when the merged context holds no
                // ContinuationInterceptor; a context that already has one keeps it.
                CoroutineContext launchContext = newContext != Dispatchers.getDefault()
                        && newContext.get(ContinuationInterceptor.Key) == null
                        ? newContext.plus(Dispatchers.getDefault()) : newContext;
                AbstractCoroutine coroutine = new LaunchedCoroutine(launchContext, true, 1);
                // CoroutineStart.DEFAULT schedules the task at once, and handleMessage returns
                // without waiting for the check.
                coroutine.start(CoroutineStart.DEFAULT, coroutine, task);
                break;
            }

            // -----------------------------------------------------------------
            // 其他
            // -----------------------------------------------------------------
            default:
                // Unknown types, including the empty type of a message with none, are logged and
                // get no reply.
                AppLogger.warn("AppBridgeHandler: 未知消息类型 type=" + type);
                break;
        }
    }

}
