package com.x9m.xm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void createsFromManifestWithBoundViews() {
        assertSame(BaseApplication.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getBinding().webView);
        assertNotNull(activity.getBinding().progressBar);
        assertNotNull(activity.getBinding().progressText);
        assertSame(activity, AppConfig.mainActivityAction.activity);
    }
}
