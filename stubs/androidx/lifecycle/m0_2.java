package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** Minified name of androidx.lifecycle.LifecycleOwnerKt: e is lifecycleScope. */
public final class m0_2 {
    private m0_2() {
    }

    public static CoroutineScope e(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
