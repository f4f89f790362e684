package app.ui2

import app.quran.Phrase
import app.settings.PhraseRows
import app.settings.QuranViewModel

/**
 * Composes one item of a lazy list. Variant 0 draws a two-line menu entry,
 * any other variant draws a phrase row.
 */
class ListItemRenderer(
        val items: List<Any?>,
        val leftFocusRequester: h0.q_2,
        val theme: Any?,
        val selectedIndex: Q.b0_2,
        val variant: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Arguments arrive untyped and are cast: scope, index, composer, and an int of change flags. A
     * wrong type throws ClassCastException.
     */
    override fun invoke(source: Any?, currentIndex: Any?, source3: Any?, source4: Any?): Any? {
        when (this.variant) {
            0 -> {
                val target = source as x.a_2
                val index = (currentIndex as Number).toInt()
                val composer = source3 as Q.o_2
                val index4 = (source4 as Number).toInt()
                val palette = theme as AppColors
                // When bits 0x6 of the incoming flags are zero, they are filled from
                // composer.h(target): 4 if it is true, otherwise 2. Bits 0x30 are filled the same
                // way for the index, with 32 or 16.
                val arguments = if (index4 and 6 == 0) {
                    val control = if (composer.h(target)) 4 else 2
                    control or index4
                } else {
                    index4
                }
                val changed = if (index4 and 0x30 == 0) {
                    val shift = if (composer.f(index)) 32 else 16
                    arguments or shift
                } else {
                    arguments
                }
                // The body runs only when composer.R returns true. Its second argument is false
                // exactly when the masked flags equal 146 (0x92). Otherwise composer.U() is
                // called.
                if (composer.R(changed and 1, changed and 0x93 != 146)) {
                    // Items must be an ArrayList of String pairs: first is the title, second the
                    // subtitle.
                    val group = (this.items as ArrayList<*>)[index] as Pair<*, *>
                    composer.a0(1441848248)
                    val name = group.first as String
                    val secondary = group.second as String
                    val selected = this.selectedIndex
                    val isSelected = index == selected.h()
                    val modifier = c0.o_2.b
                    val focusModifier = androidx.compose.foundation.layout.d_2.g(modifier, 1.0f)
                            .h(if (index == selected.h()) androidx.compose.ui.focus.a_2.b(modifier, this.leftFocusRequester) else modifier)
                    val indexFlags = (changed and 0x70) xor 0x30
                    // The callback is rebuilt when the index flag bits equal 32. It is also
                    // rebuilt when they are unset and composer.f(index) is true. Otherwise the
                    // stored one is reused and keeps the index it was built with.
                    val focusCallbackStale = indexFlags > 32 && composer.f(index) || (changed and 0x30) == 32
                    var focusCallback = composer.O()
                    val empty = Q.k_2.a
                    if (focusCallbackStale || focusCallback === empty) {
                        focusCallback = IndexSelectionCallback(index, selected)
                        composer.k0(focusCallback)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val focusChanged = androidx.compose.ui.focus.a_2.c(focusModifier, focusCallback as Function1<Any?, Unit>)
                    val shape = FocusStyle.shape
                    val background = androidx.compose.foundation.a_2.b(
                            Z.c_2.e(FocusStyle.focusBorder(focusChanged, shape, 2), shape),
                            if (isSelected) palette.selectedSurface else palette.surface, j0.K.a)
                    val clickActionStale = indexFlags > 32 && composer.f(index) || (changed and 0x30) == 32
                    // This second stored slot is read right after the focus callback, in the same
                    // order on every pass.
                    var clickAction = composer.O()
                    if (clickActionStale || clickAction === empty) {
                        clickAction = IndexedAction(index, selected)
                        composer.k0(clickAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val rowModifier = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.a_2.f(background, false, null, clickAction as Function0<Unit>, 7), 12, 9)
                    val alignment = c0.c_2.u
                    val measurePolicy = v.e0_2.a(v.h_2.a, alignment, composer, 48)
                    val compositeKey = composer.P
                    val localMap = composer.n()
                    val materialized = c0.a_2.c(composer, rowModifier)
                    val nodeFactory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, measurePolicy)
                    Q.b_2.H(composer, B0.k_2.e, localMap)
                    val setCompositeKey = B0.k_2.g
                    // The composite key is written when the node is new or the stored value
                    // differs from it.
                    if (composer.O || composer.O() != compositeKey) {
                        n.a_2.w(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    Q.b_2.H(composer, B0.k_2.d, materialized)
                    val titleSize = Y0.q_2.s(18)
                    M.C1_2.b(name, androidx.compose.foundation.layout.d_2.s(modifier, 30), 0L, titleSize, null, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131060)
                    val secondaryColor = if (isSelected) j0.s.e else palette.mutedText
                    val fontWeight = if (isSelected) Q0.u_2.t else Q0.u_2.q
                    M.C1_2.b(secondary, null, secondaryColor, Y0.q_2.s(16), null, fontWeight, null, 0L, null, 0L, 0, false, 2, 0, null,
                            composer, 3072, 3072, 122834)
                    // These close what d0 and a0 opened above, in reverse order. They must stay
                    // paired with those calls.
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                val itemScope = source as y.m_2
                val index = (currentIndex as Number).toInt()
                val composer = source3 as Q.o_2
                val index4 = (source4 as Number).toInt()
                val viewModel = theme as QuranViewModel
                val arguments = if (index4 and 6 == 0) {
                    val control = if (composer.h(itemScope)) 4 else 2
                    control or index4
                } else {
                    index4
                }
                val changed = if (index4 and 0x30 == 0) {
                    val shift = if (composer.f(index)) 32 else 16
                    arguments or shift
                } else {
                    arguments
                }
                if (composer.R(changed and 1, changed and 0x93 != 146)) {
                    val phrase = items[index] as Phrase
                    composer.a0(-877629313)
                    val selected = this.selectedIndex
                    val isSelected = selected.h() == index
                    val modifier = c0.o_2.b
                    // Unlike variant 0, the focus requester goes to the first row, not the
                    // selected one.
                    val rowModifier = if (index == 0) androidx.compose.ui.focus.a_2.b(modifier, this.leftFocusRequester) else modifier
                    val indexChanged = ((changed and 0x70) xor 0x30) > 32 && composer.f(index) || (changed and 0x30) == 32
                    // Non-short-circuit `or` runs all three composer checks on every pass, so none
                    // of them is skipped. The click action is rebuilt when the view model, index
                    // or phrase changes.
                    val invalid = composer.j(viewModel) or indexChanged or composer.h(phrase)
                    var onClick = composer.O()
                    if (invalid || onClick === Q.k_2.a) {
                        val action = PrefsRunnable(index, viewModel, phrase, selected, 3)
                        composer.k0(action)
                        onClick = action
                    }
                    @Suppress("UNCHECKED_CAST")
                    PhraseRows.phraseRow(phrase, isSelected, rowModifier, onClick as Function0<Unit>, composer, 0)
                    composer.q(false)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
