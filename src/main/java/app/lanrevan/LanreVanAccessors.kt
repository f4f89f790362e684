/*
 * One-argument functions selected by mode: IGNORE consumes a number and returns Unit, BY_RANK
 * returns a capture candidate's rank, and BY_EXTENT returns the extent of its region.
 */
package app.lanrevan

import kotlin.jvm.internal.Lambda

class LanreVanAccessors(arity: Int, val mode: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    companion object {
        @JvmField
        val IGNORE = LanreVanAccessors(1, 0)

        @JvmField
        val BY_RANK = LanreVanAccessors(1, 1)

        @JvmField
        val BY_EXTENT = LanreVanAccessors(1, 2)
    }

    override fun invoke(param: Any?): Any? {
        when (mode) {
            0 -> {
                // Takes the value and does nothing with it.
                (param as Number).toLong()
                return Unit
            }

            1 -> {
                return (param as CaptureCandidate).rank
            }

            else -> {
                return (param as CaptureCandidate).region.extent()
            }
        }
    }
}
