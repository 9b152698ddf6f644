package core;

import kotlin.jvm.functions.Function0;

import w5.SynchronizedLazyImpl;

/** Renamed kotlin.Lazy (lazy { }): the stdlib's synchronized Lazy, as w5.SynchronizedLazyImpl hands it on. */
public final class StorageKeys extends SynchronizedLazyImpl {
    public StorageKeys(Function0<?> initializer) {
        super(initializer);
    }
}
