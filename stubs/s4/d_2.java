// Stand-in for PictureSelector's base fragment (PictureCommonFragment), under the name the code uses.
package s4;

import androidx.fragment.app.Fragment;

public class d_2 extends Fragment {
}
