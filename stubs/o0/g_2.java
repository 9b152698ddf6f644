// Stand-in for androidx.core.view.accessibility.AccessibilityNodeProviderCompat's platform provider (API 19), under the name the code uses.
package o0;

import android.view.accessibility.AccessibilityNodeProvider;

public class g_2 extends AccessibilityNodeProvider {
    public g_2(Object compat) {
    }
}
