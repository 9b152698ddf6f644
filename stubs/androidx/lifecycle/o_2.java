// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime), under the name the code gives the Lifecycle type.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lifecycle of one owner. The owner moves it with handleLifecycleEvent; every observer is
 * brought to the new state in order, and an observer added late is first brought up to the
 * current state.
 */
public class o_2 extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, Entry> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public o_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** addObserver under the name the code calls. */
    public final void a(LifecycleObserver observer) {
        addObserver(observer);
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        Entry entry = new Entry(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        entry.moveTo(state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        // The state changes first, so an observer sees the new state while it handles the event.
        state = event.getTargetState();
        for (Entry entry : new ArrayList<>(observers.values())) {
            if (observers.get(entry.observer) == entry) {
                entry.moveTo(state);
            }
        }
    }

    private final class Entry {
        final LifecycleObserver observer;
        final LifecycleEventObserver target;
        State at;

        Entry(LifecycleObserver observer, State at) {
            this.observer = observer;
            this.target = Lifecycling.lifecycleEventObserver(observer);
            this.at = at;
        }

        void moveTo(State wanted) {
            while (at.compareTo(wanted) < 0 && observers.get(observer) == this) {
                dispatch(Event.upFrom(at));
            }
            while (at.compareTo(wanted) > 0 && observers.get(observer) == this) {
                Event down = Event.downFrom(at);
                if (down == null) {
                    // An observer that was never created has no event to see on the way down.
                    at = wanted;
                    return;
                }
                dispatch(down);
            }
        }

        private void dispatch(Event event) {
            at = event.getTargetState();
            target.onStateChanged(owner, event);
        }
    }
}
