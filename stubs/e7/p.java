// Stand-in name for alert.AlertBuilder (AlertDialog.Builder), as MainActivityAction and UrlLoadHandler call it.
package e7;

import android.app.AlertDialog;
import android.content.Context;

import alert.AlertBuilder;

public class p extends AlertBuilder {
    /** The builder's params. */
    public final Object b = params;

    public p(Context context) {
        super(context);
    }

    /** create(). */
    public AlertDialog a() {
        return create();
    }
}
