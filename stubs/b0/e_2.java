// Stand-in for androidx.core.content.ContextCompat.checkSelfPermission, under the name the code uses.
package b0;

import android.content.Context;
import android.os.Process;

public final class e_2 {
    private e_2() {
    }

    /** 0 (PERMISSION_GRANTED) when this process holds the permission, else -1. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
