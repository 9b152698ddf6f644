package i6;

import kotlin.jvm.functions.Function1;

/** Minified name of kotlin.jvm.functions.Function1. */
public interface l_2 extends Function1<Object, Object> {
}
