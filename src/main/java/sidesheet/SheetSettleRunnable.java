package sidesheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Runnable merged from small lambdas; mode picks the body. Mode 1 settles a side sheet in the
 * state that StateSettleListener asked for.
 */
public final class SheetSettleRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int mode;

    public SheetSettleRunnable(Object target, int value, int mode) {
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
