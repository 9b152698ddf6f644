/*
 * Checks both SideSheetDragCallback edges, 0 and 1, against one hand-set SideSheetBehavior: their
 * offsets, drag fraction and fling decisions.
 */
package sidesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.sidesheet.SideSheetBehavior;

import org.junit.Test;

public class SideSheetDragCallbackTest {
    @Test
    public void eachEdgeMeasuresItsOffsetsAndClosesTowardsItsOwnSide() {
        SideSheetBehavior sheet = new SideSheetBehavior();
        sheet.l = 300;
        sheet.m = 1080;
        sheet.o = 16;
        SheetDragCallback left = new SideSheetDragCallback(sheet, 0);
        SheetDragCallback right = new SideSheetDragCallback(sheet, 1);
        // The expected offsets come from the set fields: -316 is -(300 + 16), and 764 is 1080 -
        // 300 - 16.
        assertEquals(-316, left.getHiddenOffset());
        assertEquals(16, left.getExpandedOffset());
        // -150 lies halfway from -316 to 16, and 922 lies halfway from 1080 to 764, so each
        // fraction is 0.5.
        assertEquals(0.5f, left.computeFraction(-150), 0f);
        assertEquals(1080, right.getHiddenOffset());
        assertEquals(764, right.getExpandedOffset());
        assertEquals(0.5f, right.computeFraction(922), 0f);
        assertFalse(left.isFlingClosing(-800));
        assertTrue(right.isFlingClosing(-800));
        assertFalse(left.isHorizontalFling(400, 100));
        assertTrue(right.isHorizontalFling(-600, 100));
    }
}
