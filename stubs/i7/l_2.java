// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback, under the name the code uses.
// The same minified name serves okhttp3.MediaType's companion (r).
package i7;

public abstract class l_2 {
    /** MediaType.get */
    public static okhttp3.MediaType r(String mediaType) {
        return okhttp3.MediaType.get(mediaType);
    }
}
