package app.ui

import app.feed.PairItem
import app.product.ProductScreens
import app.quran.Bookmark
import app.settings.FinishActivityAction
import app.settings.PrayerTimeScreens
import app.ui2.CameraListScreen
import app.ui2.ChannelUiState
import app.ui2.ChannelViewModel
import app.ui2.ChipData
import app.ui2.ModeUtils
import app.ui2.WeatherSection
import com.iqraquran.app.ui.AzanActivity
import java.util.Date

/** Composable callbacks shared by several screens; [branch] selects which one runs. */
class PrayerTimesContent(
    val value: Any?,
    val config: Any?,
    val extra: Any?,
    val flags: Int,
    val branch: Int,
) : (Q.o_2, Int) -> Unit {

    /**
     * Stores onBack as extra and selects branch 5; changed is not stored.
     */
    constructor(bookmark: Bookmark, title: String, flags: Int, onBack: () -> Unit, changed: Int) :
        this(bookmark, title, onBack, flags, 5)

    /**
     * Stores the activity as extra and selects branch 4, which builds its own back action from it.
     */
    constructor(bookmark: Bookmark, title: String, flags: Int, activity: AzanActivity) :
        this(bookmark, title, activity, flags, 4)

    /**
     * Each branch casts value, config and extra to its own types, so a construction whose branch
     * does not match those types throws ClassCastException here.
     */
    override fun invoke(composer: Q.o_2, changed: Int) {
        when (branch) {
            0 -> {
                // Branch 0 reads flags as the index of the row to highlight, not as bits.
                val today = value as Date
                val chipData = config as ChipData
                val prayerRows = extra as List<PairItem>
                val modifier = c0.o_2.b
                // Branches 0 and 4 call composer.U() in place of drawing when this is false; the
                // other branches always delegate.
                if (composer.R(changed and 1, changed and 3 != 2)) {
                    // Outer column: clock, date and the prayer times card
                    val columnPolicy = v.s.a(v.h_2.c, c0.c_2.x, composer, 48)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnModifier = c0.a_2.c(composer, modifier)
                    val nodeFactory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = B0.k_2.f
                    Q.b_2.H(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = B0.k_2.e
                    Q.b_2.H(composer, setLocals, columnLocals)
                    val setHash = B0.k_2.g
                    if (composer.O || composer.O() != columnHash) {
                        n.a_2.w(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = B0.k_2.d
                    Q.b_2.H(composer, setModifier, columnModifier)
                    M.C1_2.b(
                        DateLabels.timeLabel(today, composer), null, chipData.textPrimary, Y0.q_2.s(72), null,
                        Q0.u_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026,
                    )
                    val dateText = DateLabels.dateLabel(today, composer)
                    // The same 12 is passed to the date label, the card and every row, so changing
                    // it moves all of them together.
                    val cardPadding = 12f
                    M.C1_2.b(
                        dateText, androidx.compose.foundation.layout.a_2.q(modifier, 0.0f, 0.0f, 0.0f, cardPadding, 7),
                        chipData.textSecondary, Y0.q_2.s(22), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3120, 0, 131056,
                    )

                    // Card column holding the header and one row per prayer
                    val cardModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.s(modifier, 380f),
                            j0.s.c(0.8f, chipData.card),
                            C.f.b(20f),
                        ),
                        cardPadding,
                    )
                    // Passed both to the card column's arrangement and to each row's modifier.
                    val itemSpacing = 6f
                    val cardPolicy = v.s.a(v.h_2.g(itemSpacing), c0.c_2.w, composer, 6)
                    val cardHash = composer.P
                    val cardLocals = composer.n()
                    val cardModifierApplied = c0.a_2.c(composer, cardModifier)
                    composer.d0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, setMeasurePolicy, cardPolicy)
                    Q.b_2.H(composer, setLocals, cardLocals)
                    if (composer.O || composer.O() != cardHash) {
                        n.a_2.w(cardHash, composer, cardHash, setHash)
                    }
                    Q.b_2.H(composer, setModifier, cardModifierApplied)
                    // Shared by the header and the loading line so both keep the same inset.
                    val headerInset = 8f
                    M.C1_2.b(
                        "🕌 Prayer times",
                        androidx.compose.foundation.layout.a_2.q(modifier, headerInset, 0.0f, 0.0f, 4f, 6),
                        chipData.heading, Y0.q_2.s(22), null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199734, 0, 131024,
                    )
                    // An empty list shows the loading line in place of rows, and the loop below
                    // then draws nothing.
                    if (prayerRows.isEmpty()) {
                        composer.a0(-894215727)
                        M.C1_2.b(
                            "Loading today's times…", androidx.compose.foundation.layout.a_2.m(modifier, headerInset),
                            chipData.muted, Y0.q_2.s(20), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 3126, 0, 131056,
                        )
                    } else {
                        composer.a0(-912434923)
                    }
                    composer.q(false)
                    composer.a0(1772274344)
                    prayerRows.forEachIndexed { index, prayerRow ->
                        val isNext = index == flags
                        val rowModifier = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.g(modifier, 1.0f),
                                if (isNext) j0.s.c(0.85f, chipData.highlight) else j0.s.h,
                                C.f.b(cardPadding),
                            ),
                            cardPadding,
                            itemSpacing,
                        )
                        val rowPolicy = v.e0_2.a(v.h_2.g, c0.c_2.t, composer, 6)
                        val rowHash = composer.P
                        val rowLocals = composer.n()
                        val rowModifierApplied = c0.a_2.c(composer, rowModifier)
                        val rowNodeFactory = B0.k_2.b
                        composer.d0()
                        if (composer.O) {
                            composer.m(rowNodeFactory)
                        } else {
                            composer.n0()
                        }
                        Q.b_2.H(composer, B0.k_2.f, rowPolicy)
                        Q.b_2.H(composer, B0.k_2.e, rowLocals)
                        val rowSetHash = B0.k_2.g
                        if (composer.O || composer.O() != rowHash) {
                            n.a_2.w(rowHash, composer, rowHash, rowSetHash)
                        }
                        Q.b_2.H(composer, B0.k_2.d, rowModifierApplied)
                        // The highlighted row uses j0.s.e for both its name and its time in place
                        // of chipData.textPrimary.
                        val rowTextColor = if (isNext) j0.s.e else chipData.textPrimary
                        // Only the exact, case-sensitive name "Dhuhr" is shown as "Zuhr"; every
                        // other name is shown unchanged.
                        M.C1_2.b(
                            if (prayerRow.name == "Dhuhr") "Zuhr" else prayerRow.name, null, rowTextColor,
                            Y0.q_2.s(24), null, if (isNext) Q0.u_2.t else Q0.u_2.q, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer, 3072, 0, 131026,
                        )
                        M.C1_2.b(
                            prayerRow.time, null, rowTextColor, Y0.q_2.s(24), null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 3072, 0, 131058,
                        )
                        composer.q(true)
                    }
                    S.f.N(composer, false, true, true)
                } else {
                    composer.U()
                }
            }
            1 -> {
                val title = value as String
                val subtitle = config as String
                val onClick = extra as () -> Unit
                // Bit 1 is always set on flags before it is passed on.
                CameraListScreen.show(title, subtitle, onClick, composer, Q.b_2.K(1 or flags))
            }
            2 -> {
                val title = value as String
                val onDismiss = config as () -> Unit
                val content = extra as (Q.o_2, Int) -> Unit
                ModeUtils.showPrayerDialog(title, onDismiss, content, composer, Q.b_2.K(1 or flags))
            }
            3 -> {
                val title = value as String
                val onClick = config as () -> Unit
                val icon = extra as Y.f
                WeatherSection.showWeatherSection(title, onClick, icon, composer, Q.b_2.K(1 or flags))
            }
            4 -> {
                val bookmark = value as Bookmark
                val title = config as String
                val activity = extra as AzanActivity
                if (composer.R(changed and 1, changed and 3 != 2)) {
                    // A new FinishActivityAction is built and stored only when
                    // composer.j(activity) is true or the stored value is Q.k_2.a; otherwise the
                    // stored instance is passed to AzanScreen again.
                    val activityChanged = composer.j(activity)
                    var onBack = composer.O()
                    if (activityChanged || onBack === Q.k_2.a) {
                        onBack = FinishActivityAction(activity, 2)
                        composer.k0(onBack)
                    }
                    // Unlike branch 5, this passes 0 as the last argument rather than Q.b_2.K(1).
                    PrayerTimeScreens.AzanScreen(bookmark, title, flags, onBack as () -> Unit, composer, 0)
                } else {
                    composer.U()
                }
            }
            5 -> {
                val bookmark = value as Bookmark
                val title = config as String
                val onBack = extra as () -> Unit
                PrayerTimeScreens.AzanScreen(bookmark, title, flags, onBack, composer, Q.b_2.K(1))
            }
            else -> {
                val state = value as ChannelUiState
                val viewModel = config as ChannelViewModel
                val onBack = extra as () -> Unit
                ProductScreens.showProductScreen(state, viewModel, onBack, composer, Q.b_2.K(1 or flags))
            }
        }
    }
}
