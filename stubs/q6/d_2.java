package q6;

import java.util.regex.Matcher;

/** Stand-in for kotlin.text's internal match group list (groupValues): a missing group is "". */
public final class d_2 extends java.util.AbstractList<String> {
    private final Matcher matcher;

    public d_2(Matcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public String get(int index) {
        String group = matcher.group(index);
        return group == null ? "" : group;
    }

    @Override
    public int size() {
        return matcher.groupCount() + 1;
    }
}
