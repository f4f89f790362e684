package app.ui2

import android.content.SharedPreferences
import androidx.compose.foundation.layout.LayoutWeightElement
import app.actions.WeatherAction
import app.activity.helpers.ShopDialogs
import app.checks.Requirements
import app.composable.ContentLambda
import app.composition.NodeHelpers
import app.feed.Channel
import app.feed.ForecastStrings
import app.feed.Place
import app.feed.WeatherReport
import app.focus.FocusHandle
import app.fonts.FontWeights
import app.functions.Callback
import app.functions.Lambda3
import app.graphics.ColorValue
import app.icons.AppIcons
import app.interaction.InteractionSourceImpl
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.layout.PlayerScope
import app.layout.RowPolicies
import app.lazygrid.GridItemScope
import app.material.ColorLocals
import app.material.IconButtons
import app.material.Palette
import app.material.Texts
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.modifier.Modifiers
import app.modifier.UiModifier
import app.node.NodeSetters
import app.quran.Lesson
import app.quran.RakatRules
import app.quran.SurahIndex
import app.runtime.Composers
import app.runtime.PrimitiveState
import app.runtime.ReadableState
import app.runtime.UiComposer
import app.runtime.Updaters
import app.runtime.WritableState
import app.settings.ScriptMode
import app.ui.state.ItemScope
import app.settings.ClickHandler
import app.ui4.Localized
import app.ui4.QuranTheme
import app.settings.QuranViewModel
import app.ui4.ResultListComponent
import app.units.TextUnits
import com.livetv.app.MainActivity

/**
 * One three-argument content block whose body is chosen by kind: 0 to 11 pick a case, and any
 * other value falls to the shop dialog branch. first, second and the three arguments are cast to a
 * different type in each case, so passing values that do not match kind throws ClassCastException.
 */
