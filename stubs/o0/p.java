// Stand-in for androidx.core.view.accessibility.AccessibilityViewCommand, under the name the code uses.
package o0;

import android.view.View;

public interface p {
    /** perform: runs the command on the view; true when it was handled. */
    boolean c(View view);
}
