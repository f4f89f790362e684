package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.DestinationCatalog

/**
 * The country chips above the cam grid: "All countries", then one chip per code of [regions]
 * (flag and the name at the same index of [tags]; the upper-cased code when there is none).
 * [searchQuery] is the code in force ("" for all). The chosen code goes to [countryFilter] and is
 * remembered in RecentIds.country. Each chip's focus requester is kept in [focusRequesters] under
 * "country:" + the code ("country:" alone for all).
 */
class ChipRowContent(
    val regions: List<String>,
    val tags: List<String>,
    val searchQuery: String,
    val focusRequesters: MutableMap<String, FocusRequester>,
    val countryFilter: MutableState<String?>,
    val selectedCamId: MutableState<String?>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(key = "country:") {
            ChannelSection.SectionChip(
                "All countries", searchQuery.isEmpty(),
                Modifier.focusRequester(CameraListScreen.getOrCreateState("country:", focusRequesters)),
                onClick = {
                    countryFilter.value = null
                    RecentIds.country = null
                },
            )
        }
        scope.items(regions.size, key = { index -> "country:" + regions[index] }) { index ->
            val code = regions[index]
            val name = tags.getOrNull(index) ?: code.uppercase()
            ChannelSection.SectionChip(
                DestinationCatalog.flagEmoji(code) + " " + name, code == searchQuery,
                Modifier.focusRequester(CameraListScreen.getOrCreateState("country:$code", focusRequesters)),
                onClick = {
                    countryFilter.value = code
                    RecentIds.country = code
                },
            )
        }
    }
}
