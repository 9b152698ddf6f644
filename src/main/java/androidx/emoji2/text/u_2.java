package androidx.emoji2.text;

import java.util.regex.Matcher;

/**
 * A merged class; built from a Matcher and its input it is one regex match (kotlin's
 * MatcherMatchResult): b the matcher, c the input, s() the match's group values.
 */
public final class u_2 {
    public final Object b;
    public final Object c;

    public u_2(Matcher matcher, CharSequence input) {
        this.b = matcher;
        this.c = input;
    }

    public final q6.d_2 s() {
        return new q6.d_2((Matcher) b);
    }
}
