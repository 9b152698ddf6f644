package w5;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Name of the stdlib's private synchronized Lazy; hands the work on to kotlin.LazyKt.lazy. */
public class SynchronizedLazyImpl implements Lazy<Object> {
    private final Lazy<Object> lazy;

    public SynchronizedLazyImpl(Function0<?> initializer) {
        this.lazy = LazyKt.lazy((Function0<Object>) initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
