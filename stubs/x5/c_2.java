package x5;

import java.util.AbstractList;

/** Minified name of kotlin.collections.AbstractList: a() is its size. */
public abstract class c_2<E> extends AbstractList<E> {
    public final int a() {
        return size();
    }
}
