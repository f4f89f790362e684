package components

/**
 * The slide of the active schedule panel from the side it sits on: with the logo on the left
 * ([onLeft]) the panel sits on the right and comes from the right, else from the left.
 */
class SideOffset(private val kind: Int, private val onLeft: Boolean) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = if (onLeft) fullWidth else -fullWidth
}
