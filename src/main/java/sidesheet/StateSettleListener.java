/*
 * Requests a side-sheet state change when invoked as an o0.p callback. The drag-only states 1 and
 * 2 are rejected. If the behavior's p reference still holds a view, a SheetSettleRunnable for the
 * state is either posted or run at once. Otherwise the state is passed straight to sheet.r. The
 * method returns true unless it throws.
 */
package sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import sidesheet.SheetSettleRunnable;

import java.lang.ref.Reference;

import o0.p;

public final class StateSettleListener implements p {
    public final SideSheetBehavior sheet;
    public final int state;

    public StateSettleListener(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean c(View child) {
        SideSheetBehavior sheet = this.sheet;
        int i = this.state;
        // States 1 and 2 may only arise from dragging and settling, so asking for them here throws
        // IllegalArgumentException.
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(
                    "STATE_"
                            + (i == 1 ? "DRAGGING" : "SETTLING")
                            + " should not be set externally."
            );
        }
        Reference reference = sheet.p;
        if (reference != null && reference.get() != null) {
            View view = (View) sheet.p.get();
            SheetSettleRunnable runnable = new SheetSettleRunnable(sheet, i, 1);
            ViewParent parent = view.getParent();
            // When the parent has a pending layout and the view is attached, the runnable is
            // posted so it runs in a later message rather than before that layout. In every other
            // case it runs now.
            if (parent != null && parent.isLayoutRequested() && view.isAttachedToWindow()) {
                view.post(runnable);
            } else {
                runnable.run();
            }
        } else {
            // With no view held, no settle animation is built, and sheet.r takes the state
            // directly.
            sheet.r(i);
        }
        return true;
    }
}
