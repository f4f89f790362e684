/*
 * Provides one function object that stands in for several composable callbacks, choosing its work
 * from the branch code given at construction. The constructors fill three untyped slots (value,
 * config, extra), plus the int flags and the branch code. invoke casts those slots to the types
 * its branch expects, so a slot order that does not match the branch fails with ClassCastException
 * only when the object is invoked. Branch 0 builds the prayer times layout directly through the
 * composer: an outer column with the time and date, then a card with a header, an optional loading
 * line and one row per prayer. The other branches hand their slots to other screens.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.InternalComposeApi
import app.compose.RuntimeInternals.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.activity.helpers.ShopDialogs
import app.compose.LayoutInternals
import app.compose.Text
import app.compose.rawOf
import app.feed.PairItem
import app.quran.Bookmark
import app.settings.FinishActivityAction
import app.settings.AzanScreen
import app.ui2.CameraListScreen
import app.ui2.ChannelUiState
import app.ui2.ChannelViewModel
import app.ui2.ChipData
import app.ui2.showSectionCard
import com.iqraquran.app.ui.AzanActivity
import java.util.Date

/** Composable callbacks shared by several screens; [branch] selects which one runs. */
class PrayerTimesContent(
    val value: Any?,
    val config: Any?,
    val extra: Any?,
    val flags: Int,
    val branch: Int,
) : (Composer, Int) -> Unit {

    /**
     * Used for branch 5: bookmark, title and the caller's onBack fill the value, config and extra
     * slots, and flags is kept as given.
     */
    constructor(bookmark: Bookmark, title: String, flags: Int, onBack: () -> Unit, changed: Int) :
        this(bookmark, title, onBack, flags, 5)

    /**
     * Used for branch 4: the activity goes in the extra slot so branch 4 can build its own back
     * action from it.
     */
    constructor(bookmark: Bookmark, title: String, flags: Int, activity: AzanActivity) :
        this(bookmark, title, activity, flags, 4)

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // The branch code is fixed at construction, so each instance always takes the same path.
        // Any value other than 0 to 5, including negatives, reaches the else branch.
        when (branch) {
            0 -> {
                // Branch 0 slot layout: value is the moment to display, config the colour set and
                // extra the prayer rows. flags is the index of the row to highlight rather than a
                // change mask.
                val today = value as Date
                val chipData = config as ChipData
                val prayerRows = extra as List<PairItem>
                val modifier = Modifier
                // Branches 0 and 4 call composer.skipToGroupEnd() in place of drawing when this is false; the
                // other branches always delegate.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Outer column: clock, date and the prayer times card
                    val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = LayoutInternals.materializeModifier(composer, modifier)
                    val nodeFactory = LayoutInternals.Constructor
                    // When composing for the first time (inserting), a new layout node is created
                    // from the factory. Otherwise the existing node at this position is reused.
                    // Each startReusableNode must be closed by a matching endNode after its
                    // children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
                    LayoutInternals.set(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = LayoutInternals.SetResolvedCompositionLocals
                    LayoutInternals.set(composer, setLocals, columnLocals)
                    val setHash = LayoutInternals.SetCompositeKeyHash
                    // The key hash is stored and applied only on the first composition or when it
                    // differs from the stored value, so an unchanged position does no extra write.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); LayoutInternals.apply(composer, columnHash, setHash)
                    }
                    val setModifier = LayoutInternals.SetModifier
                    LayoutInternals.set(composer, setModifier, columnModifier)
                    Text(
                        DateLabels.timeLabel(today, composer), null, rawOf(chipData.onBackground), rawOf(72.sp), null,
                        FontWeight.Light, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026,
                    )
                    val dateText = DateLabels.dateLabel(today, composer)
                    // The value 12 is reused for the gap under the date, the card's inner padding,
                    // the row corner radius and the horizontal padding of each row. Changing it
                    // alters all four.
                    val cardPadding = 12f
                    Text(
                        dateText, modifier.padding(0.0f.dp, 0.0f.dp, 0.0f.dp, cardPadding.dp),
                        rawOf(chipData.onSurfaceVariant), rawOf(22.sp), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3120, 0, 131056,
                    )

                    // Card column holding the header and one row per prayer
                    val cardModifier = modifier.width(380f.dp).background(
                            chipData.surface.copy(alpha = 0.8f),
                            RoundedCornerShape(20f.dp),
                        ).padding(
                        cardPadding.dp,
                    )
                    // The value 6 sets both the vertical gap between card children and the
                    // vertical padding inside each prayer row.
                    val itemSpacing = 6f
                    // Children of the card are left-aligned, unlike the centred outer column.
                    val cardPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(itemSpacing.dp), Alignment.Start, composer, 6)
                    val cardHash = composer.compoundKeyHash
                    val cardLocals = composer.currentCompositionLocalMap
                    val cardModifierApplied = LayoutInternals.materializeModifier(composer, cardModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, setMeasurePolicy, cardPolicy)
                    LayoutInternals.set(composer, setLocals, cardLocals)
                    if (composer.inserting || composer.rememberedValue() != cardHash) {
                        composer.updateRememberedValue(cardHash); LayoutInternals.apply(composer, cardHash, setHash)
                    }
                    LayoutInternals.set(composer, setModifier, cardModifierApplied)
                    // The value 8 is the header's start inset and also the padding on every side
                    // of the loading text.
                    val headerInset = 8f
                    Text(
                        "🕌 Prayer times",
                        modifier.padding(headerInset.dp, 0.0f.dp, 0.0f.dp, 4f.dp),
                        rawOf(chipData.accent), rawOf(22.sp), null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199734, 0, 131024,
                    )
                    // An empty list shows the loading line, and the row loop below then emits
                    // nothing. Each case opens a replace group with its own key, so switching
                    // between them replaces the group's content instead of reusing it.
                    if (prayerRows.isEmpty()) {
                        composer.startReplaceGroup(-894215727)
                        Text(
                            "Loading today's times…", modifier.padding(headerInset.dp),
                            rawOf(chipData.muted), rawOf(20.sp), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 3126, 0, 131056,
                        )
                    } else {
                        composer.startReplaceGroup(-912434923)
                    }
                    // This closes whichever of the two groups was just opened.
                    composer.endReplaceGroup()
                    // All prayer rows sit inside this one replace group, which is closed after the
                    // loop.
                    composer.startReplaceGroup(1772274344)
                    prayerRows.forEachIndexed { index, prayerRow ->
                        val isNext = index == flags
                        // Only the highlighted row gets a visible background, the highlight colour
                        // at 0.85 alpha. The others stay transparent but keep the same shape and
                        // padding, so rows line up.
                        val rowModifier = modifier.fillMaxWidth(1.0f).background(
                                if (isNext) chipData.highlight.copy(alpha = 0.85f) else Color.Transparent,
                                RoundedCornerShape(cardPadding.dp),
                            ).padding(
                            cardPadding.dp,
                            itemSpacing.dp,
                        )
                        // SpaceBetween pushes the prayer name to the row's start and its time to
                        // the row's end.
                        val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
                        val rowHash = composer.compoundKeyHash
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowModifierApplied = LayoutInternals.materializeModifier(composer, rowModifier)
                        val rowNodeFactory = LayoutInternals.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(rowNodeFactory)
                        } else {
                            composer.useNode()
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, rowPolicy)
                        LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, rowLocals)
                        val rowSetHash = LayoutInternals.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            composer.updateRememberedValue(rowHash); LayoutInternals.apply(composer, rowHash, rowSetHash)
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetModifier, rowModifierApplied)
                        // The highlighted row uses white for both its name and its time in place
                        // of chipData.onBackground.
                        val rowTextColor = if (isNext) Color.White else chipData.onBackground
                        // The name "Dhuhr" is shown as "Zuhr". Every other name is displayed
                        // exactly as it arrives.
                        Text(
                            if (prayerRow.name == "Dhuhr") "Zuhr" else prayerRow.name, null, rawOf(rowTextColor),
                            rawOf(24.sp), null, if (isNext) FontWeight.Bold else FontWeight.Normal, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer, 3072, 0, 131026,
                        )
                        Text(
                            prayerRow.time, null, rawOf(rowTextColor), rawOf(24.sp), null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 3072, 0, 131058,
                        )
                        // Closes the row node opened for this prayer, so each iteration leaves the
                        // node nesting balanced.
                        composer.endNode()
                    }
                    // Closes, innermost first, the rows group, the card column and the outer
                    // column. This mirrors the order in which they were opened.
                    composer.endReplaceGroup(); composer.endNode(); composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val title = value as String
                val subtitle = config as String
                val onClick = extra as () -> Unit
                // In this and the other delegating branches, flags is treated as a change mask. It
                // is combined with bit 1 set before being passed on, not used as a row index.
                CameraListScreen.show(title, subtitle, onClick, composer, updateChangedFlags(1 or flags))
            }
            2 -> {
                val title = value as String
                val onDismiss = config as () -> Unit
                // extra must already be a composable function taking (Composer, Int). It is handed
                // to the section card as its content.
                val content = extra as (Composer, Int) -> Unit
                showSectionCard(title, onDismiss, content, composer, updateChangedFlags(1 or flags))
            }
            3 -> {
                val title = value as String
                val onClick = config as () -> Unit
                // Same call as branch 2 with a click handler in config; extra is cast to
                // ComposableLambda first and then used as the content function.
                val icon = extra as ComposableLambda
                showSectionCard(title, onClick, icon as (Composer, Int) -> Unit, composer, updateChangedFlags(1 or flags))
            }
            4 -> {
                val bookmark = value as Bookmark
                val title = config as String
                val activity = extra as AzanActivity
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // A new FinishActivityAction is built and stored only when
                    // composer.changedInstance(activity) is true or the stored value is Composer.Empty; otherwise the
                    // stored instance is passed to AzanScreen again.
                    val activityChanged = composer.changedInstance(activity)
                    // changedInstance and rememberedValue each read the next stored slot in turn.
                    // Their order must stay the same on every composition, or later reads would
                    // pick up the wrong values.
                    var onBack = composer.rememberedValue()
                    if (activityChanged || onBack === Composer.Empty) {
                        // The new action is stored right away, so the next composition with the
                        // same activity gets this instance back from rememberedValue.
                        onBack = FinishActivityAction(activity, 2)
                        composer.updateRememberedValue(onBack)
                    }
                    // Unlike branch 5, this passes 0 as the last argument rather than updateChangedFlags(1).
                    AzanScreen(bookmark, title, flags, onBack as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val bookmark = value as Bookmark
                val title = config as String
                val onBack = extra as () -> Unit
                // Branch 5 passes the caller's own onBack straight through; nothing is remembered
                // here.
                AzanScreen(bookmark, title, flags, onBack, composer, updateChangedFlags(1))
            }
            else -> {
                // Default slot layout: value is the channel UI state, config the view model and
                // extra the back callback, all passed to ShopDialogs.show.
                val state = value as ChannelUiState
                val viewModel = config as ChannelViewModel
                val onBack = extra as () -> Unit
                ShopDialogs.show(state, viewModel, onBack, composer, updateChangedFlags(1 or flags))
            }
        }
    }
}
