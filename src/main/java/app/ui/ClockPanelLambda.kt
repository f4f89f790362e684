/*
 * Renders one of six composable bodies, picked by kind, from three untyped slots and a compact
 * flag. The secondary constructors place their arguments into primary, secondary and tertiary in a
 * fixed order. invoke casts the slots back to the types its branch expects, so a kind paired with
 * the wrong slots throws ClassCastException. Kinds 0, 2, 3 and 4 run only when shouldExecute
 * allows and otherwise skip to the group end; kind 1 and the default delegate to other card
 * composables. Kinds 3 and 4 build row nodes by hand: they start a node, create or reuse it, set
 * its measure policy, locals, key hash and modifier, add children, then end it.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.Button
import app.compose.IconButton
import app.compose.LayoutInternals
import app.compose.LayoutInternals.LayoutWeightElement
import app.compose.LocalColorScheme
import app.compose.MaterialInternals.defaultButtonColors
import app.compose.RuntimeInternals
import app.compose.Spacer
import app.compose.Text
import app.compose.background
import app.compose.clickable
import app.compose.colorCopy
import app.compose.colorOf
import app.compose.copy
import app.compose.focusRequester
import app.compose.padding
import app.compose.rememberScrollState
import app.compose.scroll
import app.compose.sp
import app.compose.spacedBy
import app.compose.transparent as Transparent
import app.compose.unspecified as Unspecified
import app.compose.white as White
import app.compose.width
import app.ui.ItemClickLambda as ActionLambda
import androidx.compose.runtime.MutableState
import app.content.Content
import app.feed.Camera
import app.feed.Place
import app.ui2.AppColors
import app.ui2.CameraListScreen
import app.ui2.ShapeDefaults
import app.ui2.TabOption
import app.ui2.ThemeManager
import app.ui2.TvScreens
import app.ui4.ResultListComponent
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Composable bodies for the clock list, option row, buttons, header and list items, chosen by kind.
class ClockPanelLambda private constructor(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val compact: Boolean) : (Any?, Any?) -> Any? {

    /**
     * Header (kind 4): onBack, onSettings and the place land in primary, secondary and tertiary;
     * either callback may be null to hide its control.
     */
    constructor(onBack: (() -> Unit)?, onSettings: (() -> Unit)?, place: Place?, compact: Boolean) : this(4, onBack, onSettings, place, compact)
    /**
     * Outlined button (kind 2): the slot order is onClick, then modifier, then the content lambda
     * in tertiary; compact is passed straight through to Button.
     */
    constructor(onClick: () -> Unit, modifier: Modifier, compact: Boolean, content: ComposableLambda) : this(2, onClick, modifier, content, compact)
    /**
     * The slots must match the branch chosen by kind: kind 0 expects a TimeZone, a HomeClock list
     * and a MutableState holding a Date; kind 3 expects a TabOption, a FocusRequester and a
     * (TabOption) -> Unit.
     */
    constructor(subject: Serializable, compact: Boolean, secondary: Any?, tertiary: Any?, kind: Int) : this(kind, subject, secondary, tertiary, compact)
    /**
     * Card kinds: kind 1 expects a Camera, and any kind outside 0 to 4 expects a Content; each
     * also takes a modifier and a click callback.
     */
    constructor(item: Any?, compact: Boolean, modifier: Modifier, onClick: () -> Unit, changed: Int, kind: Int) : this(kind, item, modifier, onClick, compact)

    /**
     * composer must be a Composer and changed must be the Int change flags; the return value is
     * always Unit.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val zone = primary as TimeZone
                val other = secondary as List<HomeClock>
                val now = tertiary as MutableState<*>
                val c = composer as Composer
                val flags = changed as Int
                // Runs the body when the low two bits of changed are anything but 2 (the
                // parameters may have changed), or when shouldExecute otherwise declines to skip;
                // if not, skipToGroupEnd keeps the previous output.
                if (c.shouldExecute(flags and 3 != 2, flags and 1)) {
                    val id = zone.id
                    // Takes the part after the last slash, or the whole id if there is none, and
                    // turns underscores into spaces: "America/New_York" gives "New York", and
                    // "UTC" stays "UTC".
                    val city = id.substringAfterLast('/', id).replace('_', ' ')
                    // Falls back to Here only when nothing but whitespace is left, for example
                    // when an id ends in a slash.
                    val label = if (city.isBlank()) "Here" else city
                    // Reading now.value during composition subscribes this body to the state, so
                    // each new time written there recomposes these lines.
                    val current = now.value as Date
                    val formatted = ClockFormat.formatTime(current, zone.id, compact)
                    ChannelHelper.textLine("\ud83c\udfe0 $label  $formatted", false, 13, colorCopy(0.8f, White), c, 3456, 2)

                    // One line per HomeClock, in list order, with the time formatted for that
                    // clock's zone; every line reads the same instant from now.
                    other.forEach { h ->
                        val value = now.value as Date
                        val timeZone = TimeZone.getTimeZone(h.zone)
                        // Formats the same instant as an abbreviated weekday name in the default
                        // locale, once for the other zone and once for the home zone. For example,
                        // 23:30 on Monday at home shows Tue in a zone two hours ahead, so dayTag
                        // stays Tue.
                        val data3 = SimpleDateFormat("EEE", Locale.getDefault())
                        data3.setTimeZone(timeZone)
                        var dayTag: String? = data3.format(value)
                        val homeFormat = SimpleDateFormat("EEE", Locale.getDefault())
                        homeFormat.setTimeZone(zone)
                        // The weekday is only shown when it differs from the home zone's.
                        if (dayTag == homeFormat.format(value)) dayTag = null

                        val formatted1 = ClockFormat.formatTime(now.value as Date, h.zone, compact)
                        // Two spaces separate the time from the weekday; when there is no weekday
                        // the suffix is empty, so no trailing spaces are added.
                        val whenLive = if (dayTag == null) "" else "  ".plus(dayTag)
                        val line = "${h.flag} ${h.city}  $formatted1$whenLive"
                        ChannelHelper.textLine(line, true, 0, AppColors.current().secondaryText, c, 48, 4)
                    }
                } else c.skipToGroupEnd()
            }

            // Camera card: this branch does no skip check of its own. The camera, compact flag,
            // modifier and callback go straight to cameraCard with freshly computed flags rather
            // than this call's changed value.
            1 -> {
                val camera = primary as Camera
                val modifier = secondary as Modifier
                val onClick = tertiary as () -> Unit
                val c = composer as Composer
                CameraListScreen.cameraCard(camera, compact, modifier, onClick, c, RuntimeInternals.updateChangedFlags(1))
            }

            2 -> {
                val onClick = primary as () -> Unit
                val modifier = secondary as Modifier
                val content = tertiary as ComposableLambda
                val c = composer as Composer
                val flags = changed as Int
                if (c.shouldExecute(flags and 3 != 2, flags and 1)) {
                    val container = AppColors.current().buttonContainer
                    val white = White
                    val clear = Unspecified
                    // Starts from the default button colors of the ColorScheme read from
                    // LocalColorScheme, then copies them with the app's button container color,
                    // white and two unspecified colors.
                    val colors = defaultButtonColors(c.consume(LocalColorScheme) as ColorScheme).copy(container, white, clear, clear)
                    // Draws a 1 dp outline in the app's buttonBorder color.
                    val border = BorderStroke(1f.dp, colorOf(AppColors.current().buttonBorder))
                    Button(onClick, modifier, compact, null, colors, null, border, null, content, c, 0, 424)
                } else c.skipToGroupEnd()
            }

            3 -> {
                val selected = primary as TabOption
                val focusRequester = secondary as FocusRequester
                val onSelect = tertiary as (TabOption) -> Unit
                val c = composer as Composer
                val flags = changed as Int
                if (c.shouldExecute(flags and 3 != 2, flags and 1)) {
                    // The modifier chain, in order: a surface background in the card shape,
                    // padding of 5, then scrolling with a scroll state remembered across
                    // recompositions.
                    val rowModifier = scroll(
                        padding(
                            background(Modifier, ThemeManager.surfaceColor(), ShapeDefaults.cardShape), 5f),
                        rememberScrollState(c), false)
                    // Chips are spaced 4 apart and aligned to the top of the row.
                    val measurePolicy = LayoutInternals.rowMeasurePolicy(spacedBy(4f), Alignment.Top, c, 6)
                    val keyHash = c.compoundKeyHash
                    val locals = c.currentCompositionLocalMap
                    val materialized = LayoutInternals.materializeModifier(c, rowModifier)
                    val factory = LayoutInternals.Constructor
                    // Node emission calls createNode on first composition and useNode on
                    // recomposition. The setters below must run before any children, and the
                    // endNode after the loop must pair with this start.
                    c.startReusableNode()
                    if (c.inserting) c.createNode(factory) else c.useNode()

                    LayoutInternals.set(c, LayoutInternals.SetMeasurePolicy, measurePolicy)
                    LayoutInternals.set(c, LayoutInternals.SetResolvedCompositionLocals, locals)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    // The composite key hash is written only on insert, or when it differs from
                    // the remembered one.
                    if (c.inserting || c.rememberedValue() != keyHash) {
                        LayoutInternals.setCompositeKeyHash(keyHash, c, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(c, LayoutInternals.SetModifier, materialized)
                    // Wraps the chip loop in one replace group under a fixed key; it is closed
                    // right after the loop.
                    c.startReplaceGroup(603902652)

                    // One chip per TabOption entry, in declaration order; exactly one chip, the
                    // entry equal to selected, is drawn as selected.
                    for (option in TabOption.entries) {
                        val explicitItem = option == selected
                        val label = option.label
                        val bold = FontWeight.Bold
                        // Compact mode uses 15 sp text; otherwise the text is 14 sp.
                        val fontSize = if (compact) sp(15) else sp(14)
                        val textColor = if (explicitItem) AppColors.current().onAccent else AppColors.current().mutedText
                        // Only the selected chip carries the focus requester, so requesting focus
                        // lands on the selected option.
                        val focusModifier: Modifier = if (explicitItem) focusRequester(Modifier, focusRequester) else Modifier
                        val shape = ShapeDefaults.cardShape
                        // The selected chip gets the accent fill and the others are transparent,
                        // over a focus highlight in the same card shape.
                        val chipModifier = background(
                            ShapeDefaults.focusHighlight(focusModifier, shape, 2),
                            if (explicitItem) AppColors.current().accent else Transparent,
                            shape)

                        // Uses or rather than || so that both changed calls always run and their
                        // slots stay in place. The cached action is rebuilt when onSelect or the
                        // option's ordinal differs from last time, or when the slot is still Empty
                        // on first composition.
                        val invalid = c.changed(onSelect) or c.changed(option.ordinal)
                        var data = c.rememberedValue()
                        if (invalid || data === Composer.Empty) {
                            data = ActionLambda(18, onSelect, option)
                            c.updateRememberedValue(data)
                        }
                        // Chip text, padded 14 by 8, inside a clickable area that fires the
                        // remembered action.
                        Text(
                            label,
                            padding(
                                clickable(chipModifier, false, null, data as () -> Unit, 7), 14f, 8f),
                            textColor, fontSize, null, bold, null, 0L, null, 0L, 0,
                            false, 1, 0, null, c, 196608, 3072, 122832)
                    }
                    c.endReplaceGroup()
                    c.endNode()
                } else c.skipToGroupEnd()
            }

            4 -> {
                val onBack = primary as (() -> Unit)?
                val onSettings = secondary as (() -> Unit)?
                val weather = tertiary as Place?
                val c = composer as Composer
                val flags = changed as Int
                if (c.shouldExecute(flags and 3 != 2, flags and 1)) {
                    val centerVertically = Alignment.CenterVertically
                    val arrangement = Arrangement.Start
                    // Outer row: children start at the left edge and are centered vertically.
                    val measurePolicy = LayoutInternals.rowMeasurePolicy(arrangement, centerVertically, c, 48)
                    val keyHash = c.compoundKeyHash
                    val locals = c.currentCompositionLocalMap
                    val composed = LayoutInternals.materializeModifier(c, Modifier)
                    val factory = LayoutInternals.Constructor
                    c.startReusableNode()
                    if (c.inserting) c.createNode(factory) else c.useNode()

                    val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
                    LayoutInternals.set(c, setMeasurePolicy, measurePolicy)
                    val setLocals = LayoutInternals.SetResolvedCompositionLocals
                    LayoutInternals.set(c, setLocals, locals)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    if (c.inserting || c.rememberedValue() != keyHash) {
                        LayoutInternals.setCompositeKeyHash(keyHash, c, keyHash, setKeyHash)
                    }
                    val setModifier = LayoutInternals.SetModifier
                    LayoutInternals.set(c, setModifier, composed)

                    // Separate replace-group keys for the cases with and without a back button
                    // keep the slot table aligned when onBack switches between null and non-null.
                    if (onBack != null) {
                        c.startReplaceGroup(-1105990831)
                        IconButton(onBack, ShapeDefaults.focusHighlight(Modifier, null, 3), false, null, TvScreens.backButtonContent, c, 196608)
                    } else {
                        c.startReplaceGroup(-1123141674)
                    }
                    c.endReplaceGroup()

                    // Enforces the weight rule that the weight be above zero; with the literal 1
                    // this never throws.
                    if (!(1f > 0.0)) throw IllegalArgumentException("invalid weight; must be greater than zero")

                    // Gives the title box weight 1, so the row sizes it from the width left after
                    // its other children.
                    val element = LayoutWeightElement(1f, false)
                    val surface = ThemeManager.surfaceColor()
                    val shape = ShapeDefaults.cardShape
                    val titleBackground = background(element, surface, shape)
                    // gap of 8 is reused as the title's second padding value and as the width of
                    // the spacer before Settings.
                    val gap = 8f
                    val titleModifier = padding(titleBackground, 18f, gap)
                    val titlePolicy = LayoutInternals.rowMeasurePolicy(arrangement, centerVertically, c, 48)
                    val titleKeyHash = c.compoundKeyHash
                    val titleLocals = c.currentCompositionLocalMap
                    val titleComposed = LayoutInternals.materializeModifier(c, titleModifier)
                    // Nested node for the title row, built with the same factory and setters. It
                    // must be ended by the endNode after the subtitle, before the settings chip is
                    // added to the outer row.
                    c.startReusableNode()
                    if (c.inserting) c.createNode(factory) else c.useNode()

                    LayoutInternals.set(c, setMeasurePolicy, titlePolicy)
                    LayoutInternals.set(c, setLocals, titleLocals)
                    if (c.inserting || c.rememberedValue() != titleKeyHash) {
                        LayoutInternals.setCompositeKeyHash(titleKeyHash, c, titleKeyHash, setKeyHash)
                    }
                    LayoutInternals.set(c, setModifier, titleComposed)

                    // Uses the place's city, but shows Weather when the place is null or the city
                    // is blank; for example, a city of "" gives Weather.
                    val title = if (weather != null) {
                        val place = weather.city
                        (if (place.isBlank()) null else place) ?: "Weather"
                    } else {
                        "Weather"
                    }

                    val titleSize = sp(22)
                    val bold = FontWeight.Bold
                    Text(title, null, 0L, titleSize, null, bold, null, 0L, null, 0L, 2, false, 1, 0, null, c, 199680, 3120,
                        120790)

                    // Compact mode always shows the fixed location text, even with no place.
                    // Otherwise it shows the region, or an empty string when the place or its
                    // region is null; a blank result skips the Text.
                    val subtitle = if (compact) "\ud83d\udccd where you are" else weather?.region ?: ""
                    if (!subtitle.isBlank()) {
                        c.startReplaceGroup(730760988)
                        // Two leading spaces separate the subtitle from the title within the same
                        // row.
                        val text = "  ".plus(subtitle)
                        val subtitleSize = sp(13)
                        Text(text, null, AppColors.current().mutedText, subtitleSize, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, c,
                            3072, 3120, 120818)
                    } else {
                        c.startReplaceGroup(712885210)
                    }
                    c.endReplaceGroup()
                    c.endNode()

                    // The settings chip appears only when onSettings is given: an 8-wide spacer,
                    // then bold text in a clickable, surface-colored card padded 14 by 9.
                    if (onSettings != null) {
                        c.startReplaceGroup(-1105108726)
                        Spacer(width(Modifier, gap), c, 0)
                        val settingsSize = sp(14)
                        Text("\u2699 Settings",
                            padding(
                                clickable(
                                    background(ShapeDefaults.focusHighlight(Modifier, shape, 2), ThemeManager.surfaceColor(), shape),
                                    false, null, onSettings, 7), 14f, 9f),
                            0L, settingsSize, null, bold, null, 0L, null,
                            0L, 0, false, 1, 0, null, c, 199686, 3072, 122836)
                    } else {
                        c.startReplaceGroup(-1123141674)
                    }
                    c.endReplaceGroup()
                    // Closes the outer row node opened before the back button.
                    c.endNode()
                } else c.skipToGroupEnd()
            }

            else -> {
                // Any kind other than 0 to 4 lands here; like kind 1, it does no skip check of its
                // own.
                val item = primary as Content
                val modifier = secondary as Modifier
                val onClick = tertiary as () -> Unit
                val c = composer as Composer
                ResultListComponent.resultCard(item, compact, modifier, onClick, c, RuntimeInternals.updateChangedFlags(1))
            }
        }
        return Unit
    }
}
