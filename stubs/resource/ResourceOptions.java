// Stand-in for com.google.android.material.shape.AbsoluteCornerSize, under the name the code uses.
package resource;

public final class ResourceOptions {
    public final float size;

    public ResourceOptions(float size) {
        this.size = size;
    }
}
