/*
 * Composes one lazy-list tile for items[index], with kind 0 for channels and any other kind for
 * episodes. The tile key is "v:" plus the item's url. itemContent turns that key into the tile's
 * FocusRequester. A remembered ChannelSelectAction hands key and item to itemAction. The two
 * branches differ only in their group key, their subtitle and the integer passed to
 * ChannelSelectAction.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.Channel
import app.feed.ChannelTexts

class WebcamItemContent(
    val kind: Int,
    val items: List<Channel>,
    val itemContent: (String) -> FocusRequester,
    val itemAction: (String, Channel) -> Unit
) : (Any?, Int, Composer, Int) -> Unit {

    @OptIn(InternalComposeApi::class)
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                var dirty = changed
                // Scope and index bits are filled in only when the caller left them unset. An
                // unchanged scope adds 2 and a changed one adds 4; for index the values are 16 and
                // 32.
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // 0x93 keeps the scope bits, the index bits and bit 128. The body is skipped only
                // at 146, which needs both inputs unchanged and bit 128 set by the caller. For
                // example, changed = 0 with nothing changed gives dirty 18, so the body runs,
                // while changed = 128 gives 146 and may skip.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // index must lie within items, or this throws IndexOutOfBoundsException.
                    val channel = items[index]
                    composer.startReplaceGroup(-431551426)
                    val key = "v:" + channel.url
                    val title = channel.name
                    val subtitle = ChannelTexts.formatDate(channel.added, "MMM d, yyyy") ?: ""
                    val imageUrl = channel.logo
                    val focusModifier = Modifier.focusRequester(itemContent(key))
                    // The stored action is rebuilt when itemAction, key or channel changes, or
                    // while the slot still holds Composer.Empty. Otherwise the cached one is reused.
                    val invalid = composer.changed(itemAction) or composer.changed(key) or composer.changedInstance(channel)
                    var action = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        action = ChannelSelectAction(itemAction, key, channel, 0)
                        composer.updateRememberedValue(action)
                    }
                    WebcamTiles.Tile(title, subtitle, imageUrl, focusModifier, false, action as () -> Unit, composer, 0, 16)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val episode = items[index]
                    composer.startReplaceGroup(1341844752)
                    val key = "v:" + episode.url
                    val title = episode.name
                    // A null date or duration is dropped before joining. One value appears alone,
                    // two are joined with " · ", and none gives an empty string.
                    val subtitle = listOfNotNull(
                        ChannelTexts.formatDate(episode.added, "MMM d, yyyy"),
                        ChannelTexts.formatDuration(episode.mins),
                    ).joinToString(" · ")
                    val imageUrl = episode.logo
                    val focusModifier = Modifier.focusRequester(itemContent(key))
                    val invalid = composer.changed(itemAction) or composer.changed(key) or composer.changedInstance(episode)
                    var action = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        action = ChannelSelectAction(itemAction, key, episode, 1)
                        composer.updateRememberedValue(action)
                    }
                    WebcamTiles.Tile(title, subtitle, imageUrl, focusModifier, false, action as () -> Unit, composer, 0, 16)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
