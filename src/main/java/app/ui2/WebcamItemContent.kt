package app.ui2

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.feed.Channel
import app.feed.ChannelTexts

/**
 * Content for a lazy list of channels. Kind 0 shows only the date as subtitle, while any other
 * kind adds the duration. index must be within items, or items[index] throws.
 */
class WebcamItemContent(
    val kind: Int,
    val items: List<Channel>,
    val itemContent: (String) -> FocusRequester,
    val itemAction: (String, Channel) -> Unit
) : (Any?, Int, Q.o_2, Int) -> Unit {

    override fun invoke(scope: Any?, index: Int, composer: Q.o_2, changed: Int) {
        when (kind) {
            0 -> {
                var dirty = changed
                // The bits under 6 and 0x30 describe scope and index. They are filled from the
                // composer only when the caller left them zero.
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.h(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val channel = items[index]
                    composer.a0(-431551426)
                    // The same "v:" key is used for the focus lookup and the click action, so both
                    // refer to one item.
                    val key = "v:" + channel.id
                    val title = channel.title
                    // A date that formatDate cannot produce gives an empty subtitle instead of
                    // null.
                    val subtitle = ChannelTexts.formatDate(channel.publishedAt, "MMM d, yyyy") ?: ""
                    val imageUrl = channel.imageUrl
                    val focusModifier = androidx.compose.ui.focus.a_2.b(Modifier, itemContent(key))
                    // The stored action is rebuilt when itemAction, key or channel changes, or
                    // while the slot still holds Q.k_2.a. Otherwise the cached one is reused.
                    val invalid = composer.h(itemAction) or composer.h(key) or composer.j(channel)
                    var action = composer.O()
                    if (invalid || action === Q.k_2.a) {
                        action = ChannelSelectAction(itemAction, key, channel, 0)
                        composer.k0(action)
                    }
                    WebcamTiles.Tile(title, subtitle, imageUrl, focusModifier, false, action as () -> Unit, composer, 0, 16)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }

            else -> {
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.h(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val episode = items[index]
                    composer.a0(1341844752)
                    val key = "v:" + episode.id
                    val title = episode.title
                    // listOfNotNull drops a missing date or duration, so one value appears without
                    // the " · " separator, and neither gives an empty subtitle.
                    val subtitle = listOfNotNull(
                        ChannelTexts.formatDate(episode.publishedAt, "MMM d, yyyy"),
                        ChannelTexts.formatDuration(episode.duration),
                    ).joinToString(" · ")
                    val imageUrl = episode.imageUrl
                    val focusModifier = androidx.compose.ui.focus.a_2.b(Modifier, itemContent(key))
                    val invalid = composer.h(itemAction) or composer.h(key) or composer.j(episode)
                    var action = composer.O()
                    if (invalid || action === Q.k_2.a) {
                        // The last argument 1, instead of 0 above, marks the episode variant of
                        // the action.
                        action = ChannelSelectAction(itemAction, key, episode, 1)
                        composer.k0(action)
                    }
                    WebcamTiles.Tile(title, subtitle, imageUrl, focusModifier, false, action as () -> Unit, composer, 0, 16)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
        }
    }
}
