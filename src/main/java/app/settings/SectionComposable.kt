/*
 * Shows one of four home tiles, hifz, namaz, learn or read, each built by the same HomeTile call
 * with its own title, subtitle, icon, colour key and route. The colour comes from getTileColor
 * with the section key during composition. Active and the caller's modifier pass through
 * unchanged. Clicking a tile calls navigate with that section's route.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons.hifzIcon
import app.icons.learnIcon
import app.icons.namazIcon
import app.icons.readIcon

/** Home screen tile for one section; [kind] selects the section. */
internal class SectionComposable(
    private val kind: Int,
    private val host: QuranViewModel,
    private val active: Boolean,
) {
    /**
     * Takes only the modifier, so kind, host and active are fixed when the instance is built.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        // Any kind other than 0, 1 or 2 shows the read tile, so an out-of-range kind still
        // renders.
        when (kind) {
            // Colour key "hifz" and route "hifz_roadmap" are separate strings; changing one leaves
            // the other.
            0 -> ReminderEntry.HomeTile(
                title = ReminderEntry.hifzTitle.text(),
                subtitle = ReminderEntry.hifzSubtitle.text(),
                base = host.getTileColor("hifz"),
                icon = hifzIcon(),
                active = active,
                modifier = modifier,
            ) { host.navigate("hifz_roadmap") }

            // The route is namaz_tracker while the colour key is namaz.
            1 -> ReminderEntry.HomeTile(
                title = ReminderEntry.namazTitle.text(),
                subtitle = ReminderEntry.namazSubtitle.text(),
                base = host.getTileColor("namaz"),
                icon = namazIcon(),
                active = active,
                modifier = modifier,
            ) { host.navigate("namaz_tracker") }

            // The learn tile uses the same string for colour key and route.
            2 -> ReminderEntry.HomeTile(
                title = ReminderEntry.learnTitle.text(),
                subtitle = ReminderEntry.learnSubtitle.text(),
                base = host.getTileColor("learn"),
                icon = learnIcon(),
                active = active,
                modifier = modifier,
            ) { host.navigate("learn") }

            else -> ReminderEntry.HomeTile(
                title = ReminderEntry.readTitle.text(),
                subtitle = ReminderEntry.readSubtitle.text(),
                base = host.getTileColor("read"),
                icon = readIcon(),
                active = active,
                modifier = modifier,
            ) { host.navigate("read") }
        }
    }
}
