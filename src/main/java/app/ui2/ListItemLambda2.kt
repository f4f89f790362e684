/*
 * Supplies the item body for three lazy lists: channels, folders with entry counts, and countries
 * with flags, chosen by caseIndex. Each public constructor fixes one caseIndex and places its
 * arguments into the shared fields, so what each field means depends on the case. invoke receives
 * the scope, index, composer and changed flags and skips the item when the flags allow. Otherwise
 * it reads the item at that index, builds its label and selection state, and remembers a click
 * handler that is rebuilt only when its inputs change.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.Channel
import app.feed.SearchCategory
import app.feed.DestinationCatalog
import app.feed.CountryInfo
import app.feed.Show
import app.ui.refs.StateCallbackAction
import java.io.Serializable
import kotlin.jvm.internal.Lambda

/**
 * Item content for the channel, folder and country lists; [caseIndex] selects which list is drawn.
 */
class ListItemLambda2 private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val items: List<*>,
    @JvmField val data: Any?,
    @JvmField val selection: Serializable?,
    @JvmField val extra: Any?,
    @JvmField val action: Any?,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Folder list, caseIndex 1: channels go to items, folders to data, folderEntries to selection,
     * category to extra and selectedFolder to action.
     */
    constructor(
        folders: ArrayList<*>,
        folderEntries: LinkedHashMap<*, *>,
        category: SearchCategory,
        channels: List<*>,
        selectedFolder: MutableState<Any?>,
    ) : this(1, channels, folders, folderEntries, category, selectedFolder)

    /**
     * Channel list, caseIndex 0: channels go to items, selectedChannel to data, focusedUrl to
     * selection, focusRequester to extra and onChannelSelect to action.
     */
    constructor(
        channels: List<*>,
        selectedChannel: Channel?,
        focusedUrl: String?,
        focusRequester: FocusRequester,
        onChannelSelect: Function1<*, *>,
    ) : this(0, channels, selectedChannel, focusedUrl, focusRequester, onChannelSelect)

    /**
     * Country list, caseIndex 2: countries go to items, focusRequesters to data, selectedCode to
     * selection, firstState to extra and secondState to action, which is not the parameter order.
     */
    constructor(
        countries: List<*>,
        selectedCode: String?,
        focusRequesters: Map<*, *>,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
    ) : this(2, countries, focusRequesters, selectedCode, firstState, secondState)

    /**
     * modifier and empty are read once and shared by all branches; any caseIndex other than 0 or 1
     * runs the country branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val modifier: Modifier = Modifier
        val empty = Composer.Empty
        when (caseIndex) {
            0 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val onChannelSelect = action as Function1<*, *>
                // If neither bit 1 nor bit 2 of changed is set, one is filled in from
                // composer.changed(scope): 4 when true, 2 otherwise. Bits 4 and 5 (0x30) are filled in
                // the same way from index, with 32 or 16.
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The item is skipped only when dirty and 0x93 equals 146 (2 + 16 + 128). With
                // changed = 0 and neither scope nor index changed, dirty is 18, and 18 and 0x93 =
                // 18, so the item is still drawn.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val channel = items[index] as Channel
                    composer.startReplaceGroup(668544130)
                    val number = channel.number
                    val url = channel.url
                    val name = channel.name
                    val selectedChannel = data as Channel?
                    val isSelected = url == selectedChannel?.url
                    // Only the channel whose url equals the focused url gets the shared
                    // FocusRequester; all other rows get the plain modifier, so at most one row
                    // holds it on each pass.
                    val rowModifier = (
                        modifier.fillMaxHeight(1.0f).then(
                            if (url == selection as String?) {
                                modifier.focusRequester(extra as FocusRequester)
                            } else {
                                modifier
                            }
                        )).clipToShape(
                        DefaultShape
                    )
                    // changedInstance compares the channel by identity, so a new but equal Channel
                    // object still rebuilds the click handler.
                    val invalid = composer.changed(onChannelSelect) or composer.changedInstance(channel)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        // ChannelOpen variant 1 captures the select callback and this channel.
                        onClick = ChannelOpen(onChannelSelect as (Channel) -> Unit, channel, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    ListItems.ChannelRow(
                        number,
                        name,
                        isSelected,
                        rowModifier.clickable(onClick = onClick as () -> Unit),
                        composer,
                        0
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val category = extra as SearchCategory
                val selectedFolder = action as MutableState<Any?>
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val folder = (data as ArrayList<*>)[index] as String
                    composer.startReplaceGroup(2071575054)
                    // getValue throws NoSuchElementException when the map has no entry for
                    // category.
                    val entries = (selection as LinkedHashMap<Any?, Any?>).getValue(category) as Iterable<*>
                    // Entries are matched to the folder by exact group equality.
                    val entryCount = entries.count { (it as Show).group == folder }
                    // Movie channels are also counted in their folder.
                    val channelCount = if (category == SearchCategory.MOVIES) {
                        items.count { (it as Channel).group == folder }
                    } else {
                        0
                    }
                    // With 3 matching shows and 2 matching movie channels in folder Drama, the
                    // label is the fixed prefix followed by "Drama (5)"; outside MOVIES only the
                    // show count is used.
                    val label = "\ud83d\udcc1 " + folder + " (" + (entryCount + channelCount) + ")"
                    val isSelected = folder == selectedFolder.value as String?
                    val invalid = composer.changed(selectedFolder) or composer.changed(folder)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        // SelectValueLambda variant 2 captures the folder and selectedFolder; it
                        // is rebuilt when either of them changes.
                        onClick = SelectValueLambda(folder, selectedFolder, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    // The full label with its count is shown, while selection compares only the
                    // bare folder name.
                    ChannelSection.SectionItem(label, isSelected, null, false, onClick as () -> Unit, composer, 0, 12)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Each item is a Pair of CountryInfo and a channel count; any other shape
                    // fails these casts.
                    val entry = items[index] as Pair<*, *>
                    composer.startReplaceGroup(-1203554679)
                    val country = entry.first as CountryInfo
                    val channelCount = (entry.second as Number).toInt()
                    val code = country.code
                    // The label is the flag text for the code, two spaces, then the country name.
                    val label = DestinationCatalog.flagEmoji(code) + "  " + country.name
                    val isSelected = code == selection as String?
                    val focusRequesters = data as Map<String, FocusRequester>
                    // The requester is looked up under "country:" plus the code, so a code such as
                    // "FR" uses the key "country:FR".
                    val rowModifier = modifier.focusRequester(
                        ListItems.focusRequesterFor("country:$code", focusRequesters)
                    )
                    // Only country is checked, so the remembered action keeps the two states
                    // captured when it was built until a different country arrives at this slot.
                    val invalid = composer.changed(country)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = StateCallbackAction(country, extra as MutableState<Any?>, action as MutableState<Any?>, 6)
                        composer.updateRememberedValue(onClick)
                    }
                    ListItems.CountryItem(label, isSelected, channelCount, rowModifier, onClick as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
