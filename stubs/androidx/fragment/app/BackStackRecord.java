// Stand-in for androidx.fragment.app.BackStackRecord (a FragmentTransaction).
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Collects add and remove operations and runs them on the main thread after commit, as the
 * library does. A transaction added to the back stack is reversed when it is popped.
 */
public final class BackStackRecord {
    private static final int OP_ADD = 1;
    private static final int OP_REMOVE = 3;

    /** mReorderingAllowed; the operations run in the order given either way. */
    public boolean p;

    private final FragmentManager manager;
    private final ArrayList<Op> ops = new ArrayList<>();
    private boolean addToBackStack;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** add(containerViewId, fragment, tag) when opcmd is 1. */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        ops.add(new Op(opcmd, fragment, containerViewId, tag));
    }

    /** remove(fragment). */
    public void f(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment, fragment.containerId, fragment.tag));
    }

    public void addToBackStack(String name) {
        addToBackStack = true;
    }

    /** addToBackStack under the name the code calls. */
    public void c(String name) {
        addToBackStack(name);
    }

    /** commit, or commitAllowingStateLoss when allowStateLoss is true. */
    public void i(boolean allowStateLoss) {
        if (!allowStateLoss && manager.stateSaved) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        new Handler(Looper.getMainLooper()).post(this::run);
    }

    private void run() {
        for (Op op : ops) {
            if (op.cmd == OP_ADD) {
                manager.add(op.fragment, op.containerId, op.tag);
            } else if (op.cmd == OP_REMOVE) {
                manager.remove(op.fragment);
            }
        }
        if (addToBackStack) {
            manager.backStack.add(this);
        }
    }

    void reverse() {
        for (int i = ops.size() - 1; i >= 0; i--) {
            Op op = ops.get(i);
            if (op.cmd == OP_ADD) {
                manager.remove(op.fragment);
            } else if (op.cmd == OP_REMOVE) {
                manager.add(op.fragment, op.containerId, op.tag);
            }
        }
    }

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }
}
