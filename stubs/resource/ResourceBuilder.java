// Stand-in for com.google.android.material.shape.ShapeAppearanceModel.Builder, under the name the code uses.
package resource;

import android.content.Context;

/** The corner size of a shape; the app defines no shape appearance styles, so the default stands. */
public final class ResourceBuilder {
    private final ResourceOptions cornerSize;

    private ResourceBuilder(ResourceOptions cornerSize) {
        this.cornerSize = cornerSize;
    }

    /** builder(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize). */
    public static ResourceBuilder create(Context context, int shapeAppearanceResId, int overlayResId, ResourceOptions defaultCornerSize) {
        return new ResourceBuilder(defaultCornerSize);
    }

    /** build(): the corner size of all four corners. */
    public ResourceOptions apply() {
        return cornerSize;
    }
}
