// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat.
package app.adapter;

import android.view.View;

/** Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat (not served here): the view the window controllers act for. */
public final class SoftwareKeyboardControllerCompat {
    public final View view;

    public SoftwareKeyboardControllerCompat(View view) {
        this.view = view;
    }
}
