package x;

import android.view.ViewGroup;

/** Minified name of ConstraintLayout.LayoutParams (stand-in): plain margin layout params. */
public class e_2 extends ViewGroup.MarginLayoutParams {
    public e_2(int width, int height) {
        super(width, height);
    }
}
