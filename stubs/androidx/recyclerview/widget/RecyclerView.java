// Stand-in for androidx.recyclerview.widget.RecyclerView and the nested classes the code uses.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows every item of its adapter, one holder per position, stacked top to bottom; views are not
 * recycled.
 */
public class RecyclerView extends ViewGroup {
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The holder whose item view this is, or null. */
    public static ViewHolder getChildViewHolderInt(View child) {
        return child.getParent() instanceof RecyclerView ? ((RecyclerView) child.getParent()).holderOf(child) : null;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Drops the old adapter's holders, then creates and binds one holder for each item. */
    public void setAdapter(Adapter newAdapter) {
        removeAllViews();
        holders.clear();
        if (adapter != null) {
            adapter.onDetachedFromRecyclerView(this);
        }
        adapter = newAdapter;
        if (newAdapter == null) {
            return;
        }
        newAdapter.onAttachedToRecyclerView(this);
        for (int position = 0; position < newAdapter.getItemCount(); position++) {
            ViewHolder holder = newAdapter.onCreateViewHolder(this, newAdapter.getItemViewType(position));
            holder.mOwnerRecyclerView = this;
            holder.mBindingAdapter = newAdapter;
            holders.add(holder);
            newAdapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    /** The holder's position, or -1 when it is not shown here. */
    public int getAdapterPositionInRecyclerView(ViewHolder holder) {
        return holders.indexOf(holder);
    }

    private ViewHolder holderOf(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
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

    /** One item's view and where it is shown. */
    public abstract static class ViewHolder {
        public final View itemView;
        /** The RecyclerView that shows this holder. */
        public RecyclerView mOwnerRecyclerView;
        /** The adapter that bound this holder. */
        public Adapter mBindingAdapter;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder shows, or -1. */
        public final int getAdapterPosition() {
            return mOwnerRecyclerView == null ? -1 : mOwnerRecyclerView.getAdapterPositionInRecyclerView(this);
        }
    }

    public abstract static class Adapter {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract int getItemCount();

        /** -1 is NO_ID. */
        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(ViewHolder holder) {
        }

        public void onViewDetachedFromWindow(ViewHolder holder) {
        }

        public void onViewRecycled(ViewHolder holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }
    }

    public abstract static class AdapterDataObserver {
    }

    public abstract static class ItemDecoration {
        /** The space to leave around the item's view; none by default. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Places the children of one list; no item decorations are applied, so decorated edges are the views' own. */
    public abstract static class LayoutManager {
        /** The list this manager lays out. */
        public ViewGroup list;
        public int mWidth;

        public final int getPaddingLeft() {
            return list == null ? 0 : list.getPaddingLeft();
        }

        public final int getPaddingRight() {
            return list == null ? 0 : list.getPaddingRight();
        }

        public final View getChildAt(int index) {
            return list == null ? null : list.getChildAt(index);
        }

        public static int getDecoratedLeft(View child) {
            return child.getLeft();
        }

        public static int getDecoratedRight(View child) {
            return child.getRight();
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
