// Stand-in for androidx.core.view.ContentInfoCompat.Compat, under the name the code uses.
package n0;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    ClipData getClip();

    int getFlags();

    ContentInfo getWrapped();

    int getSource();
}
