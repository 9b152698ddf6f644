package n7;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for okio.AsyncTimeout's queue, whose members are private in okio: l is the head node,
 * f a node's next, g its deadline in nanoTime; i_2 is signalled under lock when the queue changes.
 */
public class d_2 {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition i_2 = lock.newCondition();
    /** IDLE_TIMEOUT_MILLIS */
    public static final long j = 60000L;
    /** IDLE_TIMEOUT_NANOS */
    public static final long k = TimeUnit.MILLISECONDS.toNanos(j);
    public static d_2 l = new d_2();

    public d_2 f;
    public long g;
}
