/*
 * Completes a WebView media permission request once the runtime permission dialog started by
 * WebChromeClientImpl.onPermissionRequest returns. A denial posts a deny-mode PermissionGrantTask
 * at once. A grant rechecks every entry of pendingPermissions, posting a deny at the first one
 * still missing and a grant of all requested resources otherwise. Each answer is posted to the
 * WebView, so the request is answered on its UI thread rather than inside the permission callback.
 */
package webview;

import android.content.Context;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public final class PermissionGrantCallback implements PermissionUtils.FullCallback {
    public final Context context;
    public final PermissionRequest request;
    public final String[] resources;
    /**
     * The same list built in onPermissionRequest, holding the runtime permissions mapped from the
     * requested resources.
     */
    public final ArrayList<String> pendingPermissions;
    public final WebChromeClientImpl chromeClient;

    public final WebView webView;

    public PermissionGrantCallback(ArrayList pendingPermissions, Context context, WebView webView, PermissionRequest request, String[] resources, WebChromeClientImpl chromeClient) {
        this.pendingPermissions = pendingPermissions;
        this.context = context;
        this.webView = webView;
        this.request = request;
        this.resources = resources;
        this.chromeClient = chromeClient;


    }

    /**
     * Any denial rejects the whole request, including resources that needed no runtime permission.
     */
    @Override
    public final void onDenied(List deniedForever, List denied) {
        WebView webView = this.webView;
        Runnable task = new PermissionGrantTask(
                this.chromeClient,
                this.resources,
                this.request
        );


        webView.post(
                task
        );
    }


    @Override   // PermissionUtils.FullCallback
    public final void onGranted(List granted) {

        // An empty list skips the loop and goes straight to the grant.
        if (!this.pendingPermissions.isEmpty()) {
            for (String permStr : this.pendingPermissions) {
                // 0 is PackageManager.PERMISSION_GRANTED. With CAMERA granted and RECORD_AUDIO
                // refused, the second entry fails here, a deny is posted and the grant below is
                // never reached.
                if (ContextCompat.checkSelfPermission(this.context, permStr) != 0) {

                    Runnable task = new PermissionGrantTask(
                            this.chromeClient,
                            this.resources,
                            this.request
                    );
                    this.webView.post(task);

                    return;
                }
            }
        }


        Runnable task = new PermissionGrantTask(
                this.request,
                this.resources,
                this.chromeClient,
                0
        );


        this.webView.post(task);

    }
}
