// Stand-in for com.google.android.material.shape.CornerSize, under the name the code uses.
package m2;

public abstract class d_2 {
}
