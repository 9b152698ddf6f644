// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback, under the name the code uses.
package i7;

public abstract class l_2 {
}
