package q6;

/** Minified name of the kotlin.text number helpers: F is the float-literal screen of toFloatOrNull. */
public final class m_2 {
    private m_2() {
    }

    public static boolean F(String text) {
        return kotlin.text.StringsKt.toFloatOrNull(text) != null;
    }
}
