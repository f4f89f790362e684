/*
 * One-argument function whose behaviour is set by kind: 0 indexes into the captured list, 1
 * returns whether the argument equals the captured value, and any other kind returns the captured
 * value.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class IndexedValueLambda(kind: Int, value: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {

    val kind: Int

    /** Captured value: a list for kind 0, otherwise compared with or returned as is. */
    val arg: Any?

    init {
        this.kind = kind
        arg = value
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The index must lie in 0 until arg.size or the call throws; on success the result
                // is null.
                val index = (p1 as Number).toInt()
                (arg as List<Any?>)[index]
                return null
            }
            1 -> {
                return p1 == arg
            }
            2 -> {
                (p1 as Number).toInt()
                return arg
            }
            else -> {
                (p1 as Number).toInt()
                return arg
            }
        }
    }
}
