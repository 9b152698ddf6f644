/*
 * Calls restoreGameView on the game activity from whichever thread runs it; GameWebViewClient
 * posts it to the UI thread after the renderer dies. The mode field records which constructor was
 * used: 0 for the one taking didCrash and 1 for the activity-only one. Both modes call
 * restoreGameView.
 */
package app.webbridge;

import com.v0q.xm.bridge.ui.GameWebViewActivity;

public final class WebViewRecoveryRunnable implements Runnable {

    public final int mode;
    public final GameWebViewActivity activity;

    public WebViewRecoveryRunnable(boolean didCrash, GameWebViewActivity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    public WebViewRecoveryRunnable(GameWebViewActivity activity) {
        this.mode = 1;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                int classInit = GameWebViewActivity.CLASS_INIT;
                this.activity.restoreGameView();
                return;
            default:
                int classInit2 = GameWebViewActivity.CLASS_INIT;
                this.activity.restoreGameView();
                return;
        }
    }
}
