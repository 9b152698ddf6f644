/*
 * Reports start-up progress to MainActivity and opens links, with the behaviour chosen by the mode
 * fixed at construction. In mode 0, invoke takes a code and a string and opens the string in an
 * external viewer when the code is 7. In any other mode it puts the number on the progress bar and
 * the string in the progress text. onStep, onUnzipProgress and onUnzipFinished turn start-up
 * events into a progress value and text, then pass them through invoke on the UI thread, so they
 * update the screen in the progress mode.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;

import com.x9m.xm.MainActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class UrlOrProgressCallback implements Function2 {
    public final int mode;
    public final MainActivity activity;

    public UrlOrProgressCallback(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        Object unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // first is cast to Integer and unboxed, so a null or non-integer first argument throws
        // before either branch runs.
        int intValue = ((Integer) first).intValue();
        String str = (String) second;
        switch (mode) {
            case 0: {
                int flag = MainActivity.DEFAULT_FLAG;
                if (intValue == 7 && str != null && !StringsKt.isBlank(str)) {
                    Intrinsics.checkNotNullParameter(mainActivity, "activity");
                    String target = StringsKt.trim(str).toString();
                    if (!StringsKt.startsWith(target, "http://", true) && !StringsKt.startsWith(target, "https://", true)) {
                        target = "http://".concat(target);
                    }
                    // ACTION_VIEW lets the system pick an app for the URI; startActivity throws
                    // ActivityNotFoundException if none can handle it.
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

    /** Start-up steps in the order the start-up task reports them: the progress and the text shown. */
    private static final int[] STEP_PROGRESS = {100, 100, 0, 2, 4, 100, 4, 5, 100, 100, 0};
    /**
     * Index-aligned with STEP_PROGRESS and 11 entries long like it, so one step number picks one
     * entry from each.
     */
    private static final String[] STEP_TEXT = {"资源校验完成", "资源文件缺失", "正在初始化...", "配置获取完成",
            "正在检查资源版本...", "资源已是最新", "发现新版本资源", "正在下载资源...", "资源解压完成", "正在校验资源...",
            "资源下载失败"};

    /** Shows progress and text on the UI thread, from whichever thread reports them. */
    private void show(int progress, String text) {
        activity.runOnUiThread(() -> invoke(progress, text));
    }

    public final void onStep(int step) {
        // Steps outside 0 to 10 throw ArrayIndexOutOfBoundsException; e.g. step 3 shows progress 2
        // with the config-loaded text.
        show(STEP_PROGRESS[step], STEP_TEXT[step]);
    }

    public final void onUnzipProgress(int progress) {
        show(progress, "正在解压资源 " + progress + "%");
    }

    public final void onUnzipFinished() {
        show(100, "解压完成");
    }
}
