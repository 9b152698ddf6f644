// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl, under the name StatusBarStyler gives it (the same type as WindowController).
package n0;

public interface g2_2 {
    /** show(types). */
    void L(int types);

    /** setAppearanceLightStatusBars. */
    void E(boolean light);

    /** setAppearanceLightNavigationBars. */
    void D(boolean light);
}