class MultiContentLambda(val kind: Int, val first: Any?, val second: Any?) :
    Lambda3<Any?, Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val empty = Composers.empty
        val modifier = EmptyModifier.instance
        return when (kind) {
            0 -> {
                val query = first as String; val colors = second as AppColors
                o1 as ItemScope; val composer = o2 as UiComposer; val changed = o3 as Int

                // The body runs or is skipped based on the changed flags. The second test is true
                // unless the bits under mask 0x11 equal exactly 16.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // A non-blank query means the list is empty because nothing matched. A blank
                    // one is shown as still loading.
                    val msg =
                        if (query.isNotBlank()) "No channels match \"" + query + "\"." else "Loading channels…"
                    val emptyText = colors.secondaryText
                    Texts.text(
                        msg, androidx.compose.foundation.layout.a_2.m(modifier, 24f), emptyText, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064,
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            1 -> {
                val player = first as ContentLambda; val sidebar = second as ContentLambda
                val scope = o1 as androidx.compose.foundation.layout.c_2; val composer = o2 as UiComposer
                var changed = o3 as Int
                // When bits 6 are clear, the caller gave no state for scope. 4 is set if the
                // composer reports scope as changed, otherwise 2, so the 0x13 test below always
                // sees a definite state.
                if ((changed and 6) == 0) changed = changed or
                        if (composer.changed(scope)) 4 else 2
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The sidebar takes a fifth of the available width, kept between 200 and 240
                    val sidebarW = (scope.c() * 0.2f).coerceIn(200f, 240f)
                    val rowModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    val measurePolicy =
                        RowPolicies.measurePolicy(Arrangements.spacedBy(8f), Alignments.top, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocalMap()
                    val materialized = Modifiers.materialize(composer, rowModifier)
                    val factory = NodeSetters.factory
                    // Node sequence: start, then create on first insertion or reuse the existing
                    // node. Set the measure policy, the locals, the key hash and the modifier. The
                    // children are emitted after these setters and before end(true) closes the
                    // node.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, NodeSetters.setMeasurePolicy, measurePolicy)
                    Updaters.set(composer, NodeSetters.setLocals, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insertion or when the stored value differs,
                    // which avoids rewriting it on every pass.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(composer, NodeSetters.setModifier, materialized)
                    if (!(1.0f > 0.0)) {
                        Requirements.fail("invalid weight; must be greater than zero")
                    }
                    // The player takes weight 1 with fill, so it gets whatever the fixed-width
                    // sidebar and the 8 spacing leave.
                    player.invoke(
                        androidx.compose.foundation.layout.d_2.c(LayoutWeightElement(1.0f, true), 1.0f),
                        composer,
                        48,
                    )
                    sidebar.invoke(
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.d_2.s(modifier, sidebarW), 1.0f
                        ),
                        composer,
                        48,
                    )
                    composer.end(true)
                } else composer.skipToGroupEnd()
                Unit
            }

            2 -> {
                val primaryAction = first as Callback; val secondaryAction = second as Callback
                val target = o1 as UiModifier; val composer = o2 as UiComposer; o3 as Int
                // This case returns the built modifier rather than Unit, inside its own replace
                // group closed by end(false).
                composer.startReplaceGroup(423911296)
                var interactionSource = composer.rememberedValue()
                // The interaction source is created once for this position and then reused. A new
                // instance on every pass would lose its state.
                if (interactionSource == empty) {
                    interactionSource = InteractionSourceImpl()
                    composer.updateRememberedValue(interactionSource)
                }
                val result = androidx.compose.foundation.a_2.g(
                    target,
                    interactionSource as InteractionSourceImpl,
                    primaryAction,
                    secondaryAction,
                    444,
                )
                composer.end(false)
                result
            }

            3 -> {
                val prefs = first as SharedPreferences; val settings = second as WritableState
                o1 as ItemScope; val composer = o2 as UiComposer; val changed = o3 as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val label = "⇅ ${(settings.value as SortMode).label}"
                    val prefsChanged = composer.changedInstance(prefs)
                    var onClick = composer.rememberedValue()
                    // The click handler is rebuilt only when prefs is a different instance or
                    // nothing is stored yet. Otherwise the same instance is kept across passes.
                    if (prefsChanged || onClick == empty) {
                        onClick = PreferenceAction(prefs, settings, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    ChannelSection.chip(label, false, null, true, onClick as Callback, composer, 3120, 4)
                } else composer.skipToGroupEnd()
                Unit
            }

            4 -> {
                val lat = first as String; val lon = second as String
                o1 as ItemScope; val composer = o2 as UiComposer; val changed = o3 as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val place = ForecastStrings.placeName(lat, lon)
                    val desc = ForecastStrings.regionName(lat)
                    val text = place + ", " + desc
                    val fontSize = TextUnits.sp(16)
                    val bold = FontWeights.bold
                    Texts.text(
                        text,
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.g(modifier, 1.0f),
                                ThemeManager.current().surface,
                                WeatherScreensKt.chipShape,
                            ), 14f, 6f
                        ),
                        0L, fontSize, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131028,
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            5 -> {
                val rep = first as WeatherReport; val fNum = second as PrimitiveState
                o1 as ItemScope; val composer = o2 as UiComposer; val changed = o3 as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The label offers the unit not currently shown, so Fahrenheit data reads
                    // "Show °C".
                    val stableLabel = if (rep.fahrenheit) "Show °C" else "Show °F"
                    val repChanged = composer.changedInstance(rep)
                    var onClick = composer.rememberedValue()
                    // The action is rebuilt when rep is a different instance, so it never keeps an
                    // old report.
                    if (repChanged || onClick == empty) {
                        onClick = WeatherAction(19, rep, fNum)
                        composer.updateRememberedValue(onClick)
                    }
                    WeatherScreensKt.actionButton(stableLabel, false, onClick as Callback, composer, 48)
                } else composer.skipToGroupEnd()
                Unit
            }

            6 -> {
                val place = first as Place; val settings = second as WritableState
                o1 as ItemScope; val composer = o2 as UiComposer; val changed = o3 as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val placeChanged = composer.changed(place)
                    var onClick = composer.rememberedValue()
                    // Rebuilt when the composer reports place as changed, so the action always
                    // removes the place currently shown.
                    if (placeChanged || onClick == empty) {
                        onClick = WeatherAction(17, place, settings)
                        composer.updateRememberedValue(onClick)
                    }
                    WeatherScreensKt.actionButton("✕ Remove place", false, onClick as Callback, composer, 54)
                } else composer.skipToGroupEnd()
                Unit
            }

            7 -> {
                val popback = first as Callback; val saveable = second as Map<*, *>
                o1 as ItemScope; val composer = o2 as UiComposer; val changed = o3 as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val centerVertically = Alignments.centerVertically
                    val measurePolicy = RowPolicies.measurePolicy(Arrangements.start, centerVertically, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocalMap()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = NodeSetters.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, NodeSetters.setMeasurePolicy, measurePolicy)
                    Updaters.set(composer, NodeSetters.setLocals, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(composer, NodeSetters.setModifier, materialized)
                    // The back button's focus requester is keyed "back" together with saveable.
                    IconButtons.iconButton(
                        popback,
                        FocusStyles.focusHighlight(
                            androidx.compose.ui.focus.a_2.b(modifier, FocusKeys.requester("back", saveable)),
                            null,
                            3,
                        ),
                        false,
                        null,
                        TvScreens.backButtonContent,
                        composer,
                        196608,
                    )
                    Texts.text(
                        "Webcams", null, 0L, TextUnits.sp(22), null, FontWeights.bold, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 199686, 0, 131030,
                    )
                    composer.end(true)
                } else composer.skipToGroupEnd()
                Unit
            }

            8 -> {
                val focusRequester = first as FocusHandle; val vm = second as QuranViewModel
                o1 as ItemScope; val composer = o2 as UiComposer; val changed = o3 as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val title = ResultListComponent.surahPickerTitle.resolve(composer)
                    val subtitle = Localized.text(
                        "Pick a surah and the ayahs to learn",
                        "سورت اور آیات چنیں", composer,
                    )
                    val accent = (QuranTheme.accentColors[2] as ColorValue).value
                    val icon = AppIcons.surahIcon()
                    val cardModifier = androidx.compose.ui.focus.a_2.b(
                        androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), focusRequester
                    )
                    val vmChanged = composer.changedInstance(vm)
                    var onClick = composer.rememberedValue()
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
                        onClick as Callback,
                        composer,
                        0,
                        96,
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            9 -> {
                val vm = first as QuranViewModel; val index = second as SurahIndex
                o1 as ItemScope; val composer = o2 as UiComposer; val changed = o3 as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // For each juz, this computes the fraction of its ayahs that are memorized.
                    val items = vm.memorizedRanges()
                    val ayahCounts = index.ayahCounts()
                    // Number of ayahs in each of the 30 juz
                    val total = IntArray(30)
                    // forEachIndexed is zero-based and juzOf takes the surah number, hence surah +
                    // 1. juzOf must return 1 to 30, or the array index throws.
                    ayahCounts.forEachIndexed { surah, count ->
                        for (ayah in 1..(count as Number).toInt()) {
                            total[RakatRules.juzOf(surah + 1, ayah) - 1]++
                        }
                    }
                    // A set, so an ayah covered by two overlapping ranges is counted once. A range
                    // whose from exceeds to adds nothing.
                    val known = HashSet<Pair<Int, Int>>()
                    for (range in items) {
                        for (ayah in range.from..range.to) known.add(Pair(range.surah, ayah))
                    }
                    val knownBy = IntArray(30)
                    for (pair in known) knownBy[RakatRules.juzOf(pair.first, pair.second) - 1]++
                    val views = (0 until 30).map { juz ->
                        val juzTotal = total[juz]
                        // A juz with no ayahs yields 0 instead of dividing by zero. 25 known out
                        // of 100 gives 0.25.
                        if (juzTotal == 0) 0f else knownBy[juz].toFloat() / juzTotal
                    }
                    ResultListComponent.progressChart(views, composer, 0)
                } else composer.skipToGroupEnd()
                Unit
            }

            10 -> {
                val item = first as Lesson; val activeId = second as ReadableState
                o1 as GridItemScope; val composer = o2 as UiComposer; val changed = o3 as Int

                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val measurePolicy =
                        ColumnPolicies.measurePolicy(Arrangements.spacedBy(8f), Alignments.start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocalMap()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = NodeSetters.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(composer, NodeSetters.setMeasurePolicy, measurePolicy)
                    Updaters.set(composer, NodeSetters.setLocals, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(composer, NodeSetters.setModifier, materialized)
                    val name = Localized.text(item.nameEnglish, item.nameUrdu, composer)
                    val fontSize = TextUnits.sp(18)
                    Texts.text(
                        name,
                        null,
                        (composer.consume(ColorLocals.localColors) as Palette).primaryText,
                        fontSize,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058,
                    )
                    // The two branches open groups with different keys, so switching script mode
                    // replaces the notice instead of reusing it. end(false) closes whichever group
                    // was opened, and end(true) closes the column node.
                    if (activeId.value as ScriptMode == ScriptMode.NoArabic) {
                        composer.startReplaceGroup(-1308380902)
                        Texts.text(
                            ResultListComponent.noArabicNotice.resolve(composer),
                            null,
                            QuranTheme.colors(composer).muted,
                            TextUnits.sp(15),
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058,
                        )
                    } else {
                        composer.startReplaceGroup(-1315093425)
                    }
                    composer.end(false)
                    composer.end(true)
                } else composer.skipToGroupEnd()
                Unit
            }

            11 -> {
                val player = first as MainActivity; val channel = second as Channel
                val scope = o1 as PlayerScope; val composer = o2 as UiComposer
                var changed = o3 as Int
                // Same as the scope check above: a clear 6 mask is filled with 4 or 2 depending on
                // whether scope changed.
                if ((changed and 6) == 0) changed = changed or
                        if (composer.changed(scope)) 4 else 2
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    composer.startReplaceGroup(231938315)
                    // changed and 14 passes on only the state bits of scope.
                    player.renderCornerButton(scope, channel, composer, changed and 14)
                    composer.end(false)
                } else composer.skipToGroupEnd()
                Unit
            }

            else -> {
                val activity = first as MainActivity; val cart = second as WritableState
                val onDismiss = o1 as Callback; val composer = o2 as UiComposer
                var changed = o3 as Int
                // onDismiss is compared by instance. A new lambda each pass marks it changed.
                if ((changed and 6) == 0) changed = changed or
                        if (composer.changedInstance(onDismiss)) 4 else 2
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // changed shl 6 and 0x380 moves the onDismiss bits from mask 0xE to 0x380, the
                    // position of onDismiss as the third argument.
                    ShopDialogs.show(
                        cart.value as ChannelUiState,
                        activity.dialogData(), onDismiss, composer, changed shl 6 and 0x380,
                    )
                } else composer.skipToGroupEnd()
                Unit
            }
        }
    }

}
