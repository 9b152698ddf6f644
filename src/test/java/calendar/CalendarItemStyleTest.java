package calendar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarItemStyleTest {
    @Test
    public void loadsFromAStyleAndRefusesNone() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(CalendarItemStyle.fromStyleRes(context, android.R.style.TextAppearance));
        assertThrows(IllegalArgumentException.class, () -> CalendarItemStyle.fromStyleRes(context, 0));
    }
}
