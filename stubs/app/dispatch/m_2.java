// Stand-in for androidx.activity.result.ActivityResultRegistry, under the name the code uses.
package app.dispatch;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import d.e_2;

/**
 * Maps request codes to keys and keys to callbacks. A result for a launched key goes to its
 * callback once; a result with no callback is kept for when one is registered.
 */
public class m_2 {
    /** rcToKey. */
    public final Map<Integer, String> a = new HashMap<>();
    /** launchedKeys. */
    public final ArrayList<String> d = new ArrayList<>();
    /** keyToCallback. */
    public final Map<String, e_2> e = new HashMap<>();
    /** parsedPendingResults. */
    public final Map<String, Object> f = new HashMap<>();
    /** pendingResults. */
    public final Bundle g = new Bundle();

    /** Hands a raw result to the key's callback through its contract; false for an unknown request code. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) {
            return false;
        }
        e_2 entry = e.get(key);
        if (entry != null && entry.a != null && d.contains(key)) {
            entry.a.onActivityResult(entry.b.parseResult(resultCode, data));
            d.remove(key);
        } else {
            f.remove(key);
            g.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
