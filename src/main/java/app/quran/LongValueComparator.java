package app.quran;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders Pair objects by their second element, which must be a Long.
 */
public final class LongValueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues((Long) ((Pair) obj).getSecond(), (Long) ((Pair) obj2).getSecond());
    }
}
