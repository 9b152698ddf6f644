// Stand-in for androidx.appcompat.app.AlertDialog.Builder, under the name the code uses.
package alert;

import android.app.AlertDialog;
import android.content.Context;

import h.d_2;

/** Builds a platform AlertDialog from the params the code fills. */
public class AlertBuilder {
    public final d_2 params = new d_2();
    private final Context context;

    public AlertBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(params.d)
                .setMessage(params.f)
                .setCancelable(params.j);
        if (params.g != null) {
            builder.setPositiveButton(params.g, params.h);
        }
        if (params.i != null) {
            builder.setNegativeButton(params.i, null);
        }
        return builder.create();
    }
}
