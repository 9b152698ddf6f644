package e7;

import android.app.AlertDialog;
import android.content.Context;

import h.d_2;

/**
 * Minified name of the AlertDialog builder (stand-in): b holds the parameters, a() creates a
 * platform AlertDialog from them.
 */
public class p {
    public final Object b;

    public p(Context context) {
        this.b = new d_2(context);
    }

    public AlertDialog a() {
        d_2 params = (d_2) b;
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
