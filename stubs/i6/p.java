package i6;

import kotlin.jvm.functions.Function2;

/** Minified name of kotlin.jvm.functions.Function2, whose invoke the app's classes write as c(). */
public interface p extends Function2<Object, Object, Object> {
    Object c(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return c(first, second);
    }
}
