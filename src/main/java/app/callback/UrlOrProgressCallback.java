package app.callback;

import android.content.Intent;
import android.net.Uri;

import com.x9m.xm.MainActivity;

import i6.p;

/**
 * Mode 0 reads the pair as a code and text to open, and any other mode as a progress value and
 * label. The first argument must be a non-null Integer.
 */
public final class UrlOrProgressCallback implements p {
    public final int mode;
    public final MainActivity activity;

    public UrlOrProgressCallback(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override // i6.p
    public final Object c(Object first, Object second) {
        int mode = this.mode;
        w5.i unit = w5.i.a;
        MainActivity mainActivity = this.activity;
        int intValue = ((Integer) first).intValue();
        String str = (String) second;
        switch (mode) {
            case 0: {
                int flag = MainActivity.DEFAULT_FLAG;
                if (intValue == 7 && str != null && !q6.g_2.V(str)) {
                    j6.i.e(mainActivity, "activity");
                    String target = q6.g_2.d0(str).toString();
                    if (!q6.o_2.N(target, "http://", true) && !q6.o_2.N(target, "https://", true)) {
                        target = "http://".concat(target);
                    }
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(target)));
                }
                return unit;
            }
            default: {
                int flag = MainActivity.DEFAULT_FLAG;
                mainActivity.getBinding().progressBar.setProgress(intValue);
                mainActivity.getBinding().progressText.setText(str);
                return unit;
            }
        }
    }
}
