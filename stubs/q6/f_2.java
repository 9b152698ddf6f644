package q6;

import kotlin.text.RegexOption;

/** Minified name of kotlin.text.RegexOption: a is the real option's Pattern flag. */
public enum f_2 {
    IGNORE_CASE(RegexOption.IGNORE_CASE),
    DOT_MATCHES_ALL(RegexOption.DOT_MATCHES_ALL);

    public final int a;

    f_2(RegexOption option) {
        this.a = option.getValue();
    }
}
