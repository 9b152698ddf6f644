package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimpleObjectPoolTest {
    @Test
    public void releasedInstancesComeBackLastFirstAndAreHeldOnce() {
        SimpleObjectPool pool = new SimpleObjectPool(2);
        Object first = new Object();
        Object second = new Object();
        assertNull(pool.acquire());
        assertTrue(pool.release(first));
        assertThrows(IllegalStateException.class, () -> pool.release(first));
        assertTrue(pool.release(second));
        assertFalse(pool.release(new Object()));
        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());
        assertEquals(0, pool.getSize());
        assertThrows(IllegalArgumentException.class, () -> new SimpleObjectPool(0));
    }
}
