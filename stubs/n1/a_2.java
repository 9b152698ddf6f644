package n1;

import android.view.View;

/** Minified name of androidx.viewbinding.ViewBindings (stand-in): k is findChildViewById. */
public final class a_2 {
    private a_2() {
    }

    public static View k(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
