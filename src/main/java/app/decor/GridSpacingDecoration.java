package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import g1.b1_2;
import g1.k0_2;

public final class GridSpacingDecoration extends k0_2 {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void a(Rect rect, View view, RecyclerView recyclerView) {
        int position;
        b1_2 holder = RecyclerView.J(view);
        if (holder != null) {
            position = holder.b();
        } else {
            position = -1;
        }
        int span = this.spanCount;
        // Example: span 3, spacing 30 gives column 0 left 0 right 20, column 1 left 10 right 10,
        // column 2 left 20 right 0, so every item keeps 20 horizontally.
        int column = position % span;
        int space = this.spacing;
        // Spreads the spacing evenly over the columns; only the first row gets a top offset.
        rect.left = (column * space) / span;
        rect.right = space - (((column + 1) * space) / span);
        if (position < span) {
            rect.top = space;
        }
        rect.bottom = space;
    }
}
