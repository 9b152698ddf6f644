/*
 * Drives the main screen: a splash view, an optional start-page banner, a WebView showing the H5
 * page from LocalServerManager, and a loading overlay. onCreate installs the splash screen,
 * publishes MainActivityAction and other callbacks through AppConfig statics, makes the window
 * draw behind the system bars and starts a StartupTask. showStartPage then either hides the splash
 * at once, shows the banner, or starts another StartupTask. loadH5Page builds the page URL and
 * starts attribution tasks once, and checkVersion starts a VersionCheckTask at most once, after
 * both an API host and a token exist. Upload results for request 10001 go back through
 * FileChooserState.
 */
package com.x9m.xm;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.WebBackPressedCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import app.actions.IndexedAction;

import com.c1k.xm.updater.widget.SplashBannerView;

import androidx.appcompat.app.AppCompatActivity;

import config.AppConfig;
import app.common.DisplayUtils;

import kotlin.jvm.functions.Function0;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

import app.attribution.AttributionHolder;
import app.attribution.AttributionPollTask;
import app.attribution.AttributionReportTask;

import app.bridge.ResultCallback;

import app.core.AppHolder;

import app.databinding.ActivityMainBinding;

import logging.AppLogger;

import app.storage.StatusBarStyler;
import app.storage.AppStorage;
import app.storage.ClickTarget;

import androidx.core.splashscreen.SplashScreen;

import l0.DisplayCutoutHelper;

import n0.LegacyWindowController;
import n0.Api26WindowController;
import n0.Api30WindowController;
import n0.Api35WindowController;
import n0.WindowController;

import app.localserver.LocalServerManager;
import app.localserver.StartPageListType;
import app.localserver.JsonHolder;

import app.startpage.StartPageAdapter;

import kotlin.text.StringsKt;

import com.google.gson.Gson;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import app.callback.ToastMessageCallback;

import app.callback.SplashDismissRunnable;
import app.callback.UrlOrProgressCallback;
import app.callback.UrlLoadHandler;
import app.callback.MainActivityAction;
import app.callback.VersionCheckTask;
import app.callback.StartupTask;
import app.callback.SplashFadeAction;

import app.webview.FileChooserState;

import app.adapter.TaggedWrapper;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.collections.EmptyList;

