// Stand-in for media3's PlaylistTimeline (not on Maven Central): the timelines of the playlist's items one after
// another; a period's uid is the pair (item uid, period uid in the item's timeline).
package androidx.media3.exoplayer;

import android.util.Pair;
import androidx.media3.common.C;
import androidx.media3.common.Timeline;

/**
 * Finds a period's child timeline by stepping back from the last child to the first whose start
 * index is not past it, which skips children without periods; the media3 class finds the child by
 * binary search and also answers for windows and shuffled order, which this stub does not.
 */
public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;
    public final Object[] uids;
    private final int[] firstPeriodInChildIndices;
    private final int[] firstWindowInChildIndices;
    private final int windowCount;
    private final int periodCount;

    public PlaylistTimeline(Timeline[] timelines, Object[] uids) {
        this.timelines = timelines;
        this.uids = uids;
        firstPeriodInChildIndices = new int[timelines.length];
        firstWindowInChildIndices = new int[timelines.length];
        int windows = 0;
        int periods = 0;
        for (int i = 0; i < timelines.length; i++) {
            firstWindowInChildIndices[i] = windows;
            firstPeriodInChildIndices[i] = periods;
            windows += timelines[i].getWindowCount();
            periods += timelines[i].getPeriodCount();
        }
        windowCount = windows;
        periodCount = periods;
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        if (periodIndex < 0 || periodIndex >= periodCount) {
            throw new IndexOutOfBoundsException();
        }
        int child = timelines.length - 1;
        while (firstPeriodInChildIndices[child] > periodIndex) {
            child--;
        }
        timelines[child].getPeriod(periodIndex - firstPeriodInChildIndices[child], period, setIds);
        period.windowIndex += firstWindowInChildIndices[child];
        if (setIds) {
            period.uid = Pair.create(uids[child], period.uid);
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair)) {
            return C.INDEX_UNSET;
        }
        Pair<?, ?> pair = (Pair<?, ?>) uid;
        for (int child = 0; child < uids.length; child++) {
            if (uids[child].equals(pair.first)) {
                int index = timelines[child].getIndexOfPeriod(pair.second);
                return index == C.INDEX_UNSET ? C.INDEX_UNSET : firstPeriodInChildIndices[child] + index;
            }
        }
        return C.INDEX_UNSET;
    }
}
