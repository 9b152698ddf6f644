/*
 * Item decoration that gives grid cells equal spacing. Each item's horizontal offsets come from
 * its column, which is its adapter position modulo the span count, and every item gets bottom
 * spacing.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView) {
        int position;
        // An item with no view holder gets position -1, which Java's remainder turns into column
        // -1.
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        if (holder != null) {
            position = holder.getAdapterPosition();
        } else {
            position = -1;
        }
        int span = this.spanCount;
        // A span count of zero throws ArithmeticException here.
        int column = position % span;
        int space = this.spacing;
        // Spreads the spacing evenly over the columns; only the first row gets a top offset.
        rect.left = (column * space) / span;
        // With span 3 and spacing 30, columns 0, 1 and 2 get left offsets 0, 10 and 20 and right
        // offsets 20, 10 and 0. So every cell gives up 20 in total, and each gap between
        // neighbours is 30.
        rect.right = space - (((column + 1) * space) / span);
        if (position < span) {
            rect.top = space;
        }
        rect.bottom = space;
    }
}
