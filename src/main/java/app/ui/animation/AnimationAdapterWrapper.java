package app.ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ContentAdapter;

import g1.b1_2;
import g1.e0_2;
import g1.g0_2;

import java.lang.ref.Reference;

import n0.u0_2;

public final class AnimationAdapterWrapper extends e0_2 {
    public final int animationType;
    public final int duration;
    public final LinearInterpolator interpolator;
    public int lastPosition;
    public final boolean firstOnly;
    public final ContentAdapter wrappedAdapter;

    public AnimationAdapterWrapper(ContentAdapter adapter, int animationType) {
        this.animationType = animationType;
        this.duration = 250;
        this.interpolator = new LinearInterpolator();
        this.lastPosition = -1;
        this.firstOnly = true;
        this.wrappedAdapter = adapter;
    }

    @Override
    public final int a() {
        return this.wrappedAdapter.a();
    }

    @Override
    public final long b(int position) {
        this.wrappedAdapter.getClass();
        return -1;
    }

    @Override
    public final int c(int position) {
        return this.wrappedAdapter.c(position);
    }

    @Override
    public final void e(RecyclerView recyclerView) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void f(b1_2 holder, int position) {
        Animator[] animators;
        this.wrappedAdapter.f(holder, position);
        int bindingPosition = -1;
        if (!(holder.s == null || holder.r == null)) {
            e0_2 adapter = holder.r.getAdapter();
            if (adapter != null) {
                int adapterPosition = holder.r.G(holder);
                if (adapterPosition != -1 && holder.s == adapter) {
                    bindingPosition = adapterPosition;
                }
            }
        }
        View view = holder.a;
        if (!this.firstOnly || bindingPosition > this.lastPosition) {
            switch (this.animationType) {
                case 0:
                    animators = new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)};
                    break;
                default:
                    animators = new Animator[]{ObjectAnimator.ofFloat(view, "translationY", (float) view.getMeasuredHeight(), 0.0f)};
                    break;
            }
            for (Animator animator : animators) {
                animator.setDuration((long) this.duration).start();
                animator.setInterpolator(this.interpolator);
            }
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
        view.setPivotY((float) (view.getMeasuredHeight() / 2));
        view.setPivotX((float) (view.getMeasuredWidth() / 2));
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
    public final b1_2 g(ViewGroup viewGroup, int viewType) {
        return this.wrappedAdapter.g(viewGroup, viewType);
    }

    @Override
    public final void h(RecyclerView recyclerView) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void i(b1_2 holder) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void j(b1_2 holder) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void k(b1_2 holder) {
        this.wrappedAdapter.getClass();
    }

    @Override
    public final void l(g0_2 observer) {
        super.l(observer);
        this.wrappedAdapter.l(observer);
    }

    @Override
    public final void m(g0_2 observer) {
        super.m(observer);
        this.wrappedAdapter.m(observer);
    }
}
