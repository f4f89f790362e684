package app.ui2

/**
 * The item key of a lazy list: [mapper] applied to the item at the index. The kinds (11 to 14)
 * only tell the lists apart; every kind works the same way. An index outside [items] throws.
 */
class ListIndexLambda2(
    val kind: Int,
    private val mapper: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = mapper(items[index]) ?: "$kind:$index"
}
