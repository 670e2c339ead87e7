package ranges;

/**
 * The indices from first to last, both inclusive, stepping by one.
 */
public final class IndexRange extends IndexProgression {
    /**
     * The step is always one, so only first and last are stored.
     */
    public IndexRange(int first, int last) {
        super(first, last);
    }
}
