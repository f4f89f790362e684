package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.helper.AppHelper
import app.runtime.CoroutineIntrinsics
import app.util.IoUtils
import app.util.RectUtils

/** Home screen tile for one section; [kind] selects the section. */
internal class SectionComposable(
    private val kind: Int,
    private val host: QuranViewModel,
    private val active: Boolean,
) {
    /**
     * Each tile's trailing lambda navigates to its route. The colour key and route differ for hifz
     * ("hifz" and "hifz_roadmap") and namaz ("namaz" and "namaz_tracker").
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        // Kind 0 is hifz, 1 is namaz and 2 is learn. Every other kind, not only 3, shows the read
        // tile.
        when (kind) {
            0 -> ReminderEntry.HomeTile(
                title = ReminderEntry.hifzTitle.resolve(),
                subtitle = ReminderEntry.hifzSubtitle.resolve(),
                base = host.getTileColor("hifz"),
                icon = RectUtils.hifzIcon(),
                active = active,
                modifier = modifier,
            ) { host.navigate("hifz_roadmap") }

            1 -> ReminderEntry.HomeTile(
                title = ReminderEntry.namazTitle.resolve(),
                subtitle = ReminderEntry.namazSubtitle.resolve(),
                base = host.getTileColor("namaz"),
                icon = CoroutineIntrinsics.namazIcon(),
                active = active,
                modifier = modifier,
            ) { host.navigate("namaz_tracker") }

            2 -> ReminderEntry.HomeTile(
                title = ReminderEntry.learnTitle.resolve(),
                subtitle = ReminderEntry.learnSubtitle.resolve(),
                base = host.getTileColor("learn"),
                icon = AppHelper.learnIcon(),
                active = active,
                modifier = modifier,
            ) { host.navigate("learn") }

            else -> ReminderEntry.HomeTile(
                title = ReminderEntry.readTitle.resolve(),
                subtitle = ReminderEntry.readSubtitle.resolve(),
                base = host.getTileColor("read"),
                icon = IoUtils.readIcon(),
                active = active,
                modifier = modifier,
            ) { host.navigate("read") }
        }
    }
}
