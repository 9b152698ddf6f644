// Stand-in for androidx.appcompat.app.AlertController.AlertParams, under the name the code uses.
package h;

import android.content.DialogInterface;

/** What an AlertBuilder's dialog shows; the code fills the fields before create(). */
public final class d_2 {
    /** Title. */
    public CharSequence d;
    /** Message. */
    public CharSequence f;
    /** Positive button text. */
    public CharSequence g;
    /** Positive button listener. */
    public DialogInterface.OnClickListener h;
    /** Negative button text; the button only closes the dialog. */
    public CharSequence i;
    /** Cancelable. */
    public boolean j = true;
}
