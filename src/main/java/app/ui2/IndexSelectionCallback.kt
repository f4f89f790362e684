package app.ui2

class IndexSelectionCallback(
    val index: Int,
    val scrollState: Q.b0_2,
) : (h0.t_2) -> Unit {

    override fun invoke(event: h0.t_2) {
        // Events for which b() is false are ignored, and the scroll position stays as it was.
        if (event.b()) {
            scrollState.i(index)
        }
    }
}
