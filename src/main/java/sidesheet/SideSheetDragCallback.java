/*
 * Supplies side-sheet geometry for a SideSheetBehavior on one of two sides. side 0 takes the left
 * branch of each switch, and any other value takes the right branch. Offsets are built from the
 * behavior's fields m, l, n and o. getExpandedOffset and getHiddenOffset are the two ends that
 * computeFraction, isMostlyOffscreen and the collapsed offset are measured against. Base members
 * unrelated to geometry throw AbstractMethodError.
 */
package sidesheet;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends SheetDragCallback {
    public final int side;
    public final SideSheetBehavior behavior;

    /**
     * side is not checked, so any value other than 0 behaves as the right side.
     */
    public SideSheetDragCallback(SideSheetBehavior behavior, int side) {
        super();
        this.side = side;
        this.behavior = behavior;
    }

    @Override
    public final boolean isFlingClosing(float velocity) {
        // A sheet closes toward its own edge, so a positive velocity closes the left sheet and a
        // negative velocity closes the right one.
        switch (this.side) {
            case 0: // LEFT
                return velocity > 0;
            default: // RIGHT
                return velocity < 0;
        }
    }

    @Override
    public final boolean isMostlyOffscreen(View child) {
        switch (this.side) {
            case 0: // LEFT
                // The test compares an edge of the child with a midpoint. Right side: with m 1080,
                // l 300 and o 0, the expanded offset is 780 and the threshold is (1080 + 780) / 2
                // = 930.
                return child.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
            default: // RIGHT
                return child.getLeft() > (this.behavior.m + getExpandedOffset()) / 2;
        }
    }

    @Override
    public final boolean isHorizontalFling(float xVelocity, float yVelocity) {
        switch (this.side) {
            case 0: // LEFT
                // Both branches match: the fling must be mostly horizontal and faster than 500 in
                // absolute terms.
                return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500;
            default: // RIGHT
                return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500;
        }
    }

    @Override
    public final boolean isPastSettleThreshold(View child, float velocity) {
        SideSheetBehavior behavior = this.behavior;
        switch (this.side) {
            case 0: { // LEFT
                // The child's edge is moved by velocity scaled by behavior.k, and the absolute
                // result is compared with 0.5. The left side uses the left edge and the right side
                // uses the right edge.
                float absXVelocityWithSettleDuration = Math.abs((velocity * behavior.k) + ((float) child.getLeft()));
                behavior.getClass();
                if (absXVelocityWithSettleDuration > 0.5f) {
                    return true;
                }
                return false;
            }
            default: { // RIGHT
                float absXVelocityWithSettleDuration2 = Math.abs((velocity * behavior.k) + ((float) child.getRight()));
                behavior.getClass();
                if (absXVelocityWithSettleDuration2 > 0.5f) {
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams params, int margin, int initialMargin) {
        switch (this.side) {
            case 0: // LEFT
                // The left margin is reset to initialMargin only when margin is at most m.
                // Otherwise the params are left unchanged.
                if (margin <= this.behavior.m) {
                    params.leftMargin = initialMargin;
                    return;
                }
                return;
            default: // RIGHT
                int edge = this.behavior.m;
                if (margin <= edge) {
                    // The right margin is the distance from m back to margin, so m 1080 and margin
                    // 900 give 180. A margin larger than m leaves the params untouched.
                    params.rightMargin = edge - margin;
                    return;
                }
                return;
        }
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams params) {
        switch (this.side) {
            case 0: // LEFT
                return params.leftMargin;
            default: // RIGHT
                return params.rightMargin;
        }
    }

    @Override
    public final float computeFraction(int outsideExpandedOffset) {
        switch (this.side) {
            case 0: { // LEFT
                float hiddenOffset = getHiddenOffset();
                // Left side with hidden -300 and expanded 0: an offset of -150 gives 0.5.
                return (outsideExpandedOffset - hiddenOffset) / (getExpandedOffset() - hiddenOffset);
            }
            default: { // RIGHT
                float edge = this.behavior.m;
                // Right side with m 1080 and expanded 780: an offset of 930 gives 150 / 300 = 0.5.
                // The math is in float, so equal end points give NaN or infinity rather than an
                // exception.
                return (edge - outsideExpandedOffset) / (edge - getExpandedOffset());
            }
        }
    }

    @Override
    public final int getExpandedOffset() {
        switch (this.side) {
            case 0: { // LEFT
                SideSheetBehavior behavior = this.behavior;
                // Both sides clamp the expanded offset to at least 0. The right side measures it
                // from m, inward by l and o.
                return Math.max(0, behavior.n + behavior.o);
            }
            default: { // RIGHT
                SideSheetBehavior behavior2 = this.behavior;
                return Math.max(0, (behavior2.m - behavior2.l) - behavior2.o);
            }
        }
    }

    @Override
    public final int getHiddenOffset() {
        SideSheetBehavior behavior = this.behavior;
        switch (this.side) {
            case 0: // LEFT
                // On the left, the hidden position lies beyond the edge by l plus o. On the right,
                // it is m itself.
                return (-behavior.l) - behavior.o;
            default: // RIGHT
                return behavior.m;
        }
    }

    @Override
    public final int getSheetMargin() {
        switch (this.side) {
            case 0: // LEFT
                return this.behavior.o;
            default: // RIGHT
                return this.behavior.m;
        }
    }

    @Override
    public final int getCollapsedOffset() {
        switch (this.side) {
            case 0: // LEFT
                // On the right, collapsed equals expanded, so both states share one offset.
                return -this.behavior.l;
            default: // RIGHT
                return getExpandedOffset();
        }
    }

    @Override
    public final int getAdjacentOffset(View child) {
        switch (this.side) {
            case 0: // LEFT
                // Both sides step o pixels outward from the child's far edge.
                return child.getRight() + this.behavior.o;
            default: // RIGHT
                return child.getLeft() - this.behavior.o;
        }
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        switch (this.side) {
            case 0: // LEFT
                // Returns whichever parent edge the sheet is anchored to.
                return parent.getLeft();
            default: // RIGHT
                return parent.getRight();
        }
    }

    @Override
    public final int getDirection() {
        switch (this.side) {
            case 0: // LEFT
                // Left gives 1 and right gives 0. Callers receive a number, not a direction
                // constant.
                return 1;
            default: // RIGHT
                return 0;
        }
    }

    // Members of the shared base type that this class leaves unimplemented.
    @Override
    public final void onSheetStateChanged(r.f_2 target, r.f_2 sheetState) {
        throw new AbstractMethodError();
    }

    @Override
    public final void onSheetThreadAttach(r.f_2 target, Thread thread) {
        throw new AbstractMethodError();
    }

    @Override
    public final void setSheetDraggable(boolean enabled) {
        throw new AbstractMethodError();
    }

    @Override
    public final void setSheetSettling(boolean enabled) {
        throw new AbstractMethodError();
    }

    @Override
    public final boolean canCaptureView(r.g_2 behaviorSheet, r.c_2 viewDragHelper) {
        throw new AbstractMethodError();
    }

    @Override
    public final boolean onAttachedToTarget(r.g_2 behaviorSheet, Object newTarget, Object previousTarget) {
        throw new AbstractMethodError();
    }

    @Override
    public final boolean shouldSettleChild(r.g_2 behaviorSheet, r.f_2 leftOrRightSheet, r.f_2 sheetState) {
        throw new AbstractMethodError();
    }

    @Override
    public final InputFilter[] applyInputFilters(InputFilter[] filters) {
        throw new AbstractMethodError();
    }
}
