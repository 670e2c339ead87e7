package text;

import java.util.List;

import tuples.ValuePair;

/**
 * Finds the first of several delimiters in a text.
 */
public final class DelimiterSearch {
    public final List delimiters;
    public final boolean ignoreCase;

    public DelimiterSearch(List delimiters, boolean ignoreCase) {
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    /**
     * The earliest delimiter at or after from, as (its index, the delimiter); at one index the
     * delimiter listed first wins. Null when none occurs.
     */
    public ValuePair find(CharSequence input, int from) {
        String text = input.toString();
        // A negative from counts as 0. Every delimiter is tried at an index before the scan moves
        // on, so the earliest index beats list order.
        for (int index = Math.max(from, 0); index < text.length(); index++) {
            for (Object delimiter : this.delimiters) {
                String candidate = (String) delimiter;
                // An empty delimiter matches at the first index scanned. Empty text returns null.
                if (text.regionMatches(this.ignoreCase, index, candidate, 0, candidate.length())) {
                    return new ValuePair(index, candidate);
                }
            }
        }
        return null;
    }
}
