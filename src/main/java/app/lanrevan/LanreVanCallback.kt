/*
 * Collects each capture candidate it receives by appending it to the given vector.
 */
package app.lanrevan

import util.ItemVector

class LanreVanCallback(val state: ItemVector<CaptureCandidate>) : (CaptureCandidate) -> Unit {

    override fun invoke(candidate: CaptureCandidate) {
        state.add(candidate)
    }
}
