// Stand-in name for androidx.core.content.FileProvider, as SecondaryWebViewActivity calls it.
package c0;

public class FileProvider extends androidx.core.content.FileProvider {
}
