package launcher;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The device microphone behind the app's MediaRecorder (registered in robolectric.properties):
 * Robolectric's recorder, which on stop writes what it heard, the sound file named by
 * -Dmicrophone.sound (or set by a test), into its output file; with none it writes nothing.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    public static volatile File sound =
            System.getProperty("microphone.sound") == null ? null : new File(System.getProperty("microphone.sound"));

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        File heard = sound;
        if (heard != null && getOutputPath() != null) {
            try {
                Files.copy(heard.toPath(), Paths.get(getOutputPath()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
