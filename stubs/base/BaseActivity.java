// Stand-in for the picker host's base activity, under the name the code uses.
package base;

import h.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
