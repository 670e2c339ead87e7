package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence seen as an Iterable; each iterator comes from the sequence.
 */
public final class SequenceIterable implements Iterable {
    public final Sequence sequence;

    public SequenceIterable(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        // Each call asks the sequence for a new iterator; whether it can run twice depends on the
        // sequence.
        return this.sequence.iterator();
    }
}