import com.google.gson.reflect.TypeToken;
import androidx.emoji2.text.UiRunnables;
import com.google.android.material.datepicker.SplashAndBackClickListener;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class MainActivity extends AppCompatActivity {

    /**
     * Read and discarded by the app's merged callbacks.
     */
    public static int DEFAULT_FLAG;

    /**
     * Built lazily by showLoading and then reused; until it exists, hideLoading does nothing.
     */
    public FrameLayout loadingOverlay;
    /**
     * True while the launch splash is up, and false once the splash is skipped.
     */
    public boolean splashShowing;
    /**
     * Guards checkVersion so VersionCheckTask starts at most once per activity instance.
     */
    public boolean versionCheckStarted;
    /**
     * Holds the ActivityMainBinding that getBinding returns. It is created from
     * MainActivityAction(this, 0) on first use and then shared by every caller.
     */
    public final Lazy bindingLazy;

    public MainActivity() {
        MainActivityAction bindingFactory = new MainActivityAction(this, 0);
        bindingLazy = LazyKt.lazy(bindingFactory);
    }

    /**
     * Called at startup: with no stored local_token it only logs and returns; otherwise it defers
     * to checkVersion, which checks the token again.
     */
    public static final void checkVersionOnStart(MainActivity activity) {
        String token = AppStorage.getPreferences().getString("local_token", "");
        if (StringsKt.isBlank(token != null ? token : "")) {
            AppLogger.log("\u542f\u52a8\u7248\u672c\u68c0\u67e5: \u672c\u5730\u65e0 token\uff0c\u7b49\u5f85 H5 setToken");
            return;
        }
        activity.checkVersion();
    }

    /**
     * Passes three gates in order: the started flag, an API host (taken from cache_api_host when
     * AppConfig.apiHost is blank), and a non-blank local_token. Returning early on a missing host
     * or token leaves versionCheckStarted false, so a later call can still start the check.
     */
    public final void checkVersion() {
        if (!versionCheckStarted) {
            boolean hostMissing = StringsKt.isBlank(AppConfig.apiHost);
            String fallback = "";
            if (hostMissing) {
                String cachedHost = AppStorage.getPreferences().getString("cache_api_host", "");
                AppConfig.apiHost = cachedHost == null ? "" : cachedHost;
            }
            if (!StringsKt.isBlank(AppConfig.apiHost)) {
                String token = AppStorage.getPreferences().getString("local_token", "");
                if (StringsKt.isBlank(token != null ? token : fallback)) {
                    AppLogger.log("\u542f\u52a8\u7248\u672c\u68c0\u67e5: \u7b49\u5f85\u767b\u5f55\u6210\u529f");
                    return;
                }
                // The flag is set before VersionCheckTask is handed off, so a second call while
                // the task runs does not start another.
                versionCheckStarted = true;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VersionCheckTask(this, null));
                return;
            }
        }
    }

    /**
     * Fades the splash to transparent over 500 ms; onEnd is passed in through UiRunnables as the
     * animation's end action.
     */
    public final void fadeOutSplash(Function0 onEnd) {
        getBinding().splashView.animate().alpha(0.0F).setDuration(500L)
                .withEndAction(new UiRunnables(onEnd, 19)).start();
    }

    /**
     * Runs once the app-init answer is stored (AppConfig.splashAction): while the splash is up, the
     * stored start pages follow it.
     */
    public final void initLaunchConfig() {
        if (splashShowing) {
            showStartPage(false);
        }
    }

    public final ActivityMainBinding getBinding() {
        return (ActivityMainBinding) bindingLazy.getValue();
    }

    /**
     * Fades the overlay out over 300 ms, then runs SplashDismissRunnable; if showLoading never
     * ran, the overlay is null and nothing happens.
     */
    public final void hideLoading() {
        View overlay = loadingOverlay;
        if (overlay != null) {
            ViewPropertyAnimator animator = overlay.animate();
            if (animator != null) {
                ViewPropertyAnimator alpha = animator.alpha(0.0F);
                if (alpha != null) {
                    ViewPropertyAnimator duration = alpha.setDuration(300L);
                    if (duration != null) {
                        ViewPropertyAnimator withEndAction = duration.withEndAction(new SplashDismissRunnable(this, 0));
                        if (withEndAction != null) {
                            withEndAction.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides what follows the splash. With skipSplash it is hidden at once; otherwise a non-empty
     * key_start_page_list shows a SplashBannerView, and with no pages StartupTask(this, null, 0)
     * runs.
     */
    public final void showStartPage(boolean skipSplash) {
        SharedPreferences preferences = AppStorage.getPreferences();
        String json = "";
        String stored = preferences.getString("key_start_page_list", "");
        if (stored != null) {
            json = stored;
        }
        int length = json.length();
        List startPages = EmptyList.INSTANCE;
        // A missing or empty list skips parsing, and a parse error or a null result from Gson also
        // leaves EmptyList.
        if (length != 0) {
            try {
                Type listType = new StartPageListType().type;
                Gson gson = (Gson) JsonHolder.gson.getValue();
                TypeToken typeToken = TypeToken.get(listType);
                List list = (List) gson.fromJson(new StringReader(json), typeToken);
                if (list != null) {
                    startPages = list;
                }
            } catch (Exception e) {
                // An unreadable list is treated as no start pages.
            }
        }
        // Used as the banner's countdownSeconds; it is 5 when key_app_start_time was never stored.
        int startTime = AppStorage.getPreferences().getInt("key_app_start_time", 5);
        if (skipSplash) {
            splashShowing = false;
            StatusBarStyler.applyWindowStyle(this);
            // 8 is View.GONE, so the splash no longer takes up space or draws.
            getBinding().splashView.setVisibility(View.GONE);
            hideLoading();
        } else if (!startPages.isEmpty()) {
            SplashBannerView bannerView = new SplashBannerView(this);
            // Inserting the banner at the splash view's index puts it just below the splash in
            // drawing order, so the splash covers it until fadeOutSplash reveals it.
            int indexOfChild = getBinding().root.indexOfChild(getBinding().splashView);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -1);
            getBinding().root.addView(bannerView, indexOfChild, layoutParams);
            if (startPages.isEmpty()) {
                bannerView.stopCountdown();
                Function0 onFinish = bannerView.onFinish;
                if (onFinish != null) {
                    onFinish.invoke();
                }
            } else {
                // With no stored start time countdownSeconds is 5, and autoPlayInterval is 1500
                // ms.
                bannerView.countdownSeconds = startTime;
                bannerView.autoPlayInterval = 1500L;
                bannerView.autoPlay = true;
                StartPageAdapter adapter = new StartPageAdapter(startPages, new ResultCallback(bannerView, 2));
                bannerView.bannerPager.setAdapter(adapter);
                androidx.lifecycle.o_2 lifecycle = getLifecycle();
                bannerView.lifecycle = lifecycle;
                if (lifecycle != null) {
                    lifecycle.a(bannerView);
                }
            }
            bannerView.setOnBannerClick(new UrlOrProgressCallback(this, 0));
            bannerView.setOnSkipOrFinish(new SplashFadeAction(bannerView, this));
            // The splash fades out while the banner stays in place beneath it.
            fadeOutSplash(new IndexedAction(18));
        } else {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this, null, 0));
        }
    }

    /**
     * Builds the local H5 URL. The root is LocalServerManager.rootPath, 127.0.0.1 made localhost, a
     * trailing "/index.html" and then a trailing "/" removed, so values ending in either form give
     * the same root. For example, a root <root>, h5Version 7 and token abc give
     * <root>/index.html?h5Version=7&sourceType=app&token=abc&host=<apiHost>&cid=89.
     */
    public final void loadH5Page() {
        String root = StringsKt.removeSuffix(StringsKt.removeSuffix(
                StringsKt.replace(LocalServerManager.rootPath, "127.0.0.1", "localhost", false), "/index.html"), "/");
        String h5Version = AppStorage.getPreferences().getString("key_h5_version", null);
        String empty = "";
        // A missing key_h5_version still adds "h5Version=" with an empty value.
        String pageUrl = root + "/index.html?h5Version=" + (h5Version == null ? "" : h5Version);
        if (StringsKt.isBlank(AppConfig.apiHost)) {
            String cachedHost = AppStorage.getPreferences().getString("cache_api_host", "");
            AppConfig.apiHost = cachedHost == null ? "" : cachedHost;
        }
        String apiHost = AppConfig.apiHost;
        String token = AppStorage.getPreferences().getString("local_token", "");
        if (token == null) {
            token = "";
        }
        // pageUrl always contains "?", so the separator is always "&".
        String separator = StringsKt.contains(pageUrl, "?", false) ? "&" : "?";
        // The token parameter is left out entirely when no token is stored. host is always added,
        // and is empty when neither AppConfig nor the cache has one.
        String tokenParam = token.length() > 0 ? "&token=".concat(token) : empty;
        // The cid value is the same literal that BaseApplication sets as AppConfig.clientId.
        String url = new StringBuilder().append(pageUrl).append(separator).append("sourceType=app").append(tokenParam)
                .append("&host=").append(apiHost).append("&cid=89").toString();
        FileChooserState.loadUrl(getBinding().webView, url);
        Job job = AttributionHolder.job;
        // When AttributionHolder.job exists and isActive() returns true, the attribution tasks are
        // not started again.
        if (job != null && job.isActive()) {
            return;
        }
        CoroutineScope scope = AppHolder.scope;
        BuildersKt.launch(scope, AttributionHolder.eventContext, CoroutineStart.DEFAULT, new AttributionReportTask(0, null));
        // Storing the poll task's job lets the check above skip a second start on later page
        // loads.
        AttributionHolder.job = BuildersKt.launch(scope, AttributionHolder.workContext, CoroutineStart.DEFAULT, new AttributionPollTask(1, null));
    }

    /**
     * Creates the overlay once, then attaches it to the content view only while it has no parent,
     * so repeated calls never add it twice.
     */
    public final void showLoading() {
        FrameLayout overlay = loadingOverlay;
        ViewParent parent = null;
        if (overlay == null) {
            FrameLayout layout = new FrameLayout(this);
            layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            layout.setBackgroundColor(Color.parseColor("#4D000000"));
            // Clickable and focusable, so touches and focus stop at the overlay instead of
            // reaching the views beneath.
            layout.setClickable(true);
            layout.setFocusable(true);
            View indicator = new AppCompatImageView(this, null);
            // The indicator is 100dp square and centred by gravity 17, which is Gravity.CENTER.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dp(100), DisplayUtils.dp(100));
            params.gravity = Gravity.CENTER;
            indicator.setLayoutParams(params);
            indicator.post(new UiRunnables(indicator, 9));
            layout.addView(indicator);
            loadingOverlay = layout;
        }
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View current = loadingOverlay;
        // Adding a view that already has a parent throws, hence the parent check.
        if ((current != null ? current.getParent() : parent) == null) {
            content.addView(loadingOverlay);
        }
    }

    /**
     * Handles the result like SecondaryWebViewActivity does, except that the capture fallback is
     * FileChooserState.captureUri: ClipData items first, then the single data URI, then the
     * capture URI, otherwise null. For example, one picked file returned without ClipData gives an
     * array holding only that data URI.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri capturedUri;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (resultCode == -1) {
                Uri[] results = null;
                if (data != null) {
                    ClipData clipData = data.getClipData();
                    if (clipData == null || clipData.getItemCount() <= 0) {
                        if (data.getData() != null) {
                            Uri dataUri = data.getData();
                            results = new Uri[]{dataUri};
                        }
                    } else {
                        int count = clipData.getItemCount();
                        results = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            results[i] = uri;
                        }
                    }
                }
                // Falls back to the camera output when the picker returned nothing.
                if (results == null && (capturedUri = FileChooserState.captureUri) != null) {
                    results = new Uri[]{capturedUri};
                }
                if (results != null) {
                    ValueCallback<Uri[]> valueCallback = FileChooserState.filePathCallback;
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(results);
                    }
                } else {
                    ValueCallback<Uri[]> valueCallback2 = FileChooserState.filePathCallback;
                    if (valueCallback2 != null) {
                        valueCallback2.onReceiveValue(null);
                    }
                }
            } else {
                ValueCallback<Uri[]> valueCallback3 = FileChooserState.filePathCallback;
                if (valueCallback3 != null) {
                    valueCallback3.onReceiveValue(null);
                }
            }
            // Both statics are cleared after every 10001 result, so the callback is answered only
            // once and the capture URI does not carry over to the next chooser.
            FileChooserState.filePathCallback = null;
            FileChooserState.captureUri = null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The splash screen is installed before super.onCreate: SplashScreen.Impl31 on API 31 and
        // later, SplashScreen.Impl before that.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 31 ? new SplashScreen.Impl31(this) : new SplashScreen.Impl(this)).install();
        // Passing null instead of bundle means no saved state is restored, which matches
        // onSaveInstanceState.
        super.onCreate(null);
        setContentView(getBinding().root);
        View splashView = getBinding().splashView;
        ClickTarget clickTarget = new ClickTarget();
        splashView.setOnClickListener(new SplashAndBackClickListener(clickTarget, 1));
        // These statics let other code reach this activity; onDestroy clears mainActivityAction
        // only if it still belongs to this instance.
        AppConfig.mainActivityAction = new MainActivityAction(this, 1);
        AppConfig.urlLoadHandler = new UrlLoadHandler(this, 0);
        AppConfig.exitAppAction = new MainActivityAction(this, 2);
        AppConfig.splashAction = new MainActivityAction(this, 3);
        AppConfig.messageCallback = new ToastMessageCallback(1);
        AppConfig.tokenAction = this::checkVersion;
        getOnBackPressedDispatcher().a(new WebBackPressedCallback(this, 4), this);
        // A launch that asks to skip the splash goes straight to showStartPage(true) and starts its
        // own StartupTask, without the window setup below.
        if (getIntent().getBooleanExtra("key_skip_splash", false)) {
            showStartPage(true);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this, null, 1));
            return;
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        TaggedWrapper keyboardController = new TaggedWrapper(decorView);
        int controllerSdk = Build.VERSION.SDK_INT;
        WindowController windowController;
        // API levels are checked from newest down, so the first matching controller wins.
        if (controllerSdk >= 35) {
            windowController = new Api35WindowController(window, keyboardController);
        } else if (controllerSdk >= 30) {
            windowController = new Api30WindowController(window, keyboardController);
        } else if (controllerSdk >= 26) {
            windowController = new Api26WindowController(window, keyboardController);
        } else {
            windowController = new LegacyWindowController(window, keyboardController);
        }
        // Content draws behind the system bars, and the status and navigation bars are made
        // transparent below; on API 28 and later DisplayCutoutHelper.disableCutout also receives
        // the window attributes.
        DisplayUtils.setDecorFitsSystemWindows(window, false);
        if (sdkInt >= 28) {
            DisplayCutoutHelper.disableCutout(window.getAttributes());
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(0);
        windowController.J();
        windowController.t();
        // splashShowing is set before StartupTask(this, null, 1) is handed off.
        splashShowing = true;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this, null, 1));
    }

    @Override
    public final void onDestroy() {
        // Checks ownership, so if a newer MainActivity has already replaced activityAction, its
        // action is not cleared.
        MainActivityAction activityAction = AppConfig.mainActivityAction;
        if ((activityAction != null ? activityAction.activity : null) == this) {
            AppConfig.mainActivityAction = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        if (intent.getBooleanExtra("key_skip_splash", false)) {
            showStartPage(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Called on every resume, so a stopped local server is brought back whenever this screen
        // returns.
        LocalServerManager.restartIfStopped();
    }

    /**
     * super is not called, so no view or fragment state is written either; onCreate passes null to
     * super.onCreate, so no saved state would be read.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Instance state is not saved.
    }
}
