// Stand-in for androidx.fragment.app.DialogFragment (not served here).
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A fragment that shows a real Dialog while it is started; dismissing the dialog removes the
 * fragment.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    /** mCancelable. */
    public boolean g = true;
    /** mDialog. */
    public Dialog l;
    /** mDismissed. */
    public boolean n;
    /** mShownByMe. */
    public boolean o;
    private boolean viewDestroyed;

    /** onCreateDialog. */
    public Dialog g() {
        return new Dialog(requireContext());
    }

    @Override
    void createView() {
        l = g();
        l.setCancelable(g);
        l.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (l != null) {
            viewDestroyed = false;
            l.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (l != null) {
            l.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (l != null) {
            // Dismissed here by the fragment itself, so onDismiss does not remove it again.
            viewDestroyed = true;
            l.setOnDismissListener(null);
            l.dismiss();
            l = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) {
            f(true, true);
        }
    }

    /** dismissInternal: dismisses the dialog once and removes the fragment. */
    public void f(boolean allowStateLoss, boolean fromOnDismiss) {
        if (n) {
            return;
        }
        n = true;
        o = false;
        if (l != null) {
            l.setOnDismissListener(null);
            l.dismiss();
        }
        viewDestroyed = true;
        if (manager != null) {
            BackStackRecord transaction = new BackStackRecord(manager);
            transaction.f(this);
            transaction.i(allowStateLoss);
        }
    }
}
