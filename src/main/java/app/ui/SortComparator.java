/*
 * Comparator with two modes chosen by kind. Kind 0 orders Pair entries of Channel and List, as
 * built by CacheLoadAll, by rank. The rank is 0 when ChannelCache reports the channel enabled, 1
 * when its list is non-empty, and 2 otherwise; lower ranks sort first and equal ranks compare
 * equal. Any other kind orders Reminder objects by getStart().
 */
package app.ui;

import app.feed.Channel;
import app.feed.ChannelCache;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind1) {
        kind = kind1;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch(kind) {
            case 0: {
                Pair pair1 = (Pair) a;
                Channel channel1 = (Channel) pair1.getFirst();
                Collection programmes1 = (List) pair1.getSecond();
                ChannelCache cache = ChannelCache.INSTANCE;

                Integer rank1;
                // Enabled status is checked before the list, so an enabled channel with an empty
                // list ranks 0. That puts it ahead of a disabled channel with two programmes,
                // which ranks 1.
                if (
                        ChannelCache.isEnabled(channel1)) {
                    rank1 = 0;
                } else if (!programmes1.isEmpty()) {
                    rank1 = 1;
                } else {
                    rank1 = 2;
                }



                int rank2;
                Pair pair2 = (Pair) b;
                Channel channel2 = (Channel) pair2.getFirst();
                Collection programmes2 = (List) pair2.getSecond();
                if (ChannelCache.isEnabled(channel2)) {
                    rank2 = 0;
                } else if (!programmes2.isEmpty()) {
                    rank2 = 1;
                } else {
                    rank2 = 2;
                }

                return ComparisonsKt.compareValues(rank1, rank2);
            }
        }

        Reminder reminder1 = (Reminder) a;
        Reminder reminder2 = (Reminder) b;
        // compareValues puts a null start before any non-null one and treats two nulls as equal.
        return ComparisonsKt.compareValues(reminder1.getStart(), reminder2.getStart());
    }
}
