package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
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
     * Kind 4: header row with optional back button, place title and optional settings button.
     */
    constructor(onBack: (() -> Unit)?, onSettings: (() -> Unit)?, place: Place?, compact: Boolean) : this(4, onBack, onSettings, place, compact)
    /**
     * Kind 2: bordered button using the theme's button colours.
     */
    constructor(onClick: () -> Unit, modifier: c0.r_2, compact: Boolean, content: Y.f) : this(2, onClick, modifier, content, compact)
    /**
     * The caller picks the kind; primary, secondary and tertiary must match the casts of that
     * kind's branch, or invoke throws ClassCastException.
     */
    constructor(subject: Serializable, compact: Boolean, secondary: Any?, tertiary: Any?, kind: Int) : this(kind, subject, secondary, tertiary, compact)
    constructor(item: Any?, compact: Boolean, modifier: c0.r_2, onClick: () -> Unit, changed: Int, kind: Int) : this(kind, item, modifier, onClick, compact)

    /**
     * Kinds 0 to 4 each have their own branch. Any other kind draws a Content result card, so
     * primary must then be a Content.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val zone = primary as TimeZone
                val other = secondary as List<HomeClock>
                val now = tertiary as MutableState<*>
                val c = composer as Q.o_2
                val flags = changed as Int
                if (c.R(flags and 1, flags and 3 != 2)) {
                    val id = zone.id
                    // Underscores become spaces, so a zone id segment like "New_York" reads "New
                    // York".
                    val city = f5.h_2.x0(id, '/', id).replace('_', ' ')
                    val label = if (city.isBlank()) "Here" else city
                    val current = now.value as Date
                    val formatted = ClockFormat.formatTime(current, zone.id, compact)
                    ChannelHelper.textLine("\ud83c\udfe0 $label  $formatted", false, 13, j0.s.c(0.8f, j0.s.e), c, 3456, 2)

                    // Every other clock is formatted for the same instant as the home line.
                    other.forEach { h ->
                        val value = now.value as Date
                        // An unknown zone id yields GMT rather than an error, so a bad entry shows
                        // GMT time.
                        val timeZone = TimeZone.getTimeZone(h.zone)
                        // Each zone gets its own formatter because the time zone is set on the
                        // instance.
                        val data3 = SimpleDateFormat("EEE", Locale.getDefault())
                        data3.setTimeZone(timeZone)
                        // Example: at 23:30 in a UTC home zone, a UTC+2 clock is at 01:30 the next
                        // day, so its weekday differs and is appended.
                        var dayTag: String? = data3.format(value)
                        val homeFormat = SimpleDateFormat("EEE", Locale.getDefault())
                        homeFormat.setTimeZone(zone)
                        // The weekday is only shown when it differs from the home zone's.
                        if (dayTag == homeFormat.format(value)) dayTag = null

                        val formatted1 = ClockFormat.formatTime(now.value as Date, h.zone, compact)
                        // Two spaces separate the weekday from the time; nothing is added on the
                        // same day.
                        val whenLive = if (dayTag == null) "" else "  ".plus(dayTag)
                        val line = "${h.flag} ${h.city}  $formatted1$whenLive"
                        ChannelHelper.textLine(line, true, 0, AppColors.current().secondaryText, c, 48, 4)
                    }
                } else c.U()
            }

            1 -> {
                val camera = primary as Camera
                val modifier = secondary as c0.r_2
                val onClick = tertiary as () -> Unit
                val c = composer as Q.o_2
                CameraListScreen.cameraCard(camera, compact, modifier, onClick, c, Q.b_2.K(1))
            }

            2 -> {
                val onClick = primary as () -> Unit
                val modifier = secondary as c0.r_2
                val content = tertiary as Y.f
                val c = composer as Q.o_2
                val flags = changed as Int
                if (c.R(flags and 1, flags and 3 != 2)) {
                    val container = AppColors.current().buttonContainer
                    val white = j0.s.e
                    val clear = j0.s.i
                    val colors = M.y_2.a(c.l(M.b0_2.a) as M.Z_2).a(container, white, clear, clear)
                    val border = j.a_2.b(1f, AppColors.current().buttonBorder)
                    M.a1_2.b(onClick, modifier, compact, null, colors, null, border, null, content, c, 0, 424)
                } else c.U()
            }

            3 -> {
                val selected = primary as TabOption
                val focusRequester = secondary as h0.q_2
                val onSelect = tertiary as (TabOption) -> Unit
                val c = composer as Q.o_2
                val flags = changed as Int
                if (c.R(flags and 1, flags and 3 != 2)) {
                    val rowModifier = Z.a_2.A(
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.a_2.b(c0.o_2.b, ThemeManager.surfaceColor(), ShapeDefaults.cardShape), 5f),
                        Z.a_2.y(c), false)
                    val measurePolicy = v.e0_2.a(v.h_2.g(4f), c0.c_2.t, c, 6)
                    val keyHash = c.P
                    val locals = c.n()
                    val materialized = c0.a_2.c(c, rowModifier)
                    val factory = B0.k_2.b
                    c.d0()
                    if (c.O) c.m(factory) else c.n0()

                    Q.b_2.H(c, B0.k_2.f, measurePolicy)
                    Q.b_2.H(c, B0.k_2.e, locals)
                    val setKeyHash = B0.k_2.g
                    if (c.O || c.O() != keyHash) {
                        n.a_2.w(keyHash, c, keyHash, setKeyHash)
                    }
                    Q.b_2.H(c, B0.k_2.d, materialized)
                    c.a0(603902652)

                    // One chip per TabOption, in declaration order; only the selected chip gets
                    // the accent background, onAccent text and the focus requester.
                    for (option in TabOption.entries) {
                        val explicitItem = option == selected
                        val label = option.label
                        val bold = Q0.u_2.t
                        // Compact mode uses 15 sp text, otherwise 14 sp.
                        val fontSize = if (compact) Y0.q_2.s(15) else Y0.q_2.s(14)
                        val textColor = if (explicitItem) AppColors.current().onAccent else AppColors.current().mutedText
                        val focusModifier: c0.r_2 = if (explicitItem) androidx.compose.ui.focus.a_2.b(c0.o_2.b, focusRequester) else c0.o_2.b
                        val shape = ShapeDefaults.cardShape
                        val chipModifier = androidx.compose.foundation.a_2.b(
                            ShapeDefaults.focusHighlight(focusModifier, shape, 2),
                            if (explicitItem) AppColors.current().accent else j0.s.h,
                            shape)

                        // The stored value is cast to () -> Unit below, so only a no-argument
                        // callable may be stored here.
                        val invalid = c.h(onSelect) or c.f(option.ordinal)
                        var data = c.O()
                        if (invalid || data === Q.k_2.a) {
                            // Each chip's action holds its own option, so onSelect receives that
                            // chip's option.
                            data = ActionLambda(18, onSelect, option)
                            c.k0(data)
                        }
                        M.C1_2.b(
                            label,
                            androidx.compose.foundation.layout.a_2.n(
                                androidx.compose.foundation.a_2.f(chipModifier, false, null, data as () -> Unit, 7), 14f, 8f),
                            textColor, fontSize, null, bold, null, 0L, null, 0L, 0,
                            false, 1, 0, null, c, 196608, 3072, 122832)
                    }
                    c.q(false)
                    c.q(true)
                } else c.U()
            }

            4 -> {
                val onBack = primary as (() -> Unit)?
                val onSettings = secondary as (() -> Unit)?
                val weather = tertiary as Place?
                val c = composer as Q.o_2
                val flags = changed as Int
                if (c.R(flags and 1, flags and 3 != 2)) {
                    val centerVertically = c0.c_2.u
                    val arrangement = v.h_2.a
                    val measurePolicy = v.e0_2.a(arrangement, centerVertically, c, 48)
                    val keyHash = c.P
                    val locals = c.n()
                    val composed = c0.a_2.c(c, c0.o_2.b)
                    val factory = B0.k_2.b
                    c.d0()
                    if (c.O) c.m(factory) else c.n0()

                    val setMeasurePolicy = B0.k_2.f
                    Q.b_2.H(c, setMeasurePolicy, measurePolicy)
                    val setLocals = B0.k_2.e
                    Q.b_2.H(c, setLocals, locals)
                    val setKeyHash = B0.k_2.g
                    if (c.O || c.O() != keyHash) {
                        n.a_2.w(keyHash, c, keyHash, setKeyHash)
                    }
                    val setModifier = B0.k_2.d
                    Q.b_2.H(c, setModifier, composed)

                    // The back button is drawn only when onBack is given; the header works without
                    // it.
                    if (onBack != null) {
                        c.a0(-1105990831)
                        M.a1_2.e(onBack, ShapeDefaults.focusHighlight(c0.o_2.b, null, 3), false, null, TvScreens.backButtonContent, c, 196608)
                    } else {
                        c.a0(-1123141674)
                    }
                    c.q(false)

                    if (!(1f > 0.0)) w.a_2.a("invalid weight; must be greater than zero")

                    // Weight 1 with fill off gives the title box the row width left over by the
                    // buttons, without forcing it to fill that width.
                    val element = LayoutWeightElement(1f, false)
                    val surface = ThemeManager.surfaceColor()
                    val shape = ShapeDefaults.cardShape
                    val titleBackground = androidx.compose.foundation.a_2.b(element, surface, shape)
                    // The same 8 gap is the title's vertical padding and the spacer before the
                    // settings button.
                    val gap = 8f
                    val titleModifier = androidx.compose.foundation.layout.a_2.n(titleBackground, 18f, gap)
                    val titlePolicy = v.e0_2.a(arrangement, centerVertically, c, 48)
                    val titleKeyHash = c.P
                    val titleLocals = c.n()
                    val titleComposed = c0.a_2.c(c, titleModifier)
                    c.d0()
                    if (c.O) c.m(factory) else c.n0()

                    Q.b_2.H(c, setMeasurePolicy, titlePolicy)
                    Q.b_2.H(c, setLocals, titleLocals)
                    if (c.O || c.O() != titleKeyHash) {
                        n.a_2.w(titleKeyHash, c, titleKeyHash, setKeyHash)
                    }
                    Q.b_2.H(c, setModifier, titleComposed)

                    // Falls back to "Weather" when there is no place or its city is blank.
                    val title = if (weather != null) {
                        val place = weather.city
                        (if (place.isBlank()) null else place) ?: "Weather"
                    } else {
                        "Weather"
                    }

                    val titleSize = Y0.q_2.s(22)
                    val bold = Q0.u_2.t
                    M.C1_2.b(title, null, 0L, titleSize, null, bold, null, 0L, null, 0L, 2, false, 1, 0, null, c, 199680, 3120,
                        120790)

                    // In compact mode the fixed label is always shown; otherwise the place's
                    // region, or nothing without a place.
                    val subtitle = if (compact) "\ud83d\udccd where you are" else weather?.region ?: ""
                    // A blank subtitle draws no text at all, not just an empty one.
                    if (!subtitle.isBlank()) {
                        c.a0(730760988)
                        // The two leading spaces set the subtitle apart from the title.
                        val text = "  ".plus(subtitle)
                        val subtitleSize = Y0.q_2.s(13)
                        M.C1_2.b(text, null, AppColors.current().mutedText, subtitleSize, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, c,
                            3072, 3120, 120818)
                    } else {
                        c.a0(712885210)
                    }
                    c.q(false)
                    c.q(true)

                    // The settings button and its spacer are drawn only when onSettings is given.
                    if (onSettings != null) {
                        c.a0(-1105108726)
                        v.b_2.d(c, androidx.compose.foundation.layout.d_2.s(c0.o_2.b, gap))
                        val settingsSize = Y0.q_2.s(14)
                        M.C1_2.b("\u2699 Settings",
                            androidx.compose.foundation.layout.a_2.n(
                                androidx.compose.foundation.a_2.f(
                                    androidx.compose.foundation.a_2.b(ShapeDefaults.focusHighlight(c0.o_2.b, shape, 2), ThemeManager.surfaceColor(), shape),
                                    false, null, onSettings, 7), 14f, 9f),
                            0L, settingsSize, null, bold, null, 0L, null,
                            0L, 0, false, 1, 0, null, c, 199686, 3072, 122836)
                    } else {
                        c.a0(-1123141674)
                    }
                    c.q(false)
                    c.q(true)
                } else c.U()
            }

            else -> {
                // Reached by every kind outside 0 to 4.
                val item = primary as Content
                val modifier = secondary as c0.r_2
                val onClick = tertiary as () -> Unit
                val c = composer as Q.o_2
                ResultListComponent.resultCard(item, compact, modifier, onClick, c, Q.b_2.K(1))
            }
        }
        return Unit
    }
}
