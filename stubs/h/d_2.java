// Stand-in for androidx.appcompat.app.AlertController.AlertParams, under the name the code uses.
package h;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Minified name of the AlertDialog builder's parameters (appcompat AlertController.AlertParams,
 * stand-in): d title, f message, g/h positive text and listener, i/k negative text and listener,
 * j cancelable.
 */
public final class d_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener k;
    public boolean j = true;

    public d_2(Context context) {
        this.a = context;
    }
}
