package app.ui

// Key lookup for lazy list items: the key of the item at the index, given by [key]. kind only
// tells the call sites apart.
class ListKeyLambda(val kind: Int, val key: (Any?) -> Any?, val items: List<*>) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // index must be a Number; anything else throws ClassCastException.
        return key(items[(index as Number).toInt()])
    }
}
