// Stand-in for the device camera: there is none here, so what it sees is a picture file that the
// run provides (the system property camera.picture, or CameraStandIn.picture set by a test).
package standin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** One opened camera. A still picture gives one preview frame; then, as with no picture, the frames end. */
public final class CameraStandIn {
    public static volatile File picture =
            System.getProperty("camera.picture") == null ? null : new File(System.getProperty("camera.picture"));
    private boolean shown;

    /** The next preview frame, or null once there are no more. */
    public synchronized Bitmap nextFrame() {
        File seen = picture;
        if (shown || seen == null) {
            return null;
        }
        shown = true;
        return BitmapFactory.decodeFile(seen.getPath());
    }
}
