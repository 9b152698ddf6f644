package androidx.emoji2.text;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.shnmsj.jsm9ma.R;

import kotlin.jvm.functions.Function0;

/**
 * The app's merged runnables, chosen by mode. 9: the loading overlay's indicator shows its ring
 * and turns; 19: runs the Function0 target (the end action of a fade).
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final int mode;

    public v_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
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
            case 19:
                ((Function0) target).invoke();
                break;
            default:
                break;
        }
    }
}
