package app.ui2

import app.feed.Channel
import app.feed.ContentCategory
import app.feed.Countries
import app.feed.CountryInfo
import app.feed.FolderItem
import app.ui.refs.ChannelClick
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
     * Folder list, case 1. Fields are filled in a different order per case: here items holds the
     * channels, data the folders, selection the folder entries, extra the category and action the
     * selected-folder state.
     */
    constructor(
        folders: ArrayList<*>,
        folderEntries: LinkedHashMap<*, *>,
        category: ContentCategory,
        channels: List<*>,
        selectedFolder: Q.W_2,
    ) : this(1, channels, folders, folderEntries, category, selectedFolder)

    /**
     * Channel list, case 0: data is the selected channel, selection the focused url, extra the
     * focus requester and action the select callback.
     */
    constructor(
        channels: List<*>,
        selectedChannel: Channel?,
        focusedUrl: String?,
        focusRequester: h0.q_2,
        onChannelSelect: Function1<*, *>,
    ) : this(0, channels, selectedChannel, focusedUrl, focusRequester, onChannelSelect)

    /**
     * Country list, case 2: data holds the focus-requester map and selection the selected code,
     * the reverse of the parameter order.
     */
    constructor(
        countries: List<*>,
        selectedCode: String?,
        focusRequesters: Map<*, *>,
        firstState: Q.W_2,
        secondState: Q.W_2,
    ) : this(2, countries, focusRequesters, selectedCode, firstState, secondState)

    /**
     * p1 to p4 are the scope, the item index, the composer and the changed flags. Any caseIndex
     * other than 0 or 1 is drawn as a country row.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val modifier: c0.r_2 = c0.o_2.b
        val empty = Q.k_2.a
        when (caseIndex) {
            0 -> {
                val scope = p1 as x.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Q.o_2
                val changed = (p4 as Number).toInt()
                val onChannelSelect = action as Function1<*, *>
                // If neither bit 1 nor bit 2 of changed is set, one is filled in from
                // composer.h(scope): 4 when true, 2 otherwise. Bits 4 and 5 (0x30) are filled in
                // the same way from index, with 32 or 16.
                var dirty = if ((changed and 6) == 0) changed or (if (composer.h(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                // The mask 0x93 keeps bits 0, 1, 4 and 7. The second argument is false only when
                // they read 146: bits 1, 4 and 7 set and bit 0 clear. For example, dirty 146 gives
                // false, while 147 or 148 gives true.
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val channel = items[index] as Channel
                    composer.a0(668544130)
                    val number = channel.number
                    val url = channel.url
                    val name = channel.name
                    val selectedChannel = data as Channel?
                    val isSelected = url == selectedChannel?.url
                    val rowModifier = ClipModifiers.clipToShape(
                        androidx.compose.foundation.layout.d_2.c(modifier, 1.0f).h(
                            if (url == selection as String?) {
                                // Only the row whose url equals the focused url gets the focus
                                // requester. Every other row keeps the plain modifier.
                                androidx.compose.ui.focus.a_2.b(modifier, extra as h0.q_2)
                            } else {
                                modifier
                            }
                        ),
                        ClipModifiers.defaultShape,
                        2
                    )
                    val invalid = composer.h(onChannelSelect) or composer.j(channel)
                    var onClick = composer.O()
                    // A new click action is built only when the callback or the channel changed,
                    // or when the stored value is the empty marker. Otherwise the stored action is
                    // reused.
                    if (invalid || onClick === empty) {
                        onClick = ChannelClick(onChannelSelect, channel, 1)
                        composer.k0(onClick)
                    }
                    ChannelList.ChannelRow(
                        number,
                        name,
                        isSelected,
                        androidx.compose.foundation.a_2.f(rowModifier, false, null, onClick as () -> Unit, 7),
                        composer,
                        0
                    )
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
            1 -> {
                val scope = p1 as x.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Q.o_2
                val changed = (p4 as Number).toInt()
                val category = extra as ContentCategory
                val selectedFolder = action as Q.W_2
                var dirty = if ((changed and 6) == 0) changed or (if (composer.h(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val folder = (data as ArrayList<*>)[index] as String
                    composer.a0(2071575054)
                    val entries = J4.D_2.C(category, selection as LinkedHashMap<*, *>) as Iterable<*>
                    // This counts the entries whose folderName equals this folder. No matching
                    // entries gives 0.
                    val entryCount = entries.count { (it as FolderItem).folderName == folder }
                    // Movie channels are also counted in their folder.
                    val channelCount = if (category == ContentCategory.MOVIES) {
                        items.count { (it as Channel).group == folder }
                    } else {
                        0
                    }
                    // Example: 3 matching entries plus 2 MOVIES channels whose group is the folder
                    // gives "(5)". Outside MOVIES only entries are counted.
                    val label = "\ud83d\udcc1 " + folder + " (" + (entryCount + channelCount) + ")"
                    // A null state value never equals a folder name, so no row is selected then.
                    val isSelected = folder == selectedFolder.value as String?
                    val invalid = composer.h(selectedFolder) or composer.h(folder)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        onClick = SelectValueLambda(folder, selectedFolder, 2)
                        composer.k0(onClick)
                    }
                    ChannelSection.SectionItem(label, isSelected, null, false, onClick as () -> Unit, composer, 0, 12)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
            else -> {
                val scope = p1 as x.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Q.o_2
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) changed or (if (composer.h(scope)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val entry = items[index] as I4.g_2
                    composer.a0(-1203554679)
                    val country = entry.k as CountryInfo
                    val channelCount = (entry.l as Number).toInt()
                    val code = country.code
                    val label = S.f.D(Countries.flagEmoji(code), "  ", country.name)
                    // Selection depends on the country code alone. The name plays no part.
                    val isSelected = code == selection as String?
                    val focusRequesters = data as Map<String, h0.q_2>
                    // The focus key is "country:" followed by the code, so entries with the same
                    // code share one requester.
                    val rowModifier = androidx.compose.ui.focus.a_2.b(
                        modifier,
                        NavigationRefs.focusRequesterFor("country:$code", focusRequesters)
                    )
                    // Only country feeds the rebuild check. The two state holders from extra and
                    // action are captured when the action is built.
                    val invalid = composer.h(country)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        onClick = StateCallbackAction(country, extra as Q.W_2, action as Q.W_2, 6)
                        composer.k0(onClick)
                    }
                    NavigationRefs.CountryItem(channelCount, 0, composer, onClick as () -> Unit, rowModifier, label, isSelected)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
        }
        return Unit
    }
}
