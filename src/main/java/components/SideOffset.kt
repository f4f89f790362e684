package components

/** The slide of the schedule panel from the side it sits on: from the left when [onLeft], else from the right. */
class SideOffset(private val kind: Int, private val onLeft: Boolean) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = if (onLeft) -fullWidth else fullWidth
}
