/*
 * Runs ResultDispatcher against an m_2 whose a maps request code 7 to the key "pick". A result
 * sent before anything is put in e or d is asserted to sit in f. Once e and d hold entries for the
 * key, only the first of two results reaches the callback. A SendIntentException ends up in g as
 * an ActivityResult. An e1.a_2 target gets the code and data directly.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultDispatcherTest {
    @Test
    public void resultsGoToTheirCallbackOnceOrWaitForOne() {
        List<Object> received = new ArrayList<>();
        m_2 registry = new m_2();
        registry.a.put(7, "pick");
        // Nothing is in e or d yet, and the test asserts that the data then sits in f under
        // "pick".
        new ResultDispatcher(registry, 7, 0, new t4.b_2("early", 0)).run();
        assertEquals("early", registry.f.get("pick"));

        registry.e.put("pick", new d.e_2(received::add, new ActivityResultContract<Object, Object>() {
            @Override
            public Object parseResult(int resultCode, Intent intent) {
                return intent;
            }
        }));
        registry.d.add("pick");
        new ResultDispatcher(registry, 7, 0, new t4.b_2("first", 0)).run();
        new ResultDispatcher(registry, 7, 0, new t4.b_2("second", 0)).run();
        // "second" is never added, so only the first result after the setup reaches the callback.
        assertEquals(List.of("first"), received);

        IntentSender.SendIntentException failure = new IntentSender.SendIntentException("gone");
        new ResultDispatcher(registry, 7, 1, failure).run();
        ActivityResult kept = registry.g.getParcelable("pick");
        assertEquals(0, kept.resultCode);
        // The exception comes back as an ActivityResult with result code 0, carrying the exception
        // under the SEND_INTENT_EXCEPTION extra. f no longer has "pick".
        assertSame(failure, kept.data.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"));
        assertNull(registry.f.get("pick"));

        new ResultDispatcher(new e1.a_2((code, data) -> received.add(code + ":" + data)), 3, 2, "done").run();
        // Index 1, because "first" already sits at index 0 of received.
        assertEquals("3:done", received.get(1));
    }
}
