/*
 * Keeps the dialog's views in final fields that the constructor sets once. Code that holds the
 * binding reaches each view directly instead of looking it up.
 */
package databinding;

import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of layout dialog_version_update that UpdateDialogFragment uses. */
public final class UpdateDialogBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView closeButton;
    public final AppCompatTextView confirmButton;
    public final AppCompatTextView titleView;
    public final WebView webView;

    /**
     * confirmButton and titleView have the same type, so passing them in the wrong order compiles
     * and wires the wrong view.
     */
    public UpdateDialogBinding(ConstraintLayout root, AppCompatImageView closeButton, AppCompatTextView confirmButton,
                               AppCompatTextView titleView, WebView webView) {
        this.root = root;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.titleView = titleView;
        this.webView = webView;
    }
}
