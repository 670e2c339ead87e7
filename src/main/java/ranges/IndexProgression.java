package ranges;

/**
 * A run of indices from first to last, both inclusive.
 */
public class IndexProgression {
    public final int first;
    public final int last;

    /**
     * first greater than last gives no indices.
     */
    public IndexProgression(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
