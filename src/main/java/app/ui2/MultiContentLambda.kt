/*
 * Holds thirteen small composable bodies in one class, picked by kind, each built from two
 * captured values (first and second) plus the three call arguments: a scope or modifier, the
 * Composer, and change flags. Most kinds are lazy list or grid items that skip their work when the
 * flags report no change. Where an item needs a click action, it keeps that action in the
 * composer's remembered slot and rebuilds it when the instance it depends on changes. Kinds 1, 7
 * and 10 open layout nodes by hand and must close each one they open. Kind 2 returns a Modifier,
 * while every other kind returns Unit.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.activity.helpers.ShopDialogs
import app.compose.IconButton
import app.compose.LayoutInternals
import app.compose.LayoutInternals.LayoutWeightElement
import app.compose.Text
import app.compose.rawOf
import app.ui.ActionDispatcher
import app.feed.Channel
import app.feed.ForecastStrings
import app.feed.Place
import app.feed.WeatherReport
import app.icons.surahIcon
import app.quran.Lesson
import app.quran.RakatRules
import app.quran.SurahIndex
import app.settings.ScriptMode
import app.settings.ClickHandler
import app.ui4.Localized
import app.settings.QuranTheme
import app.settings.QuranViewModel
import app.ui4.ResultListComponent
import com.livetv.app.MainActivity

/**
 * first and second have a different type for each kind, and each branch casts them itself; a
 * mismatched pair fails with a ClassCastException when invoked.
 */
