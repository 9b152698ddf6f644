// Stand-in for com.google.android.material.shape.AdjustedCornerSize, under the name the code uses.
package m2;

public final class b_2 extends d_2 {
    public b_2(float adjustment, d_2 other) {
    }
}
