/*
 * Checks that StateSettleListener's c() puts a SideSheetBehavior into the state it was built with,
 * and that state 1 throws IllegalArgumentException.
 */
package sidesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric builds a plain Application for this test rather than an app-specific one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateSettleListenerTest {
    @Test
    public void settlesInTheRequestedStateButRefusesTransientStates() {
        SideSheetBehavior sheet = new SideSheetBehavior();
        assertTrue(new StateSettleListener(sheet, 3).c(null));
        assertEquals(3, sheet.getState());
        // p is given a View only after the request for 3, so the request for 5 is made with p set.
        sheet.p = new WeakReference<>(new View(RuntimeEnvironment.getApplication()));
        new StateSettleListener(sheet, 5).c(null);
        assertEquals(5, sheet.getState());
        assertThrows(IllegalArgumentException.class, () -> new StateSettleListener(sheet, 1).c(null));
    }
}