class MultiContentLambda(val kind: Int, val first: Any?, val second: Any?) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        // Composer.Empty is the value rememberedValue gives when nothing has been stored yet, and
        // every remember check below compares against it.
        val empty = Composer.Empty
        val modifier = Modifier
        return when (kind) {
            // Kind 0 shows the placeholder for an empty channel list, using the muted
            // onSurfaceVariant color from the captured ChipData.
            0 -> {
                val query = first as String; val colors = second as ChipData
                o1 as LazyItemScope; val composer = o2 as Composer; val changed = o3 as Int

                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // A non-blank query means a search found nothing, so the query is quoted back;
                    // a blank or whitespace-only query shows the loading text.
                    val msg =
                        if (query.isNotBlank()) "No channels match \"" + query + "\"." else "Loading channels…"
                    val emptyText = colors.onSurfaceVariant
                    Text(
                        msg, modifier.padding(24.dp), rawOf(emptyText), 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064,
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 1 places the player and the sidebar side by side in a row that fills the
            // BoxWithConstraints, 8dp apart and aligned to the top.
            1 -> {
                val player = first as ComposableLambda; val sidebar = second as ComposableLambda
                val scope = o1 as BoxWithConstraintsScope; val composer = o2 as Composer
                var changed = o3 as Int
                // If the caller has not checked the scope (bits 1 and 2 clear), the composer
                // compares it and records 4 for changed or 2 for the same.
                if ((changed and 6) == 0) changed = changed or
                        if (composer.changed(scope)) 4 else 2
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The sidebar takes a fifth of the available width, kept between 200 and 240
                    val sidebarW = (scope.maxWidth.value * 0.2f).coerceIn(200f, 240f)
                    val rowModifier = modifier.fillMaxSize(1.0f)
                    val measurePolicy =
                        LayoutInternals.rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(composer, rowModifier)
                    val factory = LayoutInternals.Constructor
                    composer.startNode()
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
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 gives the player all the width left after the sidebar and the 8dp
                    // gap, at full height.
                    player.invoke(
                        LayoutWeightElement(1.0f, true).fillMaxHeight(1.0f),
                        composer,
                        48,
                    )
                    // The sidebar width scales with maxWidth: 1100dp gives 220, while 1280dp gives
                    // 256, cut to 240, and 900dp gives 180, raised to 200.
                    sidebar.invoke(
                        modifier.width(sidebarW.dp).fillMaxHeight(1.0f),
                        composer,
                        48,
                    )
                    composer.endNode()
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 2 is a modifier transform, not an item: it adds click and long-click handling
            // to the modifier it receives and returns the result.
            2 -> {
                val primaryAction = first as () -> Unit; val secondaryAction = second as () -> Unit
                val target = o1 as Modifier; val composer = o2 as Composer; o3 as Int
                // The replace group keeps the remembered interaction source in its own slot, so it
                // lasts across recompositions.
                composer.startReplaceGroup(423911296)
                var interactionSource = composer.rememberedValue()
                // The interaction source is created only once, the first time the slot is empty,
                // and reused afterwards.
                if (interactionSource == empty) {
                    interactionSource = MutableInteractionSource()
                    composer.updateRememberedValue(interactionSource)
                }
                // With indication set to null, no press ripple is drawn; a tap runs primaryAction
                // and a long press runs secondaryAction.
                val result = target.combinedClickable(
                    interactionSource = interactionSource as MutableInteractionSource,
                    indication = null,
                    onLongClick = secondaryAction,
                    onClick = primaryAction,
                )
                composer.endReplaceGroup()
                // This is the only branch that returns a value, so callers of this kind use the
                // returned Modifier.
                result
            }

            // Kind 3 is a list item that shows the current sort mode's label behind an arrow
            // symbol and runs a preference action when tapped.
            3 -> {
                val prefs = first as SharedPreferences; val settings = second as MutableState<*>
                o1 as LazyItemScope; val composer = o2 as Composer; val changed = o3 as Int

                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val label = "⇅ ${(settings.value as SortMode).label}"
                    val prefsChanged = composer.changedInstance(prefs)
                    var onClick = composer.rememberedValue()
                    // The click action is rebuilt only when the prefs instance changes or nothing
                    // is remembered yet; otherwise the stored action is reused.
                    if (prefsChanged || onClick == empty) {
                        onClick = PreferenceAction(prefs, settings, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    ChannelSection.SectionItem(label, false, null, true, onClick as () -> Unit, composer, 3120, 4)
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 4 shows a bold banner line built from the place name and the region name for
            // the given coordinates.
            4 -> {
                val lat = first as String; val lon = second as String
                o1 as LazyItemScope; val composer = o2 as Composer; val changed = o3 as Int

                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val place = ForecastStrings.placeName(lat, lon)
                    val desc = ForecastStrings.regionName(lat)
                    // The text joins the two names with a comma, in the form "place, region".
                    val text = place + ", " + desc
                    val fontSize = 16.sp
                    val bold = FontWeight.Bold
                    Text(
                        text,
                        modifier.fillMaxWidth(1.0f).background(
                            ThemeManager.currentTheme().surface,
                            chipShape,
                        ).padding(14.dp, 6.dp),
                        0L, rawOf(fontSize), null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131028,
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 5 is a button that switches the temperature unit of the weather report.
            5 -> {
                val rep = first as WeatherReport; val fNum = second as MutableIntState
                o1 as LazyItemScope; val composer = o2 as Composer; val changed = o3 as Int

                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The label names the unit not shown now: a Fahrenheit report offers "Show
                    // °C".
                    val stableLabel = if (rep.fahrenheit) "Show °C" else "Show °F"
                    val repChanged = composer.changedInstance(rep)
                    var onClick = composer.rememberedValue()
                    // The ActionDispatcher is rebuilt only when the report instance changes, so a
                    // new report gets an action bound to it.
                    if (repChanged || onClick == empty) {
                        onClick = ActionDispatcher(19, rep, fNum)
                        composer.updateRememberedValue(onClick)
                    }
                    actionButton(stableLabel, false, onClick as () -> Unit, composer, 48)
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 6 is a button that removes the captured place.
            6 -> {
                val place = first as Place; val settings = second as MutableState<*>
                o1 as LazyItemScope; val composer = o2 as Composer; val changed = o3 as Int

                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Here the place is compared with changed, which tests equality, while the
                    // other kinds use changedInstance, which tests identity.
                    val placeChanged = composer.changed(place)
                    var onClick = composer.rememberedValue()
                    if (placeChanged || onClick == empty) {
                        onClick = ActionDispatcher(17, place, settings)
                        composer.updateRememberedValue(onClick)
                    }
                    actionButton("✕ Remove place", false, onClick as () -> Unit, composer, 54)
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 7 is a header row with a back IconButton followed by the bold "Webcams" title.
            7 -> {
                val popback = first as () -> Unit; val saveable = second as MutableMap<String, FocusRequester>
                o1 as LazyItemScope; val composer = o2 as Composer; val changed = o3 as Int

                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val centerVertically = Alignment.CenterVertically
                    val measurePolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(composer, modifier)
                    val factory = LayoutInternals.Constructor
                    composer.startNode()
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
                    // The back button's focus requester comes from the saveable map under the
                    // "back" key, so it is shared with other code that uses that key.
                    IconButton(
                        popback,
                        modifier.focusRequester(getOrCreateState("back", saveable)).focusHighlight(),
                        false,
                        null,
                        TvScreens.backButtonContent,
                        composer,
                        196608,
                    )
                    Text(
                        "Webcams", null, 0L, rawOf(22.sp), null, FontWeight.Bold, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 199686, 0, 131030,
                    )
                    composer.endNode()
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 8 is a full-width action card that opens the surah picker, with a localized
            // title and subtitle.
            8 -> {
                val focusRequester = first as FocusRequester; val vm = second as QuranViewModel
                o1 as LazyItemScope; val composer = o2 as Composer; val changed = o3 as Int

                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val title = ResultListComponent.surahPickerTitle.resolve(composer)
                    val subtitle = Localized.text(
                        "Pick a surah and the ayahs to learn",
                        "سورت اور آیات چنیں", composer,
                    )
                    // The accent is the third entry of learnerColors, passed as its raw value.
                    val accent = (QuranTheme.learnerColors[2] as Color).value
                    val icon = surahIcon
                    val cardModifier = modifier.fillMaxWidth(1.0f).focusRequester(focusRequester)
                    val vmChanged = composer.changedInstance(vm)
                    var onClick = composer.rememberedValue()
                    // The ClickHandler for the view model is rebuilt only when the vm instance
                    // changes.
                    if (vmChanged || onClick == empty) {
                        onClick = ClickHandler(vm, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    ResultListComponent.actionCard(
                        title,
                        subtitle,
                        accent,
                        icon,
                        cardModifier,
                        null,
                        0L,
                        onClick as () -> Unit,
                        composer,
                        0,
                        96,
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 9 works out, for each of the 30 juz, the share of its ayahs that appear in the
            // view model's hifz ranges, and passes the 30 fractions to a progress chart.
            9 -> {
                val vm = first as QuranViewModel; val index = second as SurahIndex
                o1 as LazyItemScope; val composer = o2 as Composer; val changed = o3 as Int

                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val items = vm.hifzRanges
                    val ayahCounts = index.verseCounts
                    // Number of ayahs in each of the 30 juz
                    val total = IntArray(30)
                    // verseCounts is indexed from 0, so the surah number is surah + 1, while juzOf
                    // returns 1 to 30, so 1 is subtracted to get an array index.
                    ayahCounts.forEachIndexed { surah, count ->
                        for (ayah in 1..(count as Number).toInt()) {
                            total[RakatRules.juzOf(surah + 1, ayah) - 1]++
                        }
                    }
                    // A set removes ayahs that overlap between ranges: the ranges (2, 1..5) and
                    // (2, 3..8) count 8 ayahs, not 11.
                    val known = HashSet<Pair<Int, Int>>()
                    for (range in items) {
                        for (ayah in range.from..range.to) known.add(Pair(range.surah, ayah))
                    }
                    val knownBy = IntArray(30)
                    // Each known ayah is counted toward its juz in the same way as the totals, so
                    // both arrays use the same indexes.
                    for (pair in known) knownBy[RakatRules.juzOf(pair.first, pair.second) - 1]++
                    val views = (0 until 30).map { juz ->
                        val juzTotal = total[juz]
                        // A juz with no counted ayahs shows 0 rather than dividing by zero; if a
                        // juz has 200 ayahs and 50 are known, its value is 0.25.
                        if (juzTotal == 0) 0f else knownBy[juz].toFloat() / juzTotal
                    }
                    ResultListComponent.progressChart(views, composer, 0)
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 10 is a grid cell with a column that shows the lesson name in English or Urdu,
            // plus a notice when the script mode is NoArabic.
            10 -> {
                val item = first as Lesson; val activeId = second as State<*>
                o1 as LazyGridItemScope; val composer = o2 as Composer; val changed = o3 as Int

                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val measurePolicy =
                        LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(composer, modifier)
                    val factory = LayoutInternals.Constructor
                    composer.startNode()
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
                    val name = Localized.text(item.en, item.ur, composer)
                    val fontSize = 18.sp
                    Text(
                        name,
                        null,
                        rawOf(QuranTheme.palette(composer).text),
                        rawOf(fontSize),
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058,
                    )
                    if (activeId.value as ScriptMode == ScriptMode.NoArabic) {
                        // The two branches open replace groups with different keys, so the
                        // notice's slots are kept apart from the branch without it.
                        composer.startReplaceGroup(-1308380902)
                        Text(
                            ResultListComponent.noArabicNotice.resolve(composer),
                            null,
                            rawOf(QuranTheme.palette(composer).muted),
                            rawOf(15.sp),
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058,
                        )
                    } else {
                        composer.startReplaceGroup(-1315093425)
                    }
                    // This closes whichever replace group was opened above, before the column node
                    // is closed.
                    composer.endReplaceGroup()
                    composer.endNode()
                } else composer.skipToGroupEnd()
                Unit
            }

            // Kind 11 hands drawing of a corner button over the player to the activity, inside a
            // replace group.
            11 -> {
                val player = first as MainActivity; val channel = second as Channel
                val scope = o1 as BoxScope; val composer = o2 as Composer
                var changed = o3 as Int
                // The scope's change bits are filled in the same way as in kind 1.
                if ((changed and 6) == 0) changed = changed or
                        if (composer.changed(scope)) 4 else 2
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    composer.startReplaceGroup(231938315)
                    // Masking with 14 passes on only the scope's change bits, as the flags for the
                    // activity's first argument.
                    player.renderCornerButton(scope, channel, composer, changed and 14)
                    composer.endReplaceGroup()
                } else composer.skipToGroupEnd()
                Unit
            }

            else -> {
                // The default kind shows the shop dialog for the current cart state; o1 here is
                // the dismiss callback rather than a scope.
                val activity = first as MainActivity; val cart = second as MutableState<*>
                val onDismiss = o1 as () -> Unit; val composer = o2 as Composer
                var changed = o3 as Int
                // The onDismiss callback is checked by identity, recording 4 if it is a new
                // instance and 2 otherwise.
                if ((changed and 6) == 0) changed = changed or
                        if (composer.changedInstance(onDismiss)) 4 else 2
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The onDismiss change bits are shifted by six and masked with 0x380, so they
                    // line up with onDismiss as the third argument.
                    ShopDialogs.show(
                        cart.value as ChannelUiState,
                        activity.playerViewModel, onDismiss, composer, changed shl 6 and 0x380,
                    )
                } else composer.skipToGroupEnd()
                Unit
            }
        }
    }

}
