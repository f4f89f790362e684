package app.ui2

import app.feed.Place
import app.feed.Places
import java.util.ArrayList

/**
 * Moves the picked place to the end of the stored list and scrolls to its
 * position, or to position 0 when it matches the current selection.
 */
class ModeToggleAction(
    val baseIndex: Int,
    val busyState: Q.W_2<Boolean>,
    val selectedMode: Q.W_2<Place?>,
    val scrollState: Q.b0_2,
    val focusTarget: Q.W_2<*>,
    val anchorState: Q.W_2<*>,
    val modeListState: Q.W_2<List<Place>>
) : X4.c_2<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val place = p1 as Place
        busyState.setValue(false)
        val value = selectedMode.getValue() as Place?
        var i = 0
        // Picking the place that is already selected only scrolls to position 0 and leaves the
        // stored list unchanged.
        if (value != null && Places.matches(value, place)) {
            ModeList.scrollTo(scrollState, focusTarget, anchorState, 0)
            return I4.n_2.a
        }
        val others = ArrayList<Place>()
        for (item in Places.all()) {
            val entry = item as Place
            if (!Places.matches(entry, place)) {
                others.add(entry)
            }
        }
        // Other places keep their order and the picked one goes last. With [A, B, C], picking B
        // stores [A, C, B].
        Places.set(J4.o_2.v0(others, place))
        modeListState.setValue(Places.all())
        val destination = ArrayList<Place>()
        for (item in modeListState.getValue()) {
            val entry = item as Place
            // The selected place is skipped, so the found index counts only the others. baseIndex
            // is added afterwards.
            if (value != null && Places.matches(value, entry)) continue
            destination.add(entry)
        }
        val size = destination.size
        var index = 0
        while (true) {
            // When no entry matches, i becomes -1 and the scroll target is baseIndex - 1.
            if (index >= size) {
                i = -1
                break
            }
            val entry = destination[index]
            index++
            if (Places.matches(entry, place)) {
                break
            }
            i++
        }
        ModeList.scrollTo(scrollState, focusTarget, anchorState, baseIndex + i)
        return I4.n_2.a
    }
}
