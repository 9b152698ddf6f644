package w6;

import kotlin.coroutines.CoroutineContext;

/** Minified name of kotlinx.coroutines' internal ContextScope, whose stand-in is w6.ContextScope. */
public class c_2 extends ContextScope {
    public c_2(CoroutineContext context) {
        super(context);
    }
}
