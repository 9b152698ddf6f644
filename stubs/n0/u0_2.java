// Stand-in for androidx.core.view.ViewCompat's animator map and animate(View), under the name the code uses.
package n0;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class u0_2 {
    /** The ViewPropertyAnimatorCompat of each view that has been animated. */
    public static final WeakHashMap<View, Animator> a = new WeakHashMap<>();

    private u0_2() {
    }

    /** animate(view): the view's one ViewPropertyAnimatorCompat. */
    public static Animator a(View view) {
        Animator animator = a.get(view);
        if (animator == null) {
            animator = new Animator(view);
            a.put(view, animator);
        }
        return animator;
    }

    /** ViewPropertyAnimatorCompat: holds its view weakly; callers animate through view.animate(). */
    public static final class Animator {
        public final WeakReference<View> a;

        Animator(View view) {
            this.a = new WeakReference<>(view);
        }
    }
}
