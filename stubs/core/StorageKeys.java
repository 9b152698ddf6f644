package core;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Renamed kotlin.Lazy (lazy { }): hands the work on to kotlin.LazyKt.lazy. */
public final class StorageKeys implements Lazy<Object> {
    private final Lazy<Object> lazy;

    public StorageKeys(Function0<?> initializer) {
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
