// Stand-in for androidx.appcompat.app.AppCompatActivity (not served here).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/** The app's activity base: lifecycle, back dispatch and fragments come from FragmentActivity. */
public class AppCompatActivity extends FragmentActivity {
}
