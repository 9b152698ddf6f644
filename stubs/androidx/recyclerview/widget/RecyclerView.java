// Stand-in for androidx.recyclerview.widget.RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import g1.b1_2;
import g1.e0_2;

import java.util.ArrayList;

/**
 * Shows every item of its adapter, one holder per position, stacked top to bottom; views are not
 * recycled.
 */
public class RecyclerView extends ViewGroup {
    private final ArrayList<b1_2> holders = new ArrayList<>();
    private e0_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** getChildViewHolderInt: the holder whose item view this is, or null. */
    public static b1_2 J(View child) {
        return child.getParent() instanceof RecyclerView ? ((RecyclerView) child.getParent()).holderOf(child) : null;
    }

    public e0_2 getAdapter() {
        return adapter;
    }

    /** Drops the old adapter's holders, then creates and binds one holder for each item. */
    public void setAdapter(e0_2 newAdapter) {
        removeAllViews();
        holders.clear();
        if (adapter != null) {
            adapter.h(this);
        }
        adapter = newAdapter;
        if (newAdapter == null) {
            return;
        }
        newAdapter.e(this);
        for (int position = 0; position < newAdapter.a(); position++) {
            b1_2 holder = newAdapter.g(this, newAdapter.c(position));
            holder.r = this;
            holder.s = newAdapter;
            holders.add(holder);
            newAdapter.f(holder, position);
            addView(holder.a);
        }
    }

    /** getAdapterPositionInRecyclerView: the holder's position, or -1 when it is not shown here. */
    public int G(b1_2 holder) {
        return holders.indexOf(holder);
    }

    private b1_2 holderOf(View child) {
        for (b1_2 holder : holders) {
            if (holder.a == child) {
                return holder;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }
}
