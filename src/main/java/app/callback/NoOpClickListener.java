/*
 * A click listener whose onClick changes no state and calls nothing, so a click on its view has no
 * effect.
 */
package app.callback;

import android.view.View;

import com.x9m.xm.MainActivity;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int flag = MainActivity.DEFAULT_FLAG;
    }
}
