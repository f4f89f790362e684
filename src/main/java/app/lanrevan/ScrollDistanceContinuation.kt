/*
 * Scrolls the host's semantics node by a distance through its scroll-by-offset action and returns
 * how far it actually moved along y.
 */
package app.lanrevan

import geometry.Offset
import semantics.ActionHolder
import semantics.SemanticsActions
import semantics.SemanticsProperties

class ScrollDistanceContinuation(
    val host: LanreVanHandler,
) : suspend (Float) -> Float {
    override suspend fun invoke(distance: Float): Float {
        val config = host.node.config
        val action = config.props.get(SemanticsProperties.scrollByOffset) as (suspend (Offset) -> Offset)?
            ?: throw IllegalStateException("Required value was null.")
        host.node.config.lookup(SemanticsActions.scrollRange) as ActionHolder
        // Scrolls vertically only: x is 0, y is the distance.
        val result = action(
            Offset((0f.toRawBits().toLong() shl 0x20) or (distance.toRawBits().toLong() and 0xffffffffL)),
        )
        // The result's y sits in the low 32 bits of packedValue, matching how the request was
        // packed; a distance of 10f is sent as Offset(0, 10).
        return Float.fromBits((result.packedValue and 0xffffffffL).toInt())
    }
}
