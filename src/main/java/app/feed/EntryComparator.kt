package app.feed

/**
 * Orders feed entries; [kind] picks the order. Kind 3 puts the newest videos first, by their
 * published date, or the date they were added when that is missing; undated videos go last.
 */
class EntryComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        3 -> compareValues(
            (b as Channel).let { it.pub ?: it.added } ?: "",
            (a as Channel).let { it.pub ?: it.added } ?: "",
        )
        else -> compareValues((a as Programme).name, (b as Programme).name)
    }
}
