package q6;

import androidx.emoji2.text.MatchAndApiCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Minified name of kotlin.text.Regex (its Pattern constructor is internal to Kotlin callers). */
public final class e_2 {
    public final Pattern pattern;

    public e_2(Pattern pattern) {
        this.pattern = pattern;
    }

    public e_2(String pattern) {
        this(Pattern.compile(pattern));
    }

    /** find(input, 0): the first match, or null. */
    public static MatchAndApiCallback a(e_2 regex, CharSequence input) {
        Matcher matcher = regex.pattern.matcher(input);
        return matcher.find(0) ? new MatchAndApiCallback(matcher, input) : null;
    }
}
