package app.ui2

import app.feed.Channel
import app.feed.ChannelCache
import java.io.File

class SortComparator(
    private val kind: Int
) : Comparator<Any> {
    /**
     * kind chooses the rule and fixes which type both operands must have. An operand of another
     * type throws ClassCastException.
     */
    override fun compare(o1: Any, o2: Any): Int {
        // compareValues puts null before any value and false before true. In the rules that swap
        // o1 and o2 (0, 1, 7, 8, 17, else), nulls therefore end up last. In the Boolean rules,
        // items for which the test is true go to the end.
        return when (kind) {
            // entry values, larger first
            0 -> compareValues((o2 as Map.Entry<*, Int?>).value, (o1 as Map.Entry<*, Int?>).value)

            // pair second values, larger first
            1 -> compareValues((o2 as Pair<*, Int?>).second, (o1 as Pair<*, Int?>).second)

            // last-modified, older first
            2 -> compareValues((o1 as File).lastModified(), (o2 as File).lastModified())

            // stored timestamps, missing counts as 0, smaller first
            3 -> compareValues(
                CacheStore.failedAt[o1 as String] ?: 0L,
                CacheStore.failedAt[o2 as String] ?: 0L
            )

            // non-favorites first
            4 -> compareValues(ChannelCache.isPinned(o1 as Channel), ChannelCache.isPinned(o2 as Channel))

            // same as 4
            5 -> compareValues(ChannelCache.isPinned(o1 as Channel), ChannelCache.isPinned(o2 as Channel))

            // group ordering by first channel's country code position in the known list
            6 -> {
                // o1/o2 are Map.Entry<String, List<Channel>>
                val first1 = (o1 as Map.Entry<String, List<Channel>>).value
                val first2 = (o2 as Map.Entry<String, List<Channel>>).value
                // Only each group's first channel decides its position. An empty group makes
                // first() throw NoSuchElementException.
                val code1 = first1.first().country?.lowercase()
                val code2 = first2.first().country?.lowercase()
                // A code absent from countryOrder gets Integer.MAX_VALUE, so groups with unknown
                // codes tie and keep their input order only under a stable sort.
                val idx1 = ForecastItemRenderer.countryOrder.indexOf(code1).let { if (it < 0) Integer.MAX_VALUE else it }
                val idx2 = ForecastItemRenderer.countryOrder.indexOf(code2).let { if (it < 0) Integer.MAX_VALUE else it }
                // Lower index comes first; unknown codes go last
                compareValues(idx1, idx2)
            }

            // larger score first
            7, 8 -> {
                val a = o1 as ItemRef
                val b = o2 as ItemRef
                val ak = a.label
                val bk = b.label
                // b is compared to a, which reverses the order.
                compareValues(bk, ak)
            }

            // case-insensitive alphabetical
            9, 18 -> {
                // Kotlin's lowercase() uses the root locale, so the order doesn't depend on device
                // language.
                val aName = (o1 as app.feed.Channel).name.lowercase()
                val bName = (o2 as app.feed.Channel).name.lowercase()
                compareValues(aName, bName)
            }

            // missing year last
            10, 11 -> compareValues((o1 as app.feed.Channel).year == null, (o2 as app.feed.Channel).year == null)

            // missing rating last
            12 -> compareValues((o1 as app.feed.Channel).rating == null, (o2 as app.feed.Channel).rating == null)

            // Section header: make "Other" ALWAYS appear at the end.
            13 -> compareValues(o1 as String == "Other", o2 as String == "Other")

            // Channel type: make "General" ALWAYS appear at the end.
            14 -> compareValues(o1 as String == "General", o2 as String == "General")

            // favorites first
            15, 16 -> compareValues(!ChannelCache.isPinned(o1 as app.feed.Channel), !ChannelCache.isPinned(o2 as app.feed.Channel))

            // first component, descending
            17 -> compareValues((o2 as Triple<*, *, *>).first as String?, (o1 as Triple<*, *, *>).first as String?)

            // default fallback (descending)
            else -> compareValues((o2 as Pair<*, *>).second as kotlin.Comparable<Any>?, (o1 as Pair<*, *>).second as kotlin.Comparable<Any>?)
        }
    }
}
