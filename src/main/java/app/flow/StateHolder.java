/*
 * Holds one value that any thread can read and replace. Reads go through an atomic field updater
 * without locking. Writes lock the holder and use a sequence counter so one writer runs an update
 * pass that repeats until no newer write arrives. Null is stored as a shared placeholder object
 * and turned back into null on reads.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.flow.a_2;
import kotlin.jvm.internal.Intrinsics;

public final class StateHolder extends v6.a_2 implements a_2 {
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state$volatile");

    /**
     * Even while no update pass runs and odd while one does; each write during a pass adds 2,
     * which keeps it odd.
     */
    public int sequence;
    private volatile Object _state$volatile;

    public StateHolder(Object obj) {
        this._state$volatile = obj;
    }

    public final Object getValue() {
        Object obj = STATE_UPDATER.get(this);
        if (obj == v6.a_2.a) {
            return null;
        }
        return obj;
    }

    public final void setValue(Object obj) {
        if (obj == null) {
            obj = v6.a_2.a;
        }
        int next;
        synchronized (this) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = STATE_UPDATER;
            // An equal value, compared with equals, leaves both the state and the sequence
            // untouched.
            if (Intrinsics.areEqual(atomicReferenceFieldUpdater.get(this), obj)) {
                return;
            }
            atomicReferenceFieldUpdater.set(this, obj);
            int current = this.sequence;
            // An odd sequence means another update is in progress; it will pick up the new state.
            if ((current & 1) != 0) {
                this.sequence = current + 2;
                return;
            }
            next = current + 1;
            this.sequence = next;
        }
        // The pass ends only when no write changed the sequence since the last check. E.g. from 0
        // this writer sets 1, a concurrent write raises it to 3, this loop sees 3 and retries, and
        // then it sets 4.
        while (true) {
            synchronized (this) {
                int latest = this.sequence;
                if (latest == next) {
                    this.sequence = next + 1;
                    return;
                }
                next = latest;
            }
        }
    }
}
