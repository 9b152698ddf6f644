// Stand-in for PictureSelector's camera-only fragment (PictureOnlyCameraFragment), under the name the code uses.
package selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import s4.d_2;

import java.io.File;
import java.util.ArrayList;

import model.MediaItem;
import picker.PickerConfig;
import picker.PickerConfigStore;

/**
 * Asks the device's camera app to take a photo (or a video for chooseMode 2) into a new file in
 * the config's outputDir. When the camera answers with a written file, that file is the pick;
 * otherwise the pick is cancelled. Either way the fragment then leaves the back stack.
 */
public class SelectorFragment extends d_2 {
    static final int REQUEST_CAMERA = 909;

    private PickerConfig config;
    private File output;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        config = PickerConfigStore.getInstance().current();
        boolean video = config.chooseMode == 2;
        Context context = requireContext();
        File dir = config.outputDir.isEmpty() ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : new File(config.outputDir);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        output = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".bridge.fileprovider", output))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            finish(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        ArrayList<MediaItem> result = null;
        if (resultCode == Activity.RESULT_OK && output.length() > 0) {
            MediaItem item = new MediaItem();
            item.path = output.getAbsolutePath();
            item.realPath = item.path;
            item.mimeType = config.chooseMode == 2 ? "video/mp4" : "image/jpeg";
            item.size = output.length();
            result = new ArrayList<>();
            result.add(item);
        }
        finish(result);
    }

    private void finish(ArrayList<MediaItem> result) {
        requireActivity().getSupportFragmentManager().popBackStack();
        PickerConfigStore.getInstance().finish(config, result);
    }
}
