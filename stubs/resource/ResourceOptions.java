// Stand-in for com.google.android.material.shape.AbsoluteCornerSize, under the name the code uses.
package resource;

public final class ResourceOptions {
    public ResourceOptions(float size) {
    }
}
