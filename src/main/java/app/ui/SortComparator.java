package app.ui;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Kind 0 orders (channel, programme list) pairs by rank. Any other kind orders reminders by start.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind1) {
        kind = kind1;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch(kind) {
            case 0: {
                I4.g_2 pair1 = (I4.g_2) a;
                A4.Channel channel1 = (A4.Channel) pair1.k;
                Collection programmes1 = (List) pair1.l;
                A4.ChannelCache cache = A4.ChannelCache.INSTANCE;

                Integer rank1;
                // A cache-enabled channel gets rank 0 whatever its list holds, a non-empty list
                // gets 1 and an empty one 2. The list must be non-null unless the channel is
                // enabled.
                if (
                        A4.ChannelCache.isEnabled(channel1)) {
                    rank1 = 0;
                } else if (!programmes1.isEmpty()) {
                    rank1 = 1;
                } else {
                    rank1 = 2;
                }



                int rank2;
                I4.g_2 pair2 = (I4.g_2) b;
                A4.Channel channel2 = (A4.Channel) pair2.k;
                Collection programmes2 = (List) pair2.l;
                if (A4.ChannelCache.isEnabled(channel2)) {
                    rank2 = 0;
                } else if (!programmes2.isEmpty()) {
                    rank2 = 1;
                } else {
                    rank2 = 2;
                }

                // Only the ranks are passed on; channel fields and list contents play no further
                // part.
                return Z4.a_2.l(rank1, rank2);
            }
        }

        // Elements of the wrong type for the kind throw ClassCastException.
        Reminder reminder1 = (Reminder) a;
        Reminder reminder2 = (Reminder) b;
        return Z4.a_2.l(reminder1.start, reminder2.start);
    }
}
