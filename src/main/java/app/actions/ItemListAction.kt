package app.actions

/** The place of [item] in [items] (kind 5: a card of the sections grid), or -1. */
class ItemListAction(val kind: Int, private val items: List<*>, private val item: Any?) : () -> Int {
    override fun invoke() = items.indexOf(item)
}
