/*
 * Draws one row of a lazy list, or sends one autofill request, depending on which of seven
 * branches caseIndex picks; source and target hold the list and the state or callback that branch
 * reads. Cases 0 to 4 and the default branch all take the item scope, index, composer and changed
 * flags as p1 to p4. Each of them reads the item at that index from source, then either skips it
 * or redraws it based on those flags. Click handlers are kept in the composer's remembered slot
 * and rebuilt only when one of their inputs reports a change. Case 5 instead reads p1 to p4 as
 * rectangle bounds and hands them to the platform autofill manager.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import android.view.autofill.AutofillManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AndroidAutofillManager
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.Button
import app.compose.LayoutInternals
import app.compose.Text
import app.compose.TextButton
import app.compose.colorScheme
import app.compose.rawOf
import app.compose.rememberComposableLambda
import app.compose.typography
import app.feed.HomeTab
import app.feed.Place
import app.account.User
import app.quran.ReviewItem
import app.settings.QuranViewModel
import app.settings.ReminderEntry
import app.ui.CallbackAction
import kotlin.jvm.internal.Lambda

/**
 * Four-argument content lambdas; [caseIndex] selects the list item or callback that is run.
 */
class ContentLambda4(
    @JvmField val caseIndex: Int,
    @JvmField val source: Any?,
    @JvmField val target: Any?,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Every branch casts p1 to p4 and both fields to the types it expects, so a caseIndex paired
     * with the wrong kind of source or target fails with a ClassCastException at the first cast.
     * Any caseIndex other than 0 to 5 falls into the review-item branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val selectedTab = target as MutableState<Any?>
                // dirty records what is known about scope and index. When the caller left the 6
                // mask (values 2 and 4) of changed clear, composer.changed(scope) fills in 4 if
                // scope changed or 2 if not; values 16 and 32 are filled in the same way from
                // index. Example: changed = 0, scope unchanged, index changed gives 2 or 32 = 34.
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The mask 0x93 keeps the values 1, 2, 16 and 128, and only 146 (2 + 16 + 128 with
                // 1 clear) tells shouldExecute that nothing changed. With the 34 from above, 34
                // and 0x93 = 2, which is not 146, so the row is redrawn; when the row is not
                // redrawn, skipToGroupEnd keeps what the last pass emitted.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val tab = (source as List<*>)[index] as HomeTab
                    composer.startReplaceGroup(-406307558)
                    val current = selectedTab.value as HomeTab?
                    val modifier = Modifier
                    val empty = Composer.Empty
                    // The tab is compared by equality with selectedTab.value; a null value matches
                    // no tab, so every tab is then drawn as a TextButton.
                    if (tab == current) {
                        composer.startReplaceGroup(-406297825)
                        // The selected tab's handler has no inputs, so EmptyAction.ZERO is stored
                        // on the first pass and reused on every later pass while this tab stays
                        // selected.
                        var onClick = composer.rememberedValue()
                        if (onClick === empty) {
                            onClick = EmptyAction.ZERO
                            composer.updateRememberedValue(onClick)
                        }
                        // The selected tab gets a Button with TabLabel variant 0; the other branch
                        // uses a TextButton with variant 1, so the two branches differ in both the
                        // button type and the label variant.
                        Button(
                            onClick as () -> Unit,
                            modifier.clipToShape(),
                            false,
                            rememberComposableLambda(-260846163, TabLabel(tab, 0), composer),
                            composer,
                            3078,
                            4
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-406159565)
                        // Using or rather than || makes both changed calls run every time, so each
                        // one keeps its own slot up to date. The handler is keyed on the tab's
                        // ordinal, not on the tab object.
                        val invalid = composer.changed(selectedTab) or composer.changed(tab.ordinal)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            // The new CallbackAction captures this tab and the shared selectedTab
                            // state; a later change to either one replaces the stored action.
                            onClick = CallbackAction(4, tab, selectedTab)
                            composer.updateRememberedValue(onClick)
                        }
                        TextButton(
                            onClick as () -> Unit,
                            modifier.clipToShape(),
                            false, null, null, null, null,
                            rememberComposableLambda(-546770156, TabLabel(tab, 1), composer),
                            composer,
                            805306368,
                            508
                        )
                        composer.endReplaceGroup()
                    }
                    // This runs after both branches, each of which has already made its own
                    // endReplaceGroup() call.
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
                // target must be a one-argument function here; it is passed unchanged into each
                // row's click action.
                val onUserSelect = target as Function1<*, *>
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Unlike the other list cases, source here is cast to ArrayList, so any other
                    // List type fails this cast.
                    val user = (source as ArrayList<*>)[index] as User
                    composer.startReplaceGroup(719177149)
                    val fillWidth = Modifier.fillMaxWidth(1.0f)
                    // The same 10 sets the shape given to the clip, the shape given to the
                    // background and the padding. Changing it changes all
                    // three.
                    val radius = 10f
                    // The row fills the width, is clipped and filled with surfaceVariant using the
                    // same rounded shape, is made clickable, and is then padded. Because padding
                    // comes after clickable, the click area includes the padding.
                    val background = fillWidth.clipToShape(RoundedCornerShape(radius.dp)).background(
                        colorScheme(composer).surfaceVariant,
                        RoundedCornerShape(radius.dp)
                    )
                    // The click action is rebuilt when either the callback or the user reports a
                    // change under the composer's equality check.
                    val invalid = composer.changed(onUserSelect) or composer.changed(user)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = CallbackAction(6, onUserSelect, user)
                        composer.updateRememberedValue(onClick)
                    }
                    val padded = background.clickable(onClick = onClick as () -> Unit).padding(
                        radius.dp
                    )
                    // The lines from here down to endNode lay out a column by hand. The measure
                    // policy, key hash, locals and materialized modifier are gathered first, then
                    // a node is started and given them, then the Text calls become its children.
                    val measurePolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(composer, padded)
                    val factory = LayoutInternals.Constructor
                    // startReusableNode must come before createNode or useNode, and endNode must
                    // come after the last child Text. A new node is created only while the
                    // composer is inserting; otherwise the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, locals)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    // The key hash is kept in a remembered slot and applied to the node only on
                    // insertion or when it differs from the stored value, so an unchanged hash
                    // causes no node update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
                    val email = user.email
                    val displayName = user.name
                    // The email line is always drawn, in bold; the name line below is drawn only
                    // for a non-blank name.
                    Text(email, null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196608, 0, 131038)
                    // The else branch still calls a0 with its own constant. Both paths therefore
                    // make one a0 call before the closing endReplaceGroup(), q(true), endReplaceGroup().
                    if (!displayName.isBlank()) {
                        // A name such as "" or "   " is blank and takes the else branch, so only
                        // the email line shows; the two group keys let the composer tell which
                        // shape the row had on the last pass.
                        composer.startReplaceGroup(1290148515)
                        Text(displayName, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            typography(composer).bodySmall, composer, 0, 0, 65534)
                    } else {
                        composer.startReplaceGroup(1324339992)
                    }
                    composer.endReplaceGroup()
                    // endNode closes the column node before the row's outer group is closed;
                    // swapping these two calls would break the group nesting.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val selectedKey = target as MutableState<Any?>
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Each row is a genre name, and the current selection is held as a string in
                    // selectedKey.
                    val genre = (source as List<*>)[index] as String
                    composer.startReplaceGroup(-134072738)
                    // The selection key is the genre behind a fixed prefix, so a row is selected
                    // only when selectedKey.value equals that prefixed string. A null value
                    // selects no row, and a bare genre name never matches.
                    val isSelected = "\u0000genre:$genre" == selectedKey.value as String?
                    val invalid = composer.changed(selectedKey) or composer.changed(genre)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // SelectValueLambda variant 3 captures the bare genre and selectedKey; the
                        // remembered copy is rebuilt when either of them changes.
                        onClick = SelectValueLambda(genre, selectedKey, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    // SectionItem gets null and true in its third and fourth slots here, while the
                    // folder list in ListItemLambda2 passes false.
                    ChannelSection.SectionItem(genre, isSelected, null, true, onClick as () -> Unit, composer, 3072, 4)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // Cases 3 and 4 draw the same Place row. They differ only in the callback kept in
                // target (no arguments here, one argument in case 4) and in the CallbackAction
                // variant and its argument order.
                val onPlaceClick = target as Function0<*>
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val place = (source as List<*>)[index] as Place
                    composer.startReplaceGroup(-742600880)
                    val outer = Modifier.fillMaxWidth(1.0f).clipToShape(
                        DefaultShape
                    )
                    val invalid = composer.changed(place) or composer.changed(onPlaceClick)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = CallbackAction(9, place, onPlaceClick)
                        composer.updateRememberedValue(onClick)
                    }
                    // The padding is 4.dp horizontal and 8.dp vertical and comes after clickable,
                    // so touches on the padding also trigger the action.
                    val padded = outer.clickable(onClick = onClick as () -> Unit).padding(
                        4.dp,
                        8.dp
                    )
                    // This is the same hand-built column as in case 1: start the node, set the
                    // measure policy, locals, key hash and modifier, add the children, then end
                    // the node.
                    val measurePolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(composer, padded)
                    val factory = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, locals)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
                    Text(place.city, null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196608, 0, 131038)
                    // The region line is drawn in the theme's secondary colour with bodySmall, and
                    // only for a non-blank region; a blank region leaves just the bold city line.
                    if (!place.region.isBlank()) {
                        composer.startReplaceGroup(1629119555)
                        val region = place.region
                        val style = typography(composer).bodySmall
                        Text(region, null, rawOf(colorScheme(composer).secondary), 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, style, composer, 0, 0, 65530)
                    } else {
                        composer.startReplaceGroup(1624152022)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // target must be a one-argument function here, unlike the no-argument one in case
                // 3.
                val onPlaceSelect = target as Function1<*, *>
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val place = (source as List<*>)[index] as Place
                    composer.startReplaceGroup(749989723)
                    val outer = Modifier.fillMaxWidth(1.0f).clipToShape(
                        DefaultShape
                    )
                    val invalid = composer.changed(onPlaceSelect) or composer.changed(place)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // CallbackAction variant 10 takes the callback first and the place second,
                        // the reverse of the order used in case 3.
                        onClick = CallbackAction(10, onPlaceSelect, place)
                        composer.updateRememberedValue(onClick)
                    }
                    val padded = outer.clickable(onClick = onClick as () -> Unit).padding(
                        4.dp,
                        8.dp
                    )
                    val measurePolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(composer, padded)
                    val factory = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, locals)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
                    Text(place.city, null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196608, 0, 131038)
                    // This uses its own pair of group keys, separate from case 3's, and the same
                    // blank-region rule.
                    if (!place.region.isBlank()) {
                        composer.startReplaceGroup(1986117358)
                        val region = place.region
                        val style = typography(composer).bodySmall
                        Text(region, null, rawOf(colorScheme(composer).secondary), 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, style, composer, 0, 0, 65530)
                    } else {
                        composer.startReplaceGroup(1914233473)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                // Requests autofill for the node with the given bounds.
                val left = (p1 as Number).toInt()
                val top = (p2 as Number).toInt()
                val right = (p3 as Number).toInt()
                val bottom = (p4 as Number).toInt()
                // This branch composes nothing and touches no composer. source must be the
                // AndroidAutofillManager, and target the LayoutInfo whose semanticsId identifies
                // the node to the platform.
                val autofill = source as AndroidAutofillManager
                // reusableRect is overwritten on every call and then passed as the bounds, so p1 to
                // p4 must arrive as left, top, right, bottom.
                autofill.reusableRect.set(left, top, right, bottom)
                val manager = autofill.platformAutofillManager
                val view = autofill.view
                val semanticsId = (target as LayoutInfo).semanticsId
                val bounds = autofill.reusableRect
                (manager.platformAndroidManager as AutofillManager).requestAutofill(view, semanticsId, bounds)
            }
            else -> {
                // Every caseIndex above 5 or below 0 lands here. p1 to p4 are read as in the list
                // cases; source must be an ArrayList of ReviewItem and target the QuranViewModel
                // given to each row.
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val item = (source as ArrayList<*>)[index] as ReviewItem
                    composer.startReplaceGroup(-1400726724)
                    // The view model and the item go straight to ReviewItemRow, with 0 as its
                    // changed argument.
                    ReminderEntry.ReviewItemRow(target as QuranViewModel, item, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit is returned from every branch, including the autofill one.
        return Unit
    }
}
