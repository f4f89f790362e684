package app.ui2

class ImageSlotLambda(
    val caseId: Int,
) : (l3.t_2, Any, Q.o_2, Int) -> Unit {
    override fun invoke(
        scope: l3.t_2,
        state: Any,
        composer: Q.o_2,
        changed: Int,
    ) {
        // Both cases render the same placeholder and ignore scope and state. The guard's second
        // argument is false only when (changed & 0x81) == 0x80.
        when (caseId) {
            0 -> {
                if (!composer.R(changed and 1, (changed and 0x81) != 128)) {
                    composer.U(); return
                }
                TvScreens.imagePlaceholder.invoke(composer, 6)
            }
            else -> {
                if (!composer.R(changed and 1, (changed and 0x81) != 128)) {
                    composer.U(); return
                }
                TvScreens.imagePlaceholder.invoke(composer, 6)
            }
        }
    }
}
