// Stand-in for a minified library name that stands for two classes: in ResultDispatcher it is
// ActivityResultContract.SynchronousResult; ActivityLifecycleHandler reads b_2.t().u() for the
// picture selector's activities, most likely SelectorProviders.getInstance().getSelectorConfig().
package t4;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2(null, 0);

    /** The result value (SynchronousResult.value). */
    public final Object b;

    public b_2(Object b, int mode) {
        this.b = b;
    }

    public static b_2 t() {
        return INSTANCE;
    }

    /** The picker's current config (SelectorProviders.getSelectorConfig). */
    public Object u() {
        return picker.PickerConfigStore.getInstance().current();
    }
}
