/*
 * RecyclerView adapter that delegates item count, view types, view creation and binding to a
 * ContentAdapter, then plays an entry animation on the bound item view. With firstOnly set, a
 * position animates only when it is beyond the last animated position, so scrolling back shows
 * items still. Those views get their transform properties reset instead, since a reused view may
 * still carry a partly run animation. animationType 0 fades alpha in and any other value slides
 * the view up by its own height. Data observers are registered on both this adapter and the
 * wrapped one.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ContentAdapter;

import java.lang.ref.Reference;

import n0.u0_2;

public final class AnimationAdapterWrapper extends RecyclerView.Adapter {
    public final int animationType;
    public final int duration;
    public final LinearInterpolator interpolator;
    /**
     * Position of the most recently animated item; starting at -1 lets position 0 animate on its
     * first bind.
     */
    public int lastPosition;
    public final boolean firstOnly;
    public final ContentAdapter wrappedAdapter;

    public AnimationAdapterWrapper(ContentAdapter adapter, int animationType) {
        this.animationType = animationType;
        this.duration = 250;
        this.interpolator = new LinearInterpolator();
        this.lastPosition = -1;
        // Fixed to true, so positions not above lastPosition always take the reset branch in
        // onBindViewHolder.
        this.firstOnly = true;
        this.wrappedAdapter = adapter;
    }

    @Override
    public final int getItemCount() {
        return this.wrappedAdapter.getItemCount();
    }

    @Override
    public final long getItemId(int position) {
        this.wrappedAdapter.getClass();
        return -1;
    }

    @Override
    public final int getItemViewType(int position) {
        return this.wrappedAdapter.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Animator[] animators;
        // The wrapped adapter binds first, so content is in place before any animation starts.
        this.wrappedAdapter.onBindViewHolder(holder, position);
        int bindingPosition = -1;
        // bindingPosition stays -1 unless the holder has a binding adapter and owner RecyclerView
        // and was bound by that RecyclerView's own adapter. A -1 never exceeds lastPosition, so
        // such views take the reset branch.
        if (!(holder.mBindingAdapter == null || holder.mOwnerRecyclerView == null)) {
            RecyclerView.Adapter adapter = holder.mOwnerRecyclerView.getAdapter();
            if (adapter != null) {
                int adapterPosition = holder.mOwnerRecyclerView.getAdapterPositionInRecyclerView(holder);
                if (adapterPosition != -1 && holder.mBindingAdapter == adapter) {
                    bindingPosition = adapterPosition;
                }
            }
        }
        View view = holder.itemView;
        if (!this.firstOnly || bindingPosition > this.lastPosition) {
            switch (this.animationType) {
                case 0:
                    animators = new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)};
                    break;
                default:
                    // Translating from the measured height to 0 slides the view up into place; an
                    // unmeasured view has height 0 and does not move.
                    animators = new Animator[]{ObjectAnimator.ofFloat(view, "translationY", (float) view.getMeasuredHeight(), 0.0f)};
                    break;
            }
            for (Animator animator : animators) {
                animator.setDuration((long) this.duration).start();
                animator.setInterpolator(this.interpolator);
            }
            // Recording the position after animating means binds at 0, 1, 2 each animate once,
            // while a later rebind of 1 does not.
            this.lastPosition = bindingPosition;
            return;
        }
        // Already animated once: restore the view's default transform state
        view.setAlpha(1.0f);
        view.setScaleY(1.0f);
        view.setScaleX(1.0f);
        view.setTranslationY(0.0f);
        view.setTranslationX(0.0f);
        view.setRotation(0.0f);
        view.setRotationY(0.0f);
        view.setRotationX(0.0f);
        // Pivots return to the view centre; for example a 200 by 100 view gets pivot (100, 50).
        view.setPivotY((float) (view.getMeasuredHeight() / 2));
        view.setPivotX((float) (view.getMeasuredWidth() / 2));
        // The view is read back from the held reference and, when still present, its
        // ViewPropertyAnimator has its interpolator cleared and its start delay set to 0.
        Reference viewRef = u0_2.a(view).a;
        View animated = (View) viewRef.get();
        if (animated != null) {
            animated.animate().setInterpolator(null);
        }
        View animatedAgain = (View) viewRef.get();
        if (animatedAgain != null) {
            animatedAgain.animate().setStartDelay(0);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering on both lets change notifications raised by the wrapped ContentAdapter reach
        // observers attached through this wrapper.
        super.registerAdapterDataObserver(observer);
        this.wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Unregistering mirrors registration, so neither adapter keeps the observer after removal.
        super.unregisterAdapterDataObserver(observer);
        this.wrappedAdapter.unregisterAdapterDataObserver(observer);
    }
}
