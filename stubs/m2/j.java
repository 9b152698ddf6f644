// Stand-in for com.google.android.material.shape.RelativeCornerSize, under the name the code uses.
package m2;

public final class j extends d_2 {
}
