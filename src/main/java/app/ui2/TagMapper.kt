package app.ui2

/**
 * Key of a tag row: "tag:" followed by the tag, so tag keys never clash with the "tab:", "country:"
 * and "genre:" keys of the other rows in the same column.
 */
class TagMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = "tag:" + (value as String)
}
