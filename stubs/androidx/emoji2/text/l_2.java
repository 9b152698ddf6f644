// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader, under the name the code uses.
package androidx.emoji2.text;

public interface l_2 {
    /** load. */
    void b(i7.l_2 callback);
}
