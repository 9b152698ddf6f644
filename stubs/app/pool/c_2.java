// Stand-in for androidx.core.util.Pools.Pool, under the name the code uses.
package app.pool;

public interface c_2 {
    /** An instance from the pool, or null when it is empty. */
    Object acquire();

    /** Puts the instance back; false when the pool is full. */
    boolean release(Object instance);
}
