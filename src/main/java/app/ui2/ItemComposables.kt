package app.ui2

import java.util.ArrayList
import app.feed.ForecastStrings
import app.feed.HourlyForecast
import app.feed.WeatherAlert

/**
 * kind 0 draws list entries as WeatherAlert cards, and any other kind as HourlyForecast columns.
 * An entry of the wrong type fails the cast with ClassCastException.
 */
internal class ItemComposables(private val kind: Int, private val list: ArrayList<Any?>) : (x.a_2, Int, Q.o_2, Int) -> Unit {

    override fun invoke(p1: x.a_2, p2: Int, p3: Q.o_2, p4: Int) {
        when (kind) {
            0 -> {
                val item = p1
                val index = p2
                val composer = p3
                val changed = p4
                var resolved = changed
                if ((changed and 0x6) == 0) {
                    resolved = resolved or (if (composer.h(item)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    // The branches are written in reverse order but give the same result: 32 when
                    // composer.f(index) is true, 16 otherwise.
                    resolved = resolved or (if (!composer.f(index)) 16 else 32)
                }
                // The row is skipped only when the masked flags equal 146 (0x92) and composer.R
                // returns false.
                if (composer.R(resolved and 0x1, (resolved and 0x93) != 146)) {
                    val alert = list[index] as WeatherAlert
                    composer.a0(355604331)
                    WeatherUi.AlertCard(alert, composer, 0)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
            else -> {
                val item = p1
                val index = p2
                val composer = p3
                val changed = p4
                var resolved = changed
                if ((changed and 0x6) == 0) {
                    resolved = resolved or (if (composer.h(item)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    resolved = resolved or (if (!composer.f(index)) 16 else 32)
                }
                if (composer.R(resolved and 0x1, (resolved and 0x93) != 146)) {
                    val hour = list[index] as HourlyForecast
                    composer.a0(-1956148721)
                    // The same 70f is passed both for the column and for the bar below, so the two
                    // match in that dimension.
                    val width = 70f
                    val companion = c0.o_2.b
                    val sized = androidx.compose.foundation.layout.d_2.s(companion, width)
                    val shape = WeatherUi.cardShape
                    val framed = WeatherUi.cardBorder(FocusModifiers.focusHighlight(sized, shape, 2), shape)
                    var onHourClick = composer.O()
                    // onHourClick is set to ItemActions.hourClick only when composer.O() returns
                    // the Q.k_2.a marker. It never depends on the hour shown.
                    if (onHourClick === Q.k_2.a) {
                        onHourClick = ItemActions.hourClick
                        composer.k0(onHourClick)
                    }
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.f(framed, false, null, onHourClick as () -> Unit, 7),
                        8f
                    )
                    val horizontal = c0.c_2.x
                    val columnPolicy = v.s.a(v.h_2.c, horizontal, composer, 48)
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnMaterialized = c0.a_2.c(composer, columnModifier)
                    val constructor = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(constructor)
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
                    Q.b_2.H(composer, setModifier, columnMaterialized)
                    // The time label is drawn at size 12 and the UV value at 18, both bold. The
                    // level label is drawn at 10 in the theme color.
                    val timeLabel = hour.timeLabel()
                    val uvIndex = hour.uvIndex
                    val timeSize = Y0.q_2.s(12)
                    val bold = Q0.u_2.t
                    M.C1_2.b(
                        timeLabel, null, 0L, timeSize, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199680, 0, 131030
                    )
                    val barModifier = androidx.compose.foundation.layout.d_2.i(
                        androidx.compose.foundation.layout.d_2.s(
                            androidx.compose.foundation.layout.a_2.o(companion, 0.0f, 6f, 1),
                            16f
                        ),
                        width
                    )
                    val trackColor = j0.s.c(0.15f, j0.s.e)
                    val corner = 4f
                    val trackModifier = androidx.compose.foundation.a_2.b(barModifier, trackColor, C.f.b(corner))
                    val boxPolicy = v.n_2.d(c0.c_2.k, false)
                    val boxHash = composer.P
                    val boxLocals = composer.n()
                    val boxMaterialized = c0.a_2.c(composer, trackModifier)
                    composer.d0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, setMeasurePolicy, boxPolicy)
                    Q.b_2.H(composer, setLocals, boxLocals)
                    if (composer.O || composer.O() != boxHash) {
                        n.a_2.w(boxHash, composer, boxHash, setHash)
                    }
                    Q.b_2.H(composer, setModifier, boxMaterialized)
                    // Fill height follows the index on a 0..11 scale, colored by level
                    v.n_2.a(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.c(
                                androidx.compose.foundation.layout.d_2.g(
                                    androidx.compose.foundation.layout.b_2.a.a(companion, c0.c_2.r),
                                    1.0f
                                ),
                                Y0.m_2.i(uvIndex / 11.0f, 0.05f, 1.0f)
                            ),
                            when {
                                // Bands are 0–2, 3–5, 6–7, 8–10, and 11 or above, each with its
                                // own color. An index of 3 gives a fill argument of 3 / 11 ≈ 0.27.
                                uvIndex <= 2 -> j0.K.d(4287349578L)
                                uvIndex <= 5 -> j0.K.d(4294961979L)
                                uvIndex <= 7 -> j0.K.d(4294940672L)
                                uvIndex <= 10 -> j0.K.d(4294198070L)
                                else -> j0.K.d(4288423856L)
                            },
                            C.f.b(corner)
                        ),
                        composer,
                        0
                    )
                    composer.q(true)
                    M.C1_2.b(
                        uvIndex.toString(), null, 0L, Y0.q_2.s(18), null, bold, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 199680, 0, 131030
                    )
                    // The level label is derived from the same uvIndex as the bar and the number,
                    // so all three always agree.
                    val levelLabel = ForecastStrings.uvIndexLabel(uvIndex)
                    val levelSize = Y0.q_2.s(10)
                    M.C1_2.b(
                        levelLabel, null, AppTheme.colors().n, levelSize, null, null, null, 0L, null, 0L, 0, false, 1,
                        0, null, composer, 3072, 3072, 122866
                    )
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
        }
    }
}
