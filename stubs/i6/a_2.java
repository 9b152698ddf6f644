package i6;

import kotlin.jvm.functions.Function0;

/** Minified name of kotlin.jvm.functions.Function0, whose invoke the app's classes write as a(). */
public interface a_2 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
