// Stand-in for androidx.viewbinding.ViewBindings, under the name the code uses; the same minified
// name also serves kotlin.ResultKt (h).
package n1;

import android.view.View;
import android.view.ViewGroup;

public final class a_2 {
    private a_2() {
    }

    /** kotlin.ResultKt.throwOnFailure: rethrows the exception of a failed Result. */
    public static void z(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** findChildViewById: the first descendant of rootView (not rootView itself) with the id, or null. */
    public static View k(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** kotlin.ResultKt.createFailure: the real Result.Failure holding the exception. */
    public static Object h(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
