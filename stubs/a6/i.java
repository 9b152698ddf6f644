package a6;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Minified name of kotlin.coroutines.CoroutineContext, whose get and plus the code writes A and k:
 * a context under this name hands each member on to the real context it wraps.
 */
public interface i extends CoroutineContext {
    CoroutineContext context();

    default CoroutineContext.Element A(CoroutineContext.Key<?> key) {
        return get(key);
    }

    default i k(CoroutineContext other) {
        return of(plus(other));
    }

    @Override
    default <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return context().get(key);
    }

    @Override
    default <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return context().fold(initial, operation);
    }

    @Override
    default CoroutineContext plus(CoroutineContext other) {
        return context().plus(other instanceof i ? ((i) other).context() : other);
    }

    @Override
    default CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return context().minusKey(key);
    }

    static i of(CoroutineContext context) {
        return context instanceof i ? (i) context : () -> context;
    }
}
