package app.ui

import games.ConfigEntry
import games.GameInfo

/**
 * Item keys of the games grid (MultiLambda kind 1): kind 19 an extra (web) game by its key, kind
 * 20 a native game by its id.
 */
class ListSpec(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        19 -> (item as ConfigEntry).key
        else -> (item as GameInfo).id
    }
}
