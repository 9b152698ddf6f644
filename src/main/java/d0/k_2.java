package d0;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Runnable merged from small lambdas; mode picks the body. Mode 1 settles a side sheet in the
 * state that StateSettleListener asked for.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int value;
    public final int mode;

    public k_2(Object target, int value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                ((SideSheetBehavior) target).r(value);
        }
    }
}
