/*
 * Click handler for the update dialog's close button: it keeps whether the update is mandatory and
 * calls f(true, false) on the owning UpdateDialogFragment only when the update is not mandatory.
 */
package app.update2;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final boolean mandatory;
    public final UpdateDialogFragment fragment;

    public CloseClickListener(boolean mandatory, UpdateDialogFragment fragment) {
        this.mandatory = mandatory;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int maxHeight = UpdateDialogFragment.maxHeight;
        if (!this.mandatory) {
            this.fragment.f(true, false);
        }
    }
}
