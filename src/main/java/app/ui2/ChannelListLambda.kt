package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import app.account.Conversation
import app.feed.ChannelEntry
import app.feed.LanguageEntry
import app.quran.Recitation
import app.quran.Surah
import app.settings.QuranScreens
import app.settings.QuranViewModel
import app.ui.ActionCallback
import app.ui.SelectionCallback

/**
 * Single renderer for several list rows, chosen by caseId. What items, state and extra must hold
 * depends on the case, and the unchecked casts below throw if they hold anything else.
 */
class ChannelListLambda(
    val items: List<*>,
    val state: Any?,
    val extra: Any?,
    val caseId: Int,
) : (x.a_2, Int, Q.o_2, Int) -> Unit {

    override fun invoke(scope: x.a_2, index: Int, composer: Q.o_2, changed: Int) {
        when (caseId) {
            0 -> {
                val onSelect = extra as Function2<*, *, *>
                // Marks the scope and index parameters as changed unless the caller already knows their state
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.h(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.f(index)) 32 else 16
                }
                // The second argument is false only when dirty has 0x02, 0x10 and 0x80 set and
                // 0x01 clear. For example, 0x92 (146) gives false, while 0x94 gives true.
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    // items must be an ArrayList here. Any other List implementation fails this
                    // cast even if it holds ChannelEntry values.
                    val ce = (items as ArrayList<*>)[index] as ChannelEntry
                    composer.a0(1698928480)
                    // state must be a set of channel ids; a row counts as selected when its id is
                    // in the set.
                    val selectedIds = state as Set<String>
                    val id = ce.id
                    var lbl = ce.name
                    val selected = selectedIds.contains(id)
                    val rowModifier = FocusDecor.decorate(
                        androidx.compose.foundation.layout.d_2.g(c0.o_2.b, 1.0f), FocusDecor.rowStyle, 2
                    )
                    val needsCapture = composer.h(onSelect) or composer.h(ce)
                    var onClick = composer.O()
                    // A new click callback is built when onSelect or the entry changed, or when
                    // the slot still holds Q.k_2.a. Otherwise the stored one is reused.
                    if (needsCapture || onClick == Q.k_2.a) {
                        onClick = ActionCallback(5, onSelect, ce)
                        composer.k0(onClick)
                    }
                    val clickModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.f(rowModifier, false, null, onClick as () -> Unit, 7), 4, 12
                    )
                    val rowPolicy = v.e0_2.a(v.h_2.g, c0.c_2.t, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val nodeModifier = c0.a_2.c(composer, clickModifier)
                    val factory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, rowPolicy)
                    Q.b_2.H(composer, B0.k_2.e, localMap)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, nodeModifier)
                    // Selection shows in the label itself: "News" becomes "✓ News".
                    if (selected) {
                        lbl = "\u2713 " + lbl
                    }
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    M.C1_2.b(lbl, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131068)
                    // A null number shows only the label. toInt truncates any fraction, so 4.9
                    // would show as 4.
                    val number = ce.number
                    if (number == null) {
                        composer.a0(523185239)
                    } else {
                        composer.a0(523185240)
                        M.C1_2.b(number.toInt().toString(), null, (composer.l(M.b0_2.a) as M.Z_2).s_2, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    }
                    composer.q(false)
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }

            // items may be any List here, and extra and state must both be Q.W_2 values passed to
            // the selection callback.
            1 -> {
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.h(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.f(index)) 32 else 16
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val e = items[index] as Conversation
                    composer.a0(-471110275)
                    val c5 = composer.j(e)
                    var existing = composer.O()
                    // The callback is rebuilt only when the conversation changed or the slot holds
                    // Q.k_2.a. A changed state or extra alone keeps the old callback.
                    if (c5 || existing == Q.k_2.a) {
                        existing = SelectionCallback(e, state as Q.W_2, extra as Q.W_2, 4)
                        composer.k0(existing)
                    }
                    TvScreens.ConversationItem(e, existing as () -> Unit, composer, 0)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }

            2 -> {
                val onSelect = extra as (Any?) -> Unit
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.h(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.f(index)) 32 else 16
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    // items must be an ArrayList of LanguageEntry.
                    val entry = (items as ArrayList<*>)[index] as LanguageEntry
                    composer.a0(1033259393)
                    val code = entry.code
                    val display = entry.display
                    // state is a lookup keyed by "lit:" plus the entry key. The prefix keeps these
                    // requesters apart from the "lang:" ones used by case 3.
                    val requester = (state as (String) -> Any?).invoke("lit:" + entry.key) as h0.q_2
                    val mod = androidx.compose.ui.focus.a_2.b(c0.o_2.b, requester)
                    val needsCapture = composer.h(onSelect) or composer.h(entry)
                    var cached = composer.O()
                    if (needsCapture || cached == Q.k_2.a) {
                        cached = ActionCallback(8, onSelect, entry)
                        composer.k0(cached)
                    }
                    ListItems.LabeledItem(code, display, mod, cached as () -> Unit, composer, 0)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }

            3 -> {
                // selection.value must be a non-null String, or the comparison below throws.
                val selection = state as Q.W_2
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.h(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.f(index)) 32 else 16
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val name = items[index] as String
                    composer.a0(-748910297)
                    val isSelected = name == (selection.value as String)
                    val fontWeight = Q0.u_2.t
                    val fontSize = Y0.q_2.s(16)
                    val textColor = (composer.l(M.b0_2.a) as M.Z_2).q
                    val requesters = extra as Map<*, *>
                    val requester = ListItems.focusRequesterFor("lang:" + name, requesters)
                    val requesterModifier = androidx.compose.ui.focus.a_2.b(c0.o_2.b, requester)
                    val nameChanged = composer.h(name)
                    var onFocus = composer.O()
                    val empty = Q.k_2.a
                    // Only a changed name rebuilds the focus callback. It keeps the selection it
                    // was first built with.
                    if (nameChanged || onFocus == empty) {
                        onFocus = FocusAction(3, name, selection)
                        composer.k0(onFocus)
                    }
                    val chipModifier = Z.c_2.e(
                        FocusDecor.decorate(
                            androidx.compose.ui.focus.a_2.c(requesterModifier, onFocus as (Any?) -> Unit), null, 3
                        ),
                        FocusDecor.chipStyle
                    )
                    val background: Long
                    // The selected chip takes the theme's selected background; all others take the
                    // plain background.
                    if (isSelected) {
                        background = TvColors.current().selectedBackground
                    } else {
                        background = TvColors.current().background
                    }
                    val backgroundModifier = androidx.compose.foundation.a_2.b(chipModifier, background, j0.K.a)
                    val nameChangedForClick = composer.h(name)
                    var onClick = composer.O()
                    // The click callback follows the same rule as the focus callback: it is
                    // rebuilt only on a new name or when the slot holds Q.k_2.a.
                    if (nameChangedForClick || onClick == empty) {
                        onClick = SelectAction(name, selection, 0)
                        composer.k0(onClick)
                    }
                    M.C1_2.b(
                        name,
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.a_2.f(backgroundModifier, false, null, onClick as () -> Unit, 7),
                            18, 8
                        ),
                        textColor, fontSize, null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199680, 0, 131024
                    )
                    composer.q(false)
                } else {
                    composer.U()
                }
            }

            4 -> {
                val viewModel = extra as QuranViewModel
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.h(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.f(index)) 32 else 16
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val surah = (items as ArrayList<*>)[index] as Surah
                    composer.a0(269796503)
                    var modifier: c0.r_2 = c0.o_2.b
                    // Only the first surah row gets the requester from state, so state must be an
                    // h0.q_2 whenever index 0 is drawn. Other rows never read it.
                    if (index == 0) {
                        modifier = androidx.compose.ui.focus.a_2.b(modifier, state as h0.q_2)
                    }
                    val needsCapture = composer.j(viewModel) or composer.j(surah)
                    var onClick = composer.O()
                    if (needsCapture || onClick == Q.k_2.a) {
                        onClick = ActionCallback(12, viewModel, surah)
                        composer.k0(onClick)
                    }
                    QuranScreens.SurahRow(surah, modifier, onClick as () -> Unit, composer, 0)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }

            else -> {
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.h(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.f(index)) 32 else 16
                }
                // Every caseId outside 0..4 lands here. state must be a QuranViewModel, and
                // extra.value must be a Boolean.
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val recitation = (items as ArrayList<*>)[index] as Recitation
                    composer.a0(1875190144)
                    QuranScreens.RecitationRow(
                        state as QuranViewModel, recitation, (extra as Q.W_2).value as Boolean, composer, 0, 0
                    )
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
        }
    }
}
