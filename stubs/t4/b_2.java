package t4;

/**
 * Minified library name read by ActivityLifecycleHandler for the picture selector's activities as
 * b_2.t().u(); what it stands for is unclear, so this plain stand-in only lets that line run.
 */
public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 t() {
        return INSTANCE;
    }

    public Object u() {
        return null;
    }
}
