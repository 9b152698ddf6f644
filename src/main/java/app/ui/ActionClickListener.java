/*
 * Dispatches one shared click handler to four behaviours picked by actionId, casting owner and
 * extra to the types each branch expects. Mode 0 runs a snackbar action and then dismisses the
 * snackbar. Mode 1 passes the clicked start-page item's jump type and URL to the adapter's
 * listener. Mode 2 closes a dialog, then either loads a game by its numeric id or finishes the
 * page. Any other id handles the update dialog's confirm button by starting an APK download. The
 * caller must pair actionId with matching owner and extra types, or the casts throw at click time.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import databinding.UpdateDialogBinding;
import app.callback.DownloadCompleteCallback;
import download.DownloadCompleteReceiver;
import logging.AppLogger;
import app.startpage.StartPageAdapter;
import app.startpage.StartPageViewHolder;
import app.update.ApkUpdater;
import app.update2.UpdateDialogFragment;
import util.DeviceUtils;
import app.webbridge.GameIdBlock;

import com.k7z.common.net.data.StartPageData;
import com.k7z.common.net.data.VersionInfoBean;
import com.v0q.xm.bridge.ui.GameWebViewActivity;

import java.util.List;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * 通用点击监听器 (替代 Lambda/匿名内部类)
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0, 1 and 2 have their own branches; every other value reaches the update-download
     * branch.
     */
    public final int actionId;
    /**
     * The object acted on; its type depends on actionId (Snackbar for 0, StartPageAdapter for 1,
     * Dialog for 2, UpdateDialogFragment otherwise).
     */
    public final Object owner;
    /**
     * The companion value captured with owner, e.g. the user's listener for 0 or the
     * VersionInfoBean for the download branch.
     */
    public final Object extra;

    public ActionClickListener(Object owner, int actionId, Object extra) {
        this.actionId = actionId;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        Object captures = extra;
        Object instance = owner;
        switch (actionId) {
            case 0: {
                SequenceStep snackbar = (Snackbar) instance;
                View.OnClickListener delegate = (View.OnClickListener) captures;
                delegate.onClick(v);
                // Dismissal comes after the delegate call, so the snackbar is still attached while
                // the user's listener runs.
                snackbar.dispatchDismiss(1);
                return;
            }
            case 1: {
                StartPageAdapter adapter = (StartPageAdapter) instance;
                StartPageViewHolder holder = (StartPageViewHolder) captures;
                List<StartPageData> list = adapter.items;
                // The position is read at click time, so the item looked up matches the row's
                // current place in the list rather than where it was bound.
                int position = holder.getAdapterPosition();
                StartPageData bean = list.get(position);
                adapter.listener.invoke(bean.getJump_type(), bean.getUrl());
                return;
            }
            case 2: {
                Dialog dialog = (Dialog) instance;
                GameWebViewActivity activity = (GameWebViewActivity) captures;
                dialog.dismiss();
                if (!StringsKt.isBlank(activity.gameId)) {
                    Long parsedId = StringsKt.toLongOrNull(activity.gameId);
                    // Worked cases: "42" parses to 42 and launches; "abc" gives null, falls back
                    // to 0 and finishes the page; "-5" also finishes.
                    long safeGameId = parsedId != null ? parsedId.longValue() : 0;
                    if (safeGameId <= 0) {
                        activity.finishPage();
                        return;
                    } else {
                        // The coroutine runs in the activity's lifecycleScope, so it is cancelled
                        // when the activity is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GameIdBlock(safeGameId, activity, null));
                        return;
                    }
                }
                // A blank gameId skips parsing and closes the page directly.
                activity.finishPage();
                return;
            }
            default: {
                UpdateDialogFragment updateDlg = (UpdateDialogFragment) instance;
                VersionInfoBean versionInfo = (VersionInfoBean) captures;
                UpdateDialogBinding binding = updateDlg.binding;
                // Clicks while the confirm button is disabled do nothing.
                if (binding.confirmButton.isEnabled()) {
                    String downloadUrl = versionInfo.getDownload_url();
                    if (StringsKt.isBlank(downloadUrl)) {
                        DeviceUtils.showToast("下载地址无效");
                        return;
                    }
                    try {
                        // File name is the last path segment of the URL
                        String lastSegment = StringsKt.substringAfterLast(downloadUrl, '/', downloadUrl);
                        String fileName = StringsKt.isBlank(lastSegment) ? "update.apk" : lastSegment;
                        // The receiver is created and registered only once per fragment and kept
                        // in downloadReceiver, so repeated clicks never register a second one.
                        if (updateDlg.downloadReceiver == null) {
                            DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(new DownloadCompleteCallback(updateDlg, 1));
                            updateDlg.downloadReceiver = receiver;
                            IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
                            if (Build.VERSION.SDK_INT >= 33) {
                                retrofit2.b_2.f(updateDlg.requireContext(), receiver, intentFilter);
                            } else {
                                updateDlg.requireContext().registerReceiver(receiver, intentFilter);
                            }
                        }
                        Context context = updateDlg.requireContext();
                        // The downloading state is set only when enqueuing returns true; a false
                        // result leaves the dialog unchanged and shows no toast.
                        if (ApkUpdater.enqueueApkDownload(context, downloadUrl, fileName, versionInfo.getCode())) {
                            DeviceUtils.showToast("开始下载...");
                            updateDlg.setDownloading(true);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        AppLogger.log(e.toString());
                        DeviceUtils.showToast("下载失败");
                        // The fragment may have been detached by the time the exception is caught,
                        // so the UI is reset only while it is added and its binding is still set.
                        if (updateDlg.isAdded() && updateDlg.binding != null) {
                            updateDlg.setDownloading(false);
                            return;
                        }
                        return;
                    }
                }
                return;
            }
        }
    }
}
