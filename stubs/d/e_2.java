// Stand-in for androidx.activity.result.ActivityResultRegistry.CallbackAndContract, under the name the code uses.
package d;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class e_2 {
    /** The registered callback. */
    public final ActivityResultCallback a;
    /** The contract that parses raw results for it. */
    public final ActivityResultContract b;

    public e_2(ActivityResultCallback a, ActivityResultContract b) {
        this.a = a;
        this.b = b;
    }
}
