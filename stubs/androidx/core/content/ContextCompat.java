// Stand-in for androidx.core.content.ContextCompat: checkSelfPermission only.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    private ContextCompat() {
    }

    /** 0 (PERMISSION_GRANTED) when this process holds the permission, else -1. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
