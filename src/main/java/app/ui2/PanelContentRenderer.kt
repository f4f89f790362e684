package app.ui2

import model.ScheduleActions
import model.ScheduleDay
import model.ScheduleHour

/**
 * When kind is 0, each item is drawn as a ScheduleDay. Any other kind draws them as ScheduleHour.
 * The items must match kind, or the cast on items[index] fails.
 */
class PanelContentRenderer(
    val items: ArrayList<*>,
    val actions: ScheduleActions,
    val kind: Int
) : kotlin.jvm.internal.m_2(4), X4.g_2 {

    override fun f(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                val itemScope = o as x.a_2
                val index = (o1 as Number).toInt()
                val composer = o2 as Q.o_2
                val changed = (o3 as Number).toInt()
                var dirty: Int
                // The dirty bits are filled the same way in both branches: 4 or 2 for the scope,
                // and 32 or 16 for the index, when changed does not already say.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.h(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.f(index)) 32 else 16
                }
                // If this check fails, composer.U() is called and the cell is not redrawn.
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val day = items[index] as ScheduleDay
                    composer.a0(-1603078775)
                    ScheduleUi.showDayDetails(day, actions, composer, 0)
                    // Closes the group opened just before the day cell.
                    composer.q(false)
                } else {
                    composer.U()
                }
                return I4.n_2.a
            }

            else -> {
                val itemScope = o as x.a_2
                val index = (o1 as Number).toInt()
                val composer = o2 as Q.o_2
                val changed = (o3 as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.h(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.f(index)) 32 else 16
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val hour = items[index] as ScheduleHour
                    composer.a0(-2040860061)
                    ScheduleUi.showHourCell(hour, actions, composer, 0)
                    // Closes the group opened just before the hour cell.
                    composer.q(false)
                } else {
                    composer.U()
                }
                return I4.n_2.a
            }
        }
    }
}
