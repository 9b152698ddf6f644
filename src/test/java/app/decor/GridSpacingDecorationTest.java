/*
 * Checks how GridSpacingDecoration splits a spacing across grid columns and adds top space only in
 * the first row. Items, a ContentAdapter of a fixed number of empty views, is the list's adapter.
 */
package app.decor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ContentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridSpacingDecorationTest {
    /** An adapter of plain views, shared with AnimationAdapterWrapperTest. */
    public static final class Items extends ContentAdapter {
        final int count;

        public Items(int count) {
            this.count = count;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder wraps an empty View, and onBindViewHolder binds nothing.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
    }

    @Test
    public void spacingIsSpreadOverColumnsAndOnlyTheFirstRowGetsTop() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(new Items(5));
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, 30);
        Rect first = new Rect();
        decoration.getItemOffsets(first, list.getChildAt(0), list);
        // With 3 columns and spacing 30, column 0 gets left 0·30/3 = 0 and right 30 − 1·30/3 = 20.
        // Being in the first row, it also gets a top of 30.
        assertEquals(new Rect(0, 30, 20, 30), first);
        Rect fifth = new Rect();
        decoration.getItemOffsets(fifth, list.getChildAt(4), list);
        // Position 4 is column 1 of row 1, so left 1·30/3 = 10 and right 30 − 2·30/3 = 10. It gets
        // no top, being past the first row, and it keeps the bottom of 30.
        assertEquals(new Rect(10, 0, 10, 30), fifth);
    }
}
