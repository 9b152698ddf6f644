package a7;

/** Minified name of okhttp3.RequestBody: Companion is its companion (h0). */
public abstract class i0_2 extends okhttp3.RequestBody {
    public static final h0 Companion = new h0();
}
