/*
 * Runs two timers on the view's own message queue. The tick timer counts the skip label down once
 * a second, and the turn timer advances the pager while autoPlay is set. Both start after the view
 * is attached. stopCountdown removes both, so a skip, the end of the count or a lifecycle destroy
 * halts them. autoPlay is read only when the timers start, so set it before attaching.
 */
package com.c1k.xm.updater.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

import androidx.viewpager2.widget.ViewPager2;
import kotlin.jvm.functions.Function2;

/**
 * The start-page banner: its pages (bannerPager) turn every autoPlayInterval ms while autoPlay is
 * on, and a skip button counts countdownSeconds down; skip or the end of the count runs onFinish.
 * A page's click reaches callback with its jump_type and url.
 */
public final class SplashBannerView extends FrameLayout implements LifecycleEventObserver {
    public final ViewPager2 bannerPager;
    private final TextView skipButton;
    public int countdownSeconds = 5;
    public long autoPlayInterval = 3000L;
    public boolean autoPlay;
    public Lifecycle lifecycle;
    public Function2 callback;
    public Function0 onFinish;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With the default of 5, the label shows 5, 4, 3, 2, 1 a second apart, and the next
            // tick sees 0 and finishes. The count is lowered after the label is set, so the label
            // shows the seconds that remain.
            if (countdownSeconds <= 0) {
                finish();
                return;
            }
            skipButton.setText("跳过 " + countdownSeconds);
            countdownSeconds--;
            postDelayed(this, 1000L);
        }
    };
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = bannerPager.getChildCount();
            // After the last page it wraps to the first: with 3 children at item 2 it goes to 0.
            // When there are no children it picks 0, which keeps the modulo from dividing by zero.
            bannerPager.c(count == 0 ? 0 : (bannerPager.getCurrentItem() + 1) % count, true);
            postDelayed(this, autoPlayInterval);
        }
    };

    public SplashBannerView(Context context) {
        super(context);
        bannerPager = new ViewPager2(context, null);
        addView(bannerPager, new LayoutParams(-1, -1));
        skipButton = new TextView(context);
        skipButton.setTextColor(Color.WHITE);
        skipButton.setBackgroundColor(Color.parseColor("#80000000"));
        skipButton.setPadding(24, 12, 24, 12);
        // Skip goes through finish, which removes both pending runnables before onFinish runs.
        skipButton.setOnClickListener(v -> finish());
        LayoutParams skipParams = new LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, 96, 48, 0);
        addView(skipButton, skipParams);
    }

    public void setOnBannerClick(Function2 onClick) {
        callback = onClick;
    }

    public void setOnSkipOrFinish(Function0 action) {
        onFinish = action;
    }

    public void stopCountdown() {
        removeCallbacks(tick);
        removeCallbacks(turn);
    }

    private void finish() {
        stopCountdown();
        Function0 action = onFinish;
        if (action != null) {
            action.invoke();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // post puts off the start until this attach pass has finished. tick.run then shows the
        // first count at once rather than after a second.
        post(() -> {
            if (autoPlay) {
                postDelayed(turn, autoPlayInterval);
            }
            tick.run();
        });
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // This runs only if the view has been added as an observer of a lifecycle.
        if (event == Lifecycle.Event.ON_DESTROY) {
            stopCountdown();
        }
    }
}
