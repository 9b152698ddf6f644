package text;

import kotlin.text.StringsKt;

/** Renamed kotlin.text number parsing: parseInt is toIntOrNull. */
public final class StringParser {
    private StringParser() {
    }

    public static Integer parseInt(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
