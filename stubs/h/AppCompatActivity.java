// Stand-in for androidx.appcompat.app.AppCompatActivity, under the name the code uses.
package h;

import androidx.fragment.app.FragmentActivity;

/** The app's activity base: lifecycle, back dispatch and fragments come from FragmentActivity. */
public class AppCompatActivity extends FragmentActivity {
}
