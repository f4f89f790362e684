/*
 * Supplies the per-index content of a lazy list of weather cells, drawing either a day's details
 * or an hourly cell from items with the shared WeatherReport. Both branches take the same steps.
 * They fold the item scope and index change checks into dirty flags and skip the cell when nothing
 * relevant changed. Otherwise they compose it inside a replace group with its own key.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.feed.DayDetails
import app.feed.HourlyForecast
import app.feed.WeatherReport

/**
 * When kind is 0, each item is drawn as a DayDetails. Any other kind draws them as HourlyForecast.
 * The items must match kind, or the cast on items[index] fails.
 */
class PanelContentRenderer(
    val items: ArrayList<*>,
    val actions: WeatherReport,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Compose passes the item scope, the index, the composer and the changed flags, in that order;
     * the result is always Unit.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                val itemScope = o as LazyItemScope
                val index = (o1 as Number).toInt()
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    // Bit 4 marks the item scope changed and bit 2 unchanged. They are set only
                    // when the caller left both clear.
                    dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    // Bit 32 marks the index changed and bit 16 unchanged, again only when the
                    // caller left them clear.
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // If this check fails, composer.skipToGroupEnd() is called and the cell is not redrawn.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // index must be within items; an out-of-range index throws here.
                    val day = items[index] as DayDetails
                    composer.startReplaceGroup(-1603078775)
                    showDayDetails(day, actions, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val itemScope = o as LazyItemScope
                val index = (o1 as Number).toInt()
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val hour = items[index] as HourlyForecast
                    // This branch uses a different group key from the day branch, so the two cell
                    // kinds get separate groups in composition.
                    composer.startReplaceGroup(-2040860061)
                    showHourCell(hour, actions, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
