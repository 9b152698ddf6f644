// Stand-in for com.google.android.material.shape.MaterialShapeDrawable, under the name the code uses.
package m2;

public class i {
    /** The stroke width. */
    public float strokeWidth;

    /** getStrokeInsetLength: half the stroke, drawn inside the bounds. */
    public float i() {
        return strokeWidth / 2f;
    }
}
