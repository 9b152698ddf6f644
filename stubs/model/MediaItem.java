// Stand-in for PictureSelector's LocalMedia, under the name the code uses.
package model;

/** One picked file: its MediaStore id, its paths and its type and size. */
public class MediaItem {
    public long id;
    /** A content:// URI for gallery items, the file's path for camera items. */
    public String path;
    /** The file's path on disk. */
    public String realPath;
    public String originalPath;
    public String compressPath;
    public String cutPath;
    public String sandboxPath;
    public String mimeType;
    public long size;

    /** The sandbox, compressed or cropped copy when there is one, else path. */
    public String getAvailablePath() {
        for (String candidate : new String[]{sandboxPath, compressPath, cutPath}) {
            if (candidate != null && !candidate.isEmpty()) {
                return candidate;
            }
        }
        return path;
    }
}
