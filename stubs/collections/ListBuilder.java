package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Renamed kotlin.collections take (count first): hands on to kotlin.collections.CollectionsKt. */
public final class ListBuilder {
    private ListBuilder() {
    }

    public static <T> List<T> take(int count, Iterable<? extends T> items) {
        return CollectionsKt.take(items, count);
    }
}
