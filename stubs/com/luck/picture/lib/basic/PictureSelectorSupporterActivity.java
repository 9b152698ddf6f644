// Stand-in for PictureSelector's gallery (PictureSelectorSupporterActivity with its selector fragment).
package com.luck.picture.lib.basic;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.shnmsj.jsm9ma.R;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import model.MediaItem;
import picker.PickerConfig;
import picker.PickerConfigStore;

/**
 * Lists what the device's MediaStore holds for the latest queued pick (images, videos or audio,
 * newest first, filtered by the config's MIME types and size limit); the user checks up to
 * maxSelectNum of them and confirms. Leaving without confirming cancels the pick.
 */
public class PictureSelectorSupporterActivity extends AppCompatActivity {
    private final ArrayList<MediaItem> items = new ArrayList<>();
    private PickerConfig config;
    private ListView list;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PickerConfigStore.getInstance().current();
        boolean single = config.selectionMode == 1;
        List<String> names = new ArrayList<>();
        for (MediaItem item : query()) {
            items.add(item);
            names.add(item.realPath != null ? item.realPath.substring(item.realPath.lastIndexOf('/') + 1) : item.path);
        }
        list = new ListView(this);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > config.maxSelectNum) {
                list.setItemChecked(position, false);
            }
        });
        Button confirm = new Button(this);
        confirm.setText("\u786e\u5b9a");
        confirm.setOnClickListener(view -> {
            ArrayList<MediaItem> picked = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (list.isItemChecked(i)) {
                    picked.add(items.get(i));
                }
            }
            answer(picked);
            finish();
        });
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        column.addView(confirm, new LinearLayout.LayoutParams(-1, -2));
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.fragment_container);
        root.addView(column);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        answer(null);
        super.onDestroy();
    }

    private void answer(ArrayList<MediaItem> picked) {
        if (!answered) {
            answered = true;
            PickerConfigStore.getInstance().finish(config, picked);
        }
    }

    private List<MediaItem> query() {
        // Any mode other than 2 or 3 lists images only in this stub. This includes
        // PictureSelector's mode 0, which in the library lists images and videos together.
        Uri collection = config.chooseMode == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : config.chooseMode == 3 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<String> mimeTypes = config.chooseMode == 2 ? config.videoMimeTypes
                : config.chooseMode == 3 ? config.audioMimeTypes : config.imageMimeTypes;
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (!mimeTypes.isEmpty()) {
            selection.append(MediaStore.MediaColumns.MIME_TYPE).append(" IN (")
                    .append("?,".repeat(mimeTypes.size() - 1)).append("?)");
            args.addAll(mimeTypes);
        } else {
            // The collection's own kind, which a device's MediaStore keeps apart by itself.
            selection.append(MediaStore.MediaColumns.MIME_TYPE).append(" LIKE ?");
            args.add(config.chooseMode == 2 ? "video/%" : config.chooseMode == 3 ? "audio/%" : "image/%");
        }
        if (config.filterMaxFileSize > 0) {
            selection.append(selection.length() > 0 ? " AND " : "").append(MediaStore.MediaColumns.SIZE).append(" <= ?");
            args.add(String.valueOf(config.filterMaxFileSize));
        }
        List<MediaItem> found = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = getContentResolver().query(collection, projection,
                selection.length() > 0 ? selection.toString() : null, args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaItem item = new MediaItem();
                item.id = cursor.getLong(0);
                item.path = ContentUris.withAppendedId(collection, item.id).toString();
                item.realPath = cursor.getString(1);
                item.mimeType = cursor.getString(2);
                item.size = cursor.getLong(3);
                found.add(item);
            }
        } catch (RuntimeException e) {
            // No readable MediaStore: the list stays empty.
        }
        return found;
    }
}
