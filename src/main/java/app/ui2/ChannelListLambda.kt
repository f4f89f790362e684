/*
 * Draws one row of a lazy list, and caseId picks among six row kinds: channel entries with a
 * selection mark and number, conversations, language entries, language-name chips, surahs and
 * recitations. What items, state and extra mean changes with the case, and each case casts them to
 * the types it needs, so a wrong pairing fails with a cast exception while drawing. Every case
 * first merges the caller's change bits for scope and index into a dirty mask, then runs or skips
 * its body from that mask. Click and focus callbacks are kept in remembered slots so they are
 * rebuilt only when their inputs change.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.LayoutInternals
import app.compose.LayoutInternals.LayoutWeightElement
import app.compose.Text
import app.compose.colorOf
import app.compose.colorScheme
import app.compose.rawOf
import app.account.Conversation
import app.feed.ChannelEntry
import app.feed.LanguageEntry
import app.quran.Recitation
import app.quran.Surah
import app.settings.QuranViewModel
import app.settings.ReminderEntry
import app.ui.CallbackAction
import app.ui.SelectionCallback

/**
 * caseId is fixed for each instance. Cases 0, 2, 4 and the default case cast items to an
 * ArrayList, while cases 1 and 3 index through the List interface and so accept any List.
 */
class ChannelListLambda(
    val items: List<*>,
    val state: Any?,
    val extra: Any?,
    val caseId: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * changed carries the caller's change bits for each parameter: 6 masks the scope bits and 0x30
     * the index bits. A value of 2 or 16 means unchanged and 4 or 32 means changed, and bit 0 is
     * passed on to shouldExecute as its flags.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (caseId) {
            0 -> {
                val onSelect = extra as Function2<*, *, *>
                // Marks the scope and index parameters as changed unless the caller already knows their state
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // The body is skipped only when the masked bits equal 146, which means 0x80, 0x10
                // and 0x02 are set and bit 0 is clear. For example, changed = 0 with scope and
                // index both reported unchanged gives dirty = 2 or 16 = 18, and 18 and 0x93 = 18.
                // That is not 146, so the body still runs; skipping needs the caller to have set
                // 0x80 already.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // index must lie within items, and each element must be a ChannelEntry.
                    val ce = (items as ArrayList<*>)[index] as ChannelEntry
                    // Every case opens a replace group with its own fixed key and closes it on
                    // each path, so the slot table stays balanced whichever case or branch ran.
                    composer.startReplaceGroup(1698928480)
                    val selectedIds = state as Set<String>
                    val id = ce.id
                    var lbl = ce.name
                    val selected = selectedIds.contains(id)
                    val rowModifier = Modifier.fillMaxWidth(1.0f).clipToShape(LargeShape)
                    // Both changed calls run on every pass because or does not short-circuit the
                    // way || does. Each call consumes its slot in the same order every time, so a
                    // short-circuit would shift all later slots.
                    val needsCapture = composer.changed(onSelect) or composer.changed(ce)
                    var onClick = composer.rememberedValue()
                    // A new click callback is built when onSelect or the entry changed, or when
                    // the slot still holds Composer.Empty. Otherwise the stored one is reused.
                    if (needsCapture || onClick == Composer.Empty) {
                        onClick = CallbackAction(5, onSelect, ce)
                        composer.updateRememberedValue(onClick)
                    }
                    // clickable comes before padding, so the click target also covers the 4 dp
                    // horizontal and 12 dp vertical padding.
                    val clickModifier = rowModifier.clickable(onClick = onClick as () -> Unit).padding(4.dp, 12.dp)
                    // The row spreads its children apart with SpaceBetween and aligns them to its
                    // top edge.
                    val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val nodeModifier = LayoutInternals.materializeModifier(composer, clickModifier)
                    val factory = LayoutInternals.Constructor
                    // The node is created on first insertion and reused on recomposition. After
                    // that, its measure policy, composition locals, key hash and modifier are set,
                    // and the Text calls made before endNode become its children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, rowPolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, localMap)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    // The key hash has its own remembered slot and is pushed to the node only on
                    // insertion or when it differs from the stored hash, so an unchanged hash is
                    // not applied again.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, nodeModifier)
                    if (selected) {
                        // A selected entry gets a check mark and a space before its name, so
                        // "News" becomes "✓ News". Only the label text changes, not the row's
                        // styling.
                        lbl = "\u2713 " + lbl
                    }
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // The label has weight 1 with fill, so it takes the width left over after the
                    // number, and the number ends up at the row's far end.
                    Text(lbl, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131068)
                    val number = ce.number
                    // The two branches use different group keys, so the slots of the number Text
                    // are never matched against the empty branch when number switches between null
                    // and a value. The shared endReplaceGroup below closes whichever group was
                    // opened.
                    if (number == null) {
                        composer.startReplaceGroup(523185239)
                    } else {
                        composer.startReplaceGroup(523185240)
                        // The number is drawn after the label in the scheme's onSurfaceVariant
                        // color.
                        Text(number.toInt().toString(), null, rawOf(colorScheme(composer).onSurfaceVariant), 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                    // This closes the group opened at the start of the case; the node has already
                    // been ended.
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // items may be any List here, and extra and state must both be MutableState<Any?> values passed to
            // the selection callback.
            1 -> {
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Each element must be a Conversation.
                    val e = items[index] as Conversation
                    composer.startReplaceGroup(-471110275)
                    // changedInstance compares by identity, so an equal but newly created
                    // Conversation object still rebuilds the callback.
                    val c5 = composer.changedInstance(e)
                    var existing = composer.rememberedValue()
                    // The callback is rebuilt only when the conversation changed or the slot holds
                    // Composer.Empty. A changed state or extra alone keeps the old callback.
                    if (c5 || existing == Composer.Empty) {
                        existing = SelectionCallback(e, state as MutableState<Any?>, extra as MutableState<Any?>, 4)
                        composer.updateRememberedValue(existing)
                    }
                    // The remembered callback is passed to ConversationItem as a no-argument
                    // action.
                    TvScreens.ConversationItem(e, existing as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                // In this case extra is the selection callback and state is a lookup from a string
                // key to a FocusRequester.
                val onSelect = extra as (Any?) -> Unit
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val entry = (items as ArrayList<*>)[index] as LanguageEntry
                    composer.startReplaceGroup(1033259393)
                    val code = entry.title
                    val display = entry.note
                    // The key is the url with a "lit:" prefix, so url "en" asks for "lit:en", and
                    // two entries with the same url ask with the same key.
                    val requester = (state as (String) -> Any?).invoke("lit:" + entry.url) as FocusRequester
                    val mod = Modifier.focusRequester(requester)
                    val needsCapture = composer.changed(onSelect) or composer.changed(entry)
                    var cached = composer.rememberedValue()
                    if (needsCapture || cached == Composer.Empty) {
                        cached = CallbackAction(8, onSelect, entry)
                        composer.updateRememberedValue(cached)
                    }
                    // title and note are passed in that order, together with the focus modifier
                    // and the cached callback.
                    ListItems.LabeledItem(code, display, mod, cached as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                // In this case state holds the currently selected name and extra maps keys to
                // focus requesters.
                val selection = state as MutableState<Any?>
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val name = items[index] as String
                    composer.startReplaceGroup(-748910297)
                    // selection.value must be a non-null String, because the cast fails on
                    // anything else. A row counts as selected when its name equals that value.
                    val isSelected = name == (selection.value as String)
                    val fontWeight = FontWeight.Bold
                    val fontSize = rawOf(16.sp)
                    val textColor = rawOf(colorScheme(composer).onSurface)
                    val requesters = extra as Map<*, *>
                    // Requesters are looked up with a "lang:" prefix, so the name "Arabic" uses
                    // the key "lang:Arabic".
                    val requester = ListItems.focusRequesterFor("lang:" + name, requesters)
                    val requesterModifier = Modifier.focusRequester(requester)
                    // name is compared twice, once for each remembered callback, because each
                    // changed call consumes its own slot. The focus slots and the click slots must
                    // stay in this order.
                    val nameChanged = composer.changed(name)
                    var onFocus = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (nameChanged || onFocus == empty) {
                        onFocus = FocusAction(3, name, selection)
                        composer.updateRememberedValue(onFocus)
                    }
                    // onFocusChanged and the clip come before the background, and clickable and
                    // padding come last, so both the highlight and the click area cover the 18 dp
                    // by 8 dp padding.
                    val chipModifier = requesterModifier.onFocusChanged(onFocus as (FocusState) -> Unit).clipToShape()
                        .clip(SmallShape)
                    val background: Long
                    // The selected chip uses the theme's surfaceVariant and the others use its
                    // background color. Both come from ThemeManager, not from the composer's color
                    // scheme.
                    if (isSelected) {
                        background = rawOf(ThemeManager.currentTheme().surfaceVariant)
                    } else {
                        background = rawOf(ThemeManager.currentTheme().background)
                    }
                    val backgroundModifier = chipModifier.background(colorOf(background), RectangleShape)
                    val nameChangedForClick = composer.changed(name)
                    var onClick = composer.rememberedValue()
                    // The click callback follows the same rule as the focus callback: it is
                    // rebuilt only on a new name or when the slot holds Composer.Empty.
                    if (nameChangedForClick || onClick == empty) {
                        onClick = SelectAction(name, selection, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    Text(
                        name,
                        backgroundModifier.clickable(onClick = onClick as () -> Unit).padding(
                            18.dp, 8.dp
                        ),
                        textColor, fontSize, null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199680, 0, 131024
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                // In this case extra is the view model captured by each row's click callback.
                val viewModel = extra as QuranViewModel
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val surah = (items as ArrayList<*>)[index] as Surah
                    composer.startReplaceGroup(269796503)
                    var modifier: Modifier = Modifier
                    // Only the first surah row gets the requester from state, so state must be an
                    // FocusRequester whenever index 0 is drawn. Other rows never read it.
                    if (index == 0) {
                        modifier = modifier.focusRequester(state as FocusRequester)
                    }
                    // Both changedInstance calls always run, so both slots are read on every pass.
                    // A new view model or surah instance rebuilds the callback.
                    val needsCapture = composer.changedInstance(viewModel) or composer.changedInstance(surah)
                    var onClick = composer.rememberedValue()
                    if (needsCapture || onClick == Composer.Empty) {
                        onClick = CallbackAction(12, viewModel, surah)
                        composer.updateRememberedValue(onClick)
                    }
                    ReminderEntry.SurahRow(surah, modifier, onClick as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Any caseId other than 0 to 4 draws a recitation row. Here state must be the
                    // view model and extra a MutableState holding a Boolean.
                    val recitation = (items as ArrayList<*>)[index] as Recitation
                    composer.startReplaceGroup(1875190144)
                    // No callback is remembered in this case. Because extra's value is read during
                    // composition, this item recomposes when that value changes.
                    ReminderEntry.RecitationRow(
                        state as QuranViewModel, recitation, (extra as MutableState<Any?>).value as Boolean, composer, 0, 0
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
