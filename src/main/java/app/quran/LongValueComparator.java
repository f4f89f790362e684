package app.quran;

import java.util.Comparator;

import I4.Pair2;
import Z4.ComparatorUtil;

/**
 * Orders Pair2 objects by their second element, which must be a Long.
 */
public final class LongValueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparatorUtil.compareLong((Long) ((Pair2) obj).second, (Long) ((Pair2) obj2).second);
    }
}
