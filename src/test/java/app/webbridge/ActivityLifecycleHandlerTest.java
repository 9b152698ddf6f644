package app.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowInsets;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Activity styling that the app's lifecycle callbacks give to activities it does not write. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleHandlerTest {
    @Test
    public void whileThePickerRunsItsActivitiesTakeItsGreyAndKeepClearOfTheBars() {
        ActivityLifecycleHandler handler = new ActivityLifecycleHandler(0);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(handler);
        Activity picker = Robolectric.buildActivity(PictureSelectorSupporterActivity.class).setup().get();
        int grey = picker.getColor(com.shnmsj.jsm9ma.R.color.ps_color_grey);
        View content = picker.findViewById(android.R.id.content);
        assertEquals(grey, ((ColorDrawable) content.getBackground()).getColor());
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, content.getPaddingTop());
        assertEquals(48, content.getPaddingBottom());
        assertEquals(grey, picker.getWindow().getStatusBarColor());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(null, other.findViewById(android.R.id.content).getBackground());
    }

    @Test
    public void whereBackComesThroughThePlatformDispatcherTheActivityStillHandlesIt() {
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher()
                .getTopCallback().onBackInvoked();
        assertTrue(activity.isFinishing());
    }
}
