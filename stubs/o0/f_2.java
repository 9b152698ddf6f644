// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat, under the name the code uses.
package o0;

public class f_2 {
}
