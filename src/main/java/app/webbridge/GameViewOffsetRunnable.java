/*
 * Repositions the floating view after its container changes size. It reads the view's current x
 * and y, passes each to g2_2.h with a bound equal to the container size minus the padding, and
 * writes the results back. Every access re-reads activity.floatingView and is skipped when it is
 * null.
 */
package app.webbridge;

import android.view.View;

import com.v0q.xm.bridge.ui.GameWebViewActivity;

import n0.g2_2;

public final class GameViewOffsetRunnable implements Runnable {

    public final int offsetX;
    public final int padding;
    public final GameWebViewActivity activity;
    public final int offsetY;

    public GameViewOffsetRunnable(GameWebViewActivity activity, int offsetX, int padding, int offsetY) {
        this.activity = activity;
        this.offsetX = offsetX;
        this.padding = padding;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        View floatingView = this.activity.floatingView;
        float y = 0.0F;
        // A null view gives 0 for both coordinates, and every setter below is then skipped as
        // well.
        float x = floatingView != null ? floatingView.getX() : 0.0F;
        View floatingView2 = this.activity.floatingView;
        if (floatingView2 != null) {
            y = floatingView2.getY();
        }
        View floatingView3 = this.activity.floatingView;
        if (floatingView3 != null) {
            // Example: with offsetX 1080 and padding 150, the bound passed for x is 930.
            floatingView3.setX(g2_2.h(x, this.offsetX - this.padding));
        }
        View floatingView4 = this.activity.floatingView;
        if (floatingView4 != null) {
            floatingView4.setY(g2_2.h(y, this.offsetY - this.padding));
        }
    }
}
