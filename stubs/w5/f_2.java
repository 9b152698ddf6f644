package w5;

/** Minified name of kotlin.Result's helpers: a is exceptionOrNull of a boxed result value. */
public final class f_2 {
    private f_2() {
    }

    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
