package download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.callback.DownloadCompleteCallback;
import app.storage.AppStorage;

/**
 * Registered for DOWNLOAD_COMPLETE while the update dialog is up (also called DownloadReceiver):
 * for the download that ApkUpdater enqueued (update_download_id) it hands the callback the
 * downloaded file's uri, or null when the download failed.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final DownloadCompleteCallback callback;

    public DownloadCompleteReceiver(DownloadCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (id == -1L || id != AppStorage.preferences().getLong("update_download_id", -1L)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = null;
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String local = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                uri = local == null ? null : Uri.parse(local);
            }
        }
        callback.invoke(uri);
    }
}
