package app.components

import app.feed.Cam

/** Click action that hands [cam] to [onSelect] (the webcams screen's "Full screen" button). */
class WebcamAction(
    val kind: Int,
    val cam: Cam,
    val onSelect: (Cam) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelect(cam)
    }
}
