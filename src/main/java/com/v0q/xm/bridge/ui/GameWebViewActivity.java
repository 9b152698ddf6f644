/*
 * The game screen that the page's navigateGameWebview message opens: a WebView over the whole
 * screen that loads the "url" extra, under a floating leave button that GameLayoutChangeListener
 * places at the right edge and keeps inside. The button and back ask to leave; the confirm is
 * ActionClickListener mode 2, which tells the app's API that the game ("platform_id") is left
 * (GameIdBlock) before finishPage. A dead renderer is replaced by restoreGameView at the last URL.
 */
package com.v0q.xm.bridge.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import app.ui.ActionClickListener;
import app.webbridge.GameChromeClient;
import app.webbridge.GameLayoutChangeListener;
import app.webbridge.GameWebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Ref.BooleanRef;

import kotlin.text.StringsKt;

public final class GameWebViewActivity extends AppCompatActivity {
    /** Read into unused locals by the game parts. */
    public static int CLASS_INIT;

    public String startUrl = "";
    /** The game's "platform_id"; a number above 0 is reported to the API when the game is left. */
    public String gameId = "";
    public View floatingView;
    public FrameLayout container;
    public WebView webView;
    /** Shared by every WebView of the screen, so its lastUrl outlives a dead renderer. */
    public GameWebViewClient webViewClient;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String url = getIntent().getStringExtra("url");
        startUrl = url != null ? url : "";
        String platformId = getIntent().getStringExtra("platform_id");
        gameId = platformId != null ? platformId : "";
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.BLACK);
        TextView button = new TextView(this);
        button.setText("退出");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.parseColor("#CC1F2329"));
        button.setOnClickListener(v -> showLeaveDialog());
        floatingView = button;
        container.addView(button, new FrameLayout.LayoutParams(size, size));
        BooleanRef firstLayout = new BooleanRef();
        firstLayout.element = true;
        container.addOnLayoutChangeListener(new GameLayoutChangeListener(firstLayout, this, size));
        setContentView(container);
        getOnBackPressedDispatcher().a(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showLeaveDialog();
            }
        }, this);
        webViewClient = new GameWebViewClient(this);
        restoreGameView();
    }

    /** Puts a new game WebView under the floating view and loads the last URL, else startUrl. */
    public void restoreGameView() {
        WebView view = new WebView(this);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        view.setWebViewClient(webViewClient);
        view.setWebChromeClient(new GameChromeClient());
        webView = view;
        container.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
        String lastUrl = webViewClient.lastUrl;
        view.loadUrl(StringsKt.isBlank(lastUrl) ? startUrl : lastUrl);
    }

    public void showLeaveDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(dialog, 2, this));
    }

    public void finishPage() {
        finish();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
