package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Renamed kotlin.collections EmptyList: EMPTY is the stdlib's emptyList(). */
public final class PickResult {
    public static final List EMPTY = CollectionsKt.emptyList();

    private PickResult() {
    }
}
