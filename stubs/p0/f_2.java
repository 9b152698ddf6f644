// Stand-in for androidx.core.view.inputmethod.InputContentInfoCompat (API 25 impl), under the name the code uses: wraps the platform InputContentInfo.
package p0;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class f_2 {
    public final InputContentInfo a;

    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.a = new InputContentInfo(contentUri, description, linkUri);
    }
}
