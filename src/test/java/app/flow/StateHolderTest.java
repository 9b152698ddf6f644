/*
 * Checks StateHolder.setValue. Setting a value equal to the current one leaves sequence at 0, and
 * each new value raises it by 2. After setValue(null), getValue returns null while STATE_UPDATER
 * reads v6.a_2.a from the holder.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StateHolderTest {
    @Test
    public void setValueKeepsNullAsSentinelAndSkipsEqualValues() {
        StateHolder holder = new StateHolder("a");
        holder.setValue("a");
        assertEquals(0, holder.sequence);
        holder.setValue("b");
        assertEquals("b", holder.getValue());
        assertEquals(2, holder.sequence);
        holder.setValue(null);
        assertNull(holder.getValue());
        assertEquals(v6.a_2.a, StateHolder.STATE_UPDATER.get(holder));
        assertEquals(4, holder.sequence);
    }
}
