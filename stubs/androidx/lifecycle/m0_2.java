// Stand-in name for androidx.lifecycle.LifecycleOwnerKt (lifecycle-common, served): hands on to the real lifecycleScope.
package androidx.lifecycle;

public final class m0_2 {
    private m0_2() {
    }

    /** The owner's lifecycleScope: runs on the main thread and is cancelled when the owner is destroyed. */
    public static LifecycleCoroutineScope e(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
