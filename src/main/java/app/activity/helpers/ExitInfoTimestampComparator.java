package app.activity.helpers;

import android.app.ApplicationExitInfo;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ExitInfoTimestampComparator implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        // Orders ApplicationExitInfo entries by getTimestamp, smallest first. Passing any other
        // type throws ClassCastException.
        return ComparisonsKt.compareValues(((ApplicationExitInfo) t1).getTimestamp(), ((ApplicationExitInfo) t2).getTimestamp());
    }
}
