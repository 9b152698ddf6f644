// Stand-in for androidx.core.view.accessibility.AccessibilityNodeProviderCompat's platform provider (API 26), under the name the code uses.
package o0;

import android.view.accessibility.AccessibilityNodeProvider;

public class h_2 extends AccessibilityNodeProvider {
    public h_2(Object compat) {
    }
}
