// Stand-in for com.journeyapps.barcodescanner.camera.DecoderThread, under the name the code uses.
package e4;

import android.os.Handler;

public class o_2 {
    /** The result handler. */
    public Handler c;
    /** running. */
    public boolean g;
    /** LOCK. */
    public final Object h = new Object();
}
