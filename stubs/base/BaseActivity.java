// Stand-in for the picker host's base activity, under the name the code uses.
package base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
