package text;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.sequences.Sequence;

import ranges.IndexRange;
import tuples.ValuePair;

/**
 * The ranges of input between its delimiters, from startIndex on: "48x48" split on x gives 0..1
 * and 3..4. A positive limit caps the number of ranges, the last one holding the rest.
 */
public final class DelimitedRanges implements Sequence {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final DelimiterSearch search;

    public DelimitedRanges(CharSequence input, int startIndex, int limit, DelimiterSearch search) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.search = search;
    }

    @Override
    public Iterator iterator() {
        // The ranges are computed eagerly, anew for each iterator.
        ArrayList ranges = new ArrayList();
        int start = this.startIndex;
        // With a limit n > 0, at most n - 1 delimiters are sought; the final range after the loop
        // makes n. For example, limit 2 on "a,b,c" gives 0..0 and 2..4.
        while (this.limit <= 0 || ranges.size() < this.limit - 1) {
            ValuePair found = this.search.find(this.input, start);
            if (found == null) {
                break;
            }
            int index = (Integer) found.first;
            ranges.add(new IndexRange(start, index - 1));
            // Skips the matched delimiter's own length, so the next range begins right after it.
            start = index + ((String) found.second).length();
        }
        // Always added. With no delimiter this is one range over everything from startIndex; input
        // ending in a delimiter gives an empty range such as 5..4.
        ranges.add(new IndexRange(start, this.input.length() - 1));
        return ranges.iterator();
    }
}
