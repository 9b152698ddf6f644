// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback, under the name the code uses.
// The same minified name serves okhttp3.MediaType's companion (r) and CoroutineContext.plus (T).
package i7;

public abstract class l_2 {
    /** MediaType.get */
    public static okhttp3.MediaType r(String mediaType) {
        return okhttp3.MediaType.get(mediaType);
    }

    /** CoroutineContext.plus */
    public static a6.i T(kotlin.coroutines.CoroutineContext first, kotlin.coroutines.CoroutineContext second) {
        return a6.i.of(first.plus(second));
    }
}
