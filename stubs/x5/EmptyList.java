package x5;

import java.util.Collections;
import java.util.List;

/** Name of the stdlib's internal empty list; INSTANCE is the JDK's immutable empty list. */
public final class EmptyList {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyList() {
    }
}
