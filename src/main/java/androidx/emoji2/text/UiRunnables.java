package androidx.emoji2.text;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.PermissionRequest;
import android.widget.ImageView;

import com.shnmsj.jsm9ma.R;

import kotlin.jvm.functions.Function0;

/**
 * The app's merged runnables, chosen by mode. 9: the loading overlay's indicator shows its ring
 * and turns; 15: the secondary screen whose WebView's renderer died closes; 19: runs the Function0
 * target (the end action of a fade); -1 (the chrome client and its request): the page's camera or
 * microphone request is denied.
 */
public final class UiRunnables implements Runnable {
    public final Object target;
    public final int mode;

    public UiRunnables(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    public UiRunnables(Object target, PermissionRequest request) {
        this(request, -1);
    }

    @Override
    public void run() {
        switch (mode) {
            case 9: {
                ImageView indicator = (ImageView) target;
                indicator.setImageResource(R.drawable.loading_indicator);
                RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                spin.setDuration(1000L);
                spin.setRepeatCount(Animation.INFINITE);
                spin.setInterpolator(new LinearInterpolator());
                indicator.startAnimation(spin);
                break;
            }
            case -1:
                ((PermissionRequest) target).deny();
                break;
            case 15:
                ((Activity) target).finish();
                break;
            case 19:
                ((Function0) target).invoke();
                break;
            default:
                break;
        }
    }
}
