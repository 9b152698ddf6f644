/*
 * Keeps the game activity's floating view placed inside its container as the container is laid
 * out. On the first layout with a non-zero size, while the shared flag is true, it positions the
 * view directly and clears the flag. On later layouts it posts a GameViewOffsetRunnable that
 * adjusts the current position to the new size. The BooleanRef is shared with whoever created the
 * listener, so clearing it here makes the direct placement run only once.
 */
package app.webbridge;

import android.view.View;

import com.v0q.xm.bridge.ui.GameWebViewActivity;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class GameLayoutChangeListener implements View.OnLayoutChangeListener {

    public final int offset;
    public final BooleanRef state;
    public final GameWebViewActivity activity;

    public GameLayoutChangeListener(BooleanRef state, GameWebViewActivity activity, int offset) {
        this.state = state;
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int classInit = GameWebViewActivity.CLASS_INIT;
        int width = right - left;
        int height = bottom - top;
        // Layout passes with zero width or height are ignored, so the first placement waits for a
        // real size and the flag stays set until then.
        if (width > 0 && height > 0) {
            if (this.state.element) {
                // First layout: place the view at the right edge, vertically centred
                View floatingView = this.activity.floatingView;
                if (floatingView != null) {
                    // Example: a width of 1080 and an offset of 150 give x = 930; a height of 1920
                    // gives y = (1920 - 150) / 2 = 885.
                    floatingView.setX(width - this.offset);
                }
                View floatingView2 = this.activity.floatingView;
                if (floatingView2 != null) {
                    floatingView2.setY((height - this.offset) / 2.0F);
                }
                this.state.element = false;
                return;
            }
            View floatingView = this.activity.floatingView;
            if (floatingView != null) {
                // The adjustment is posted so it runs after the current layout pass rather than
                // inside this callback. The new width and height are passed as the bounds.
                floatingView.post(new GameViewOffsetRunnable(this.activity, width, this.offset, height));
            }
        }
    }
}
