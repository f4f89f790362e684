/*
 * Exposes the iterator's current map entry as a mutable entry, capturing its key and value when
 * constructed and writing changes through to the owning map.
 */
package app.collections

import java.util.ConcurrentModificationException

class BuilderEntry(val owner: MapIterator<Any?, Any?>) : MutableMap.MutableEntry<Any?, Any?> {
    override val key: Any? = owner.current!!.key
    var currentValue: Any? = owner.current!!.value
    override val value: Any?
        get() {
            return currentValue
        }

    override fun setValue(newValue: Any?): Any? {
        // This throws if the map changed since the iterator's recorded count; otherwise it returns
        // the previously cached value.
        if (owner.map.getInternal().modCount != owner.expectedModCount) {
            throw ConcurrentModificationException()
        }
        val result = currentValue
        owner.map.put(key, newValue)
        currentValue = newValue
        return result
    }

}
