// Stand-in for androidx.activity.result.contract.ActivityResultContract.
package androidx.activity.result.contract;

import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    /** Turns an activity's result code and data into the contract's result. */
    public abstract O parseResult(int resultCode, Intent intent);
}
