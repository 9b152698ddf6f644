package a7;

/** Minified name of okhttp3.Callback, which the code implements under this name. */
public interface f_2 extends okhttp3.Callback {
}
