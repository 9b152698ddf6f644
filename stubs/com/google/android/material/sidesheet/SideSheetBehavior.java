// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

/** The measures and the state of a side sheet that the sheet's drag callbacks and commands read. */
public class SideSheetBehavior {
    /** hideFriction. */
    public float k = 0.1f;
    /** childWidth. */
    public int l;
    /** parentWidth. */
    public int m;
    /** The inner edge offset of the parent. */
    public int n;
    /** innerMargin. */
    public int o;
    /** viewRef: the sheet's view once it is laid out. */
    public WeakReference<View> p;
    private int state = 5;

    public int getState() {
        return state;
    }

    /** setStateInternal. */
    public void r(int state) {
        this.state = state;
    }
}
