package app.ui.refs

import app.ui.AppState
import app.ui.ClockFace

/** Applies a picked clock face when run, e.g. after the picker dialog has closed. */
class FaceRunnable(private val face: ClockFace) : Runnable {
    override fun run() {
        AppState.setClockFace(face)
    }
}
