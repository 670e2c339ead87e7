package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Copies of lists.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** A copy of list: the shared empty list, a single-element list or a new ArrayList. */
    public static List toList(List list) {
        switch (list.size()) {
            case 0:
                // This and the single-element list are read-only; only lists of two or more can be
                // changed.
                return EmptyList.INSTANCE;
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return new ArrayList(list);
        }
    }
}
