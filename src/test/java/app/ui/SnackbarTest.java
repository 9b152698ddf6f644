package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnackbarTest {
    @Test
    public void showsOverTheContentAndItsActionRunsThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout inner = new FrameLayout(activity);
        View anchor = new View(activity);
        inner.addView(anchor);
        activity.setContentView(inner);
        FrameLayout content = activity.findViewById(android.R.id.content);
        List<View> clicks = new ArrayList<>();
        Snackbar snackbar = Snackbar.make(anchor, "saved", -2).setAction("undo", clicks::add);
        snackbar.show();
        assertSame(content, snackbar.view.getParent());
        SnackbarContentLayout layout = (SnackbarContentLayout) snackbar.view.getChildAt(0);
        assertEquals("saved", layout.getMessageView().getText().toString());
        TextView action = layout.getActionView();
        action.performClick();
        assertEquals(List.of(action), clicks);
        assertNull(snackbar.view.getParent());

        Snackbar timed = Snackbar.make(anchor, "later", -1);
        timed.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(timed.view.getParent());
    }
}
