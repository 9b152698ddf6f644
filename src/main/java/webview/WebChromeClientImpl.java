/*
 * WebChromeClient for the app's WebView that bridges page requests to Android permissions and the
 * file picker. Media permission requests are mapped to runtime permissions, missing ones are
 * requested through PermissionUtils with PermissionGrantCallback, and every answer is delivered as
 * a PermissionGrantTask posted to the WebView. File chooser requests cancel any pending callback,
 * store the new one in FileChooserState, build a GET_CONTENT intent from the page's accept types
 * and open it through FileChooserState.openChooser. When the type may need the camera, CAMERA is
 * first requested through FileChooserPermissionCallback. Console messages are inspected but always
 * passed to the base class.
 */
package webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.x9m.xm.MainActivity;

import config.AppConfig;

import kotlin.jvm.internal.Ref.ObjectRef;

import logging.AppLogger;

import kotlin.text.StringsKt;

import app.callback.MainActivityAction;

import kotlin.collections.ArraysKt;

import app.webview.FileChooserState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

public final class WebChromeClientImpl extends WebChromeClient {
    /**
     * Used to post permission answers onto the UI thread and to reach the application context.
     */
    public final WebView webView;

    public WebChromeClientImpl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
            String message = consoleMessage.message();
            // A null message becomes empty so the lowercasing below cannot throw; Locale.ROOT
            // keeps the result independent of the device language.
            String safeMessage = message == null ? "" : message;
            consoleMessage.lineNumber();
            Objects.toString(messageLevel);
            String lowerCaseMessage = safeMessage.toLowerCase(Locale.ROOT);
            // 对控制台消息分类，结果目前未被使用
            if (messageLevel != ConsoleMessage.MessageLevel.ERROR && messageLevel != ConsoleMessage.MessageLevel.WARNING
                    && !StringsKt.contains(lowerCaseMessage, "webgl", false)
                    && !StringsKt.contains(lowerCaseMessage, "canvas", false)
                    && !StringsKt.contains(lowerCaseMessage, "audio", false)) {
                StringsKt.contains(lowerCaseMessage, "sound", false);
            }
        }
        // The return value always comes from the base class, whatever the checks above found.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {

        String[] resources = permissionRequest.getResources();
        // A null resource list is treated as empty, which leads to granting an empty array.
        String[] requestedResources = resources == null ? new String[0] : resources;

        ArrayList list = new ArrayList();

        // Only two resources need runtime permissions: VIDEO_CAPTURE maps to CAMERA and
        // AUDIO_CAPTURE to RECORD_AUDIO. Anything else is granted without one.
        boolean containsVideo = ArraysKt.contains(requestedResources, "android.webkit.resource.VIDEO_CAPTURE");
        if (containsVideo) {
            list.add("android.permission.CAMERA");
        }


        boolean containsAudio = ArraysKt.contains(requestedResources, "android.webkit.resource.AUDIO_CAPTURE");

        if (containsAudio) {
            list.add("android.permission.RECORD_AUDIO");
        }


        // Nothing needs a runtime permission, so the request is granted straight away. For
        // example, a request for only PROTECTED_MEDIA_ID leaves the list empty and reaches this
        // branch.
        if (list.isEmpty()) {
            WebView webView = this.webView;

            Runnable task = new PermissionGrantTask(
                    permissionRequest,
                    requestedResources,
                    this,
                    0
            );

            webView.post(task);
            return;
        }

        WebView webView2 = this.webView;
        Context currentApp = webView2.getContext().getApplicationContext();


        Iterator permIter = list.iterator();
        while (permIter.hasNext()) {           // 遍历清单
            String p = (String) permIter.next();        // 提取权限字符串
            // 0 is PackageManager.PERMISSION_GRANTED. The first missing permission triggers a
            // request for the whole list, including ones already granted, and the method returns;
            // the callback rechecks afterwards.
            if (ContextCompat.checkSelfPermission(currentApp, p) != 0) {   // 未授权
                String[] permissionList = (String[]) list.toArray(new String[0]);
                String[] expandedPermissionArray = (String[])permissionList;

                PermissionUtils permissionUtils = PermissionUtils.permission(
                        Arrays.copyOf(
                                expandedPermissionArray,
                                expandedPermissionArray.length
                        )
                );

                ArrayList pendingPermissions = list;
                Context context = currentApp;
                WebView host = webView2;
                PermissionRequest request = permissionRequest;

                PermissionGrantCallback callback = new PermissionGrantCallback(
                        pendingPermissions,
                        context,
                        host,
                        request,
                        requestedResources,
                        this
                );
                // The callback answers the WebView request later, so nothing more happens here.
                PermissionUtils permReq = permissionUtils.callback(callback);
                permReq.request();

                return;

            }
        }


        // Reached only when every mapped permission is already held.
        WebView webView3 = this.webView;
        webView3.post(new PermissionGrantTask(permissionRequest, requestedResources, this, 0));



    }

    @Override   // android.webkit.WebChromeClient
    public final void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        // Only logs; no posted permission task is cancelled.
        super.onPermissionRequestCanceled(permissionRequest);
        AppLogger.warn("WebView onPermissionRequestCanceled");
    }



    /**
     * Returning true promises WebView that the callback will be invoked later. Every false path
     * clears the stored callback first and leaves WebView to its default handling.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback  valueCallback, FileChooserParams fileChooserParams) {
        ValueCallback currentFileCallback = FileChooserState.filePathCallback;

        if (currentFileCallback != null) {
            currentFileCallback.onReceiveValue(null);   // 先向旧回调发送 null（取消状态）
        }



        FileChooserState.filePathCallback = valueCallback;          // 将最新的 valueCallback 绑定到单例中，等待用户操作结束后回调
        MainActivity mainActivity = null;                                     // 初始化 Activity 局部变量

        // 安全获取业务模块的入口 MainActivityAction
        MainActivityAction mainActivityAction = AppConfig.mainActivityAction;

        if (mainActivityAction != null) {                                   // 必须做非空校验
            mainActivity = mainActivityAction.activity;                     // 获取当前前台 Activity
            int flag = MainActivity.DEFAULT_FLAG;
        }

        // 防御：如果找不到 Activity，直接终止弹出流程，并清空回调变量
        if (mainActivity == null) {
            FileChooserState.filePathCallback = null;
            return false;
        }


        try {                                                               // 开始解析文件类型和生成 Intent
            String[] acceptTypes = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;     // 获取 input 标签的 accept 属性数组
            ObjectRef mimeHolder = new ObjectRef();
            mimeHolder.element = "*/*";                                        // 设定默认 MIME 类型为全匹配

            if (acceptTypes != null && acceptTypes.length != 0) {            // 如果网页指定了特定 MIME 类型，就优先使用
                String firstType = acceptTypes[0];
                boolean isBlank = StringsKt.isBlank(firstType);
                if (!isBlank) {
                    mimeHolder.element = acceptTypes[0];
                }
            }

            // 核心：构建 Intent
            Intent intent = new Intent("android.intent.action.GET_CONTENT");              // 使用系统文件挑选器
            intent.addCategory("android.intent.category.OPENABLE");                            // 要求返回可以被内容解析器打开的文件流

            String currentMimeType = (String) mimeHolder.element;      // 统一拓出当前类型字符串
            intent.setType(currentMimeType);

            // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE.
            if (fileChooserParams != null && fileChooserParams.getMode() == 1) {     // 如果网页包含 multiple 属性，准许多选
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            }

            if (acceptTypes != null && acceptTypes.length > 1) {             // 如果接受的类型有多个，将其写入额外参数
                intent.putExtra("android.intent.extra.MIME_TYPES", acceptTypes);
            }


            boolean needCamera = StringsKt.contains((CharSequence) mimeHolder.element, "image", false)
                    || StringsKt.contains((CharSequence) mimeHolder.element, "video", false)
                    || Objects.equals(mimeHolder.element, "*/*");

            boolean hasCameraPerm = ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == 0;

            // The chooser is opened later by FileChooserPermissionCallback whichever way the user
            // answers; true is returned now because the file callback stays pending.
            if (needCamera && !hasCameraPerm) {
                PermissionUtils permissionRequest = PermissionUtils.permission(
                        "android.permission.CAMERA"
                );
                FileChooserPermissionCallback callback = new FileChooserPermissionCallback(
                        mainActivity,
                        intent,
                        mimeHolder
                );
                permissionRequest.callback(callback).request();
                return true;
            }

            // The camera flag is true only when the type may use the camera and CAMERA is already
            // granted.
            FileChooserState.openChooser(mainActivity, intent, (String) mimeHolder.element, needCamera && hasCameraPerm);

            return true;
        } catch (Exception e) {
            // On any failure the stored callback is dropped without being invoked, and false hands
            // the request back to WebView.
            AppLogger.error(e, "onShowFileChooser failed");
            FileChooserState.filePathCallback = null;
            return false;
        }
    }
}
