/*
 * Value type for a finished upload, holding the path, size and file extension, with equality,
 * hashing and toString over all three fields. The path and extension must be non-null at
 * construction; the size is not checked.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

public final class UploadResult {
    public final String path;
    public final long size;
    public final String ext;

    public UploadResult(String path, long size, String ext) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(ext, "ext");
        this.path = path;
        this.size = size;
        this.ext = ext;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadResult)) {
            return false;
        }
        UploadResult uploadResult = (UploadResult) obj;
        if (!Intrinsics.areEqual(this.path, uploadResult.path)) {
            return false;
        }
        if (this.size != uploadResult.size) {
            return false;
        }
        return Intrinsics.areEqual(this.ext, uploadResult.ext);
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in the order path, size, ext, the same fields
        // equals compares, so equal results hash equally.
        return (((this.path.hashCode() * 31) + Long.hashCode(this.size)) * 31) + this.ext.hashCode();
    }

    @Override
    public String toString() {
        String path = this.path;
        long size = this.size;
        String ext = this.ext;
        return "UploadResult(path=" + path + ", size=" + size + ", ext=" + ext + ")";
    }
}
