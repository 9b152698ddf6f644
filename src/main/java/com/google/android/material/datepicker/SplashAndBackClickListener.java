package com.google.android.material.datepicker;

import android.view.View;

import com.v0q.xm.bridge.ui.SecondaryWebViewActivity;

/**
 * The app's merged click listeners, chosen by mode. 1: a click on the splash stops there (its
 * target, a ClickTarget, does nothing); 7: the secondary screen's back button does what system back
 * does there.
 */
public final class SplashAndBackClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public SplashAndBackClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 7:
                ((SecondaryWebViewActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
            default:
                break;
        }
    }
}
