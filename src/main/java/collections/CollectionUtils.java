package collections;

import java.util.Collection;

/**
 * Sizing helpers for lists built from an Iterable.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a Collection; 10 for any other Iterable, whose size is not known up front. */
    public static int sizeOrDefault(Iterable iterable) {
        // Only a capacity hint; a wrong guess for other Iterables costs only resizing.
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
