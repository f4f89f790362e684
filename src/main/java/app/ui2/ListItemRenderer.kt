/*
 * Implements a four-argument function that receives an item scope, the item index, a Composer and
 * an int of change flags, and returns Unit; the variant given at construction picks the layout.
 * Variant 0 reads a Pair of two strings from items and builds a focusable, clickable row node by
 * hand through LayoutInternals, with two Text children. Other variants read a Phrase and hand it
 * to PhraseRows.phraseRow. Both layouts share selectedIndex: the item whose index equals it is
 * drawn as selected, and each row caches click or focus callbacks built from its index and that
 * state. The composer calls keep a fixed order, because rememberedValue and changed read the
 * composer's slots in the order they are called.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.LayoutInternals
import app.compose.Text
import app.compose.rawOf
import app.quran.Phrase
import app.settings.PhraseRows
import app.settings.QuranViewModel

/**
 * Composes one item of a lazy list. Variant 0 draws a two-line menu entry,
 * any other variant draws a phrase row.
 */
class ListItemRenderer(
        val items: List<Any?>,
        val leftFocusRequester: FocusRequester,
        val theme: Any?,
        val selectedIndex: MutableIntState,
        val variant: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Each argument is cast to the type its variant expects, so a caller passing other types gets
     * a ClassCastException rather than a skipped item.
     */
    override fun invoke(source: Any?, currentIndex: Any?, source3: Any?, source4: Any?): Any? {
        when (this.variant) {
            0 -> {
                val target = source as LazyItemScope
                val index = (currentIndex as Number).toInt()
                val composer = source3 as Composer
                // index4 carries the incoming change flags; the bits this code does not set are
                // passed through unchanged into changed.
                val index4 = (source4 as Number).toInt()
                // Variant 0 needs theme to be a ChipData, which supplies the highlight, surface
                // and muted colors used below.
                val palette = theme as ChipData
                // When bits 0x6 of the incoming flags are zero, they are filled from
                // composer.changed(target): 4 if it is true, otherwise 2. Bits 0x30 are filled the same
                // way for the index, with 32 or 16.
                val arguments = if (index4 and 6 == 0) {
                    val control = if (composer.changed(target)) 4 else 2
                    control or index4
                } else {
                    index4
                }
                val changed = if (index4 and 0x30 == 0) {
                    val shift = if (composer.changed(index)) 32 else 16
                    arguments or shift
                } else {
                    arguments
                }
                // The body runs only when composer.shouldExecute returns true. Its first argument is
                // false exactly when the masked flags equal 146 (0x92). Otherwise
                // composer.skipToGroupEnd() is called.
                if (composer.shouldExecute(changed and 0x93 != 146, changed and 1)) {
                    // items must be an ArrayList whose entry at index is a Pair; an index outside
                    // the list throws.
                    val group = (this.items as ArrayList<*>)[index] as Pair<*, *>
                    composer.startReplaceGroup(1441848248)
                    val name = group.first as String
                    val secondary = group.second as String
                    val selected = this.selectedIndex
                    // For example, with selected.intValue 3 only the item at index 3 gets the
                    // highlight background and the white, bold secondary text.
                    val isSelected = index == selected.intValue
                    val modifier = Modifier
                    // The focus requester is attached only to the selected row, so
                    // leftFocusRequester always targets the current selection.
                    val focusModifier = modifier.fillMaxWidth(1.0f)
                            .then(if (index == selected.intValue) modifier.focusRequester(this.leftFocusRequester) else modifier)
                    // Worked values: index bits 0x00 give 48, so composer.changed(index) is
                    // consulted; bits 0x10 give 32 and bits 0x20 give 16, so it is skipped.
                    val indexFlags = (changed and 0x70) xor 0x30
                    // The callback is rebuilt when the index flag bits equal 32. It is also
                    // rebuilt when they are unset and composer.changed(index) is true. Otherwise the
                    // stored one is reused and keeps the index it was built with.
                    val focusCallbackStale = indexFlags > 32 && composer.changed(index) || (changed and 0x30) == 32
                    // This read and the one for the click action take two consecutive remembered
                    // slots, so both must run on every pass in this order.
                    var focusCallback = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (focusCallbackStale || focusCallback === empty) {
                        focusCallback = IndexSelectionCallback(index, selected)
                        composer.updateRememberedValue(focusCallback)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val focusChanged = focusModifier.onFocusChanged(focusCallback as (FocusState) -> Unit)
                    val shape = FocusStyle.shape
                    // The focus border is drawn with width 2 on FocusStyle.shape, then the row is
                    // clipped to that shape before its background is filled.
                    val background = FocusStyle.focusBorder(focusChanged, shape, 2).clip(shape).background(
                            if (isSelected) palette.highlight else palette.surface, RectangleShape)
                    // Because of short-circuiting, composer.changed(index) is called here again
                    // only when indexFlags exceeds 32, the same case as for the focus callback.
                    val clickActionStale = indexFlags > 32 && composer.changed(index) || (changed and 0x30) == 32
                    var clickAction = composer.rememberedValue()
                    if (clickActionStale || clickAction === empty) {
                        clickAction = IndexedAction(index, selected)
                        composer.updateRememberedValue(clickAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val rowModifier = 
                            background.clickable(onClick = clickAction as () -> Unit).padding(12.dp, 9.dp)
                    val alignment = Alignment.CenterVertically
                    // The row lays its children from the start edge and centers them vertically.
                    val measurePolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                    val compositeKey = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(composer, rowModifier)
                    val nodeFactory = LayoutInternals.Constructor
                    // On the first composition a new layout node is created; on later passes the
                    // existing node is reused and only its properties are set again.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, localMap)
                    val setCompositeKey = LayoutInternals.SetCompositeKeyHash
                    // The compound key hash is applied only on insertion or when it differs from
                    // the stored value, which avoids redundant updates.
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        composer.updateRememberedValue(compositeKey); LayoutInternals.apply(composer, compositeKey, setCompositeKey)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
                    val titleSize = rawOf(18.sp)
                    // The title is drawn at 18 sp in a fixed 30 dp width.
                    Text(name, modifier.width(30.dp), 0L, titleSize, null, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131060)
                    val secondaryColor = if (isSelected) Color.White else palette.muted
                    val fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    // The secondary text switches to white and bold when selected, otherwise it
                    // uses the palette's muted color at normal weight.
                    Text(secondary, null, rawOf(secondaryColor), rawOf(16.sp), null, fontWeight, null, 0L, null, 0L, 0, false, 2, 0, null,
                            composer, 3072, 3072, 122834)
                    // These close what startReusableNode and startReplaceGroup opened above, in
                    // reverse order. They must stay paired with those calls.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Any variant other than 0 expects a grid item scope and a QuranViewModel as
                // theme.
                val itemScope = source as LazyGridItemScope
                val index = (currentIndex as Number).toInt()
                val composer = source3 as Composer
                val index4 = (source4 as Number).toInt()
                val viewModel = theme as QuranViewModel
                val arguments = if (index4 and 6 == 0) {
                    val control = if (composer.changed(itemScope)) 4 else 2
                    control or index4
                } else {
                    index4
                }
                val changed = if (index4 and 0x30 == 0) {
                    val shift = if (composer.changed(index)) 32 else 16
                    arguments or shift
                } else {
                    arguments
                }
                if (composer.shouldExecute(changed and 0x93 != 146, changed and 1)) {
                    val phrase = items[index] as Phrase
                    composer.startReplaceGroup(-877629313)
                    val selected = this.selectedIndex
                    val isSelected = selected.intValue == index
                    val modifier = Modifier
                    // Unlike variant 0, this variant attaches the focus requester to the row at
                    // index 0, whatever is selected.
                    val rowModifier = if (index == 0) modifier.focusRequester(this.leftFocusRequester) else modifier
                    val indexChanged = ((changed and 0x70) xor 0x30) > 32 && composer.changed(index) || (changed and 0x30) == 32
                    // The non-short-circuit or evaluates every check on every pass, so the slots
                    // read by changedInstance and changed(phrase) stay in step.
                    val invalid = composer.changedInstance(viewModel) or indexChanged or composer.changed(phrase)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // The click action is rebuilt whenever the view model, the index or the
                        // phrase changes, so it never keeps a stale phrase.
                        val action = PrefsRunnable(index, viewModel, phrase, selected, 3)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    @Suppress("UNCHECKED_CAST")
                    PhraseRows.phraseRow(phrase, isSelected, rowModifier, onClick as Function0<Unit>, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    // When the inputs are unchanged, composition skips this item's whole group and
                    // keeps what was drawn before.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
