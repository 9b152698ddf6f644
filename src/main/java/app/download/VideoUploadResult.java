/*
 * Value type for an uploaded video, adding cover and duration to the path, size and extension. It
 * is a separate class rather than a subclass of UploadResult, so the two never compare equal. All
 * four string fields must be non-null at construction; size is unchecked.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

public final class VideoUploadResult {
    public final String path;
    public final long size;
    public final String ext;
    public final String cover;
    public final String duration;

    /**
     * Size comes last here, while the field order, equals, hashCode and toString place it second,
     * so positional callers must pass the four strings first.
     */
    public VideoUploadResult(String path, String ext, String cover, String duration, long size) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(ext, "ext");
        Intrinsics.checkNotNullParameter(cover, "cover");
        Intrinsics.checkNotNullParameter(duration, "duration");
        this.path = path;
        this.size = size;
        this.ext = ext;
        this.cover = cover;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoUploadResult)) {
            return false;
        }
        VideoUploadResult videoUploadResult = (VideoUploadResult) obj;
        if (!Intrinsics.areEqual(this.path, videoUploadResult.path)) {
            return false;
        }
        if (this.size != videoUploadResult.size) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ext, videoUploadResult.ext)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cover, videoUploadResult.cover)) {
            return false;
        }
        return Intrinsics.areEqual(this.duration, videoUploadResult.duration);
    }

    @Override
    public int hashCode() {
        // Folds the five fields with multiplier 31 in the same order equals compares them, keeping
        // equal objects on equal hashes.
        return (((((((this.path.hashCode() * 31) + Long.hashCode(this.size)) * 31) + this.ext.hashCode()) * 31) + this.cover.hashCode()) * 31) + this.duration.hashCode();
    }

    @Override
    public String toString() {
        String path = this.path;
        long size = this.size;
        String ext = this.ext;
        String cover = this.cover;
        String duration = this.duration;
        return "VideoUploadResult(path=" + path + ", size=" + size + ", ext=" + ext + ", cover=" + cover + ", duration=" + duration + ")";
    }
}
