/*
 * Orders content items by comparing their titles with compareTo; the tests expect "English" before
 * "alpha", so capitals sort before lowercase.
 */
package sorting;

import java.util.Comparator;

import club.pririto.monoreader.model.ContentItem;

/**
 * Orders content items by title.
 */
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return ((ContentItem) first).getTitle().compareTo(((ContentItem) second).getTitle());
    }
}
