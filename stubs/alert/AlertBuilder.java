// Stand-in for androidx.appcompat.app.AlertDialog.Builder, under the name the code uses.
package alert;

import android.app.AlertDialog;
import android.content.Context;

import h.d_2;

/** Builds a platform AlertDialog from the params the code fills. */
public class AlertBuilder {
    public final d_2 params;

    public AlertBuilder(Context context) {
        params = new d_2(context);
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(params.a)
                .setTitle(params.d)
                .setMessage(params.f)
                .setCancelable(params.j);
        if (params.g != null) {
            builder.setPositiveButton(params.g, params.h);
        }
        if (params.i != null) {
            builder.setNegativeButton(params.i, params.k);
        }
        return builder.create();
    }
}
