/*
 * Draws one item of the reader's lazy list by choosing content on [kind], so one class can stand
 * in for several item bodies. Only kind 5 is handled: it runs the shared heading composable in the
 * companion with this item's surah and reciter and the caller's composer. The scope and changed
 * flags passed in are not used. The labels and the heading are built once and shared, so only the
 * surah and reciter differ from item to item.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quran.Reciter
import app.quran.Surah
import app.quran.SurahIndex
import app.settings.LocalizedText
import app.settings.appColors
import app.settings.text
import app.settings.voiceLabel

/**
 * A lazy list item of the reader; [kind] 5 is the surah's heading: its names and meaning, where
 * it was revealed, its length and reciter, and the Bismillah (not before At-Tawbah, and Al-Fatiha
 * counts it as its first ayah).
 */
class ScreenItemLambda(
    private val surah: Surah,
    private val index: SurahIndex,
    private val reciter: Reciter,
    private val kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Any kind other than 5 throws IllegalArgumentException, so a wrong kind fails only when
        // the item is composed, not when it is built.
        when (kind) {
            // Passes 0 rather than the caller's changed flags, and leaves the item scope out.
            5 -> (headingContent as ComposableLambda).invoke(surah, reciter, composer, 0)
            else -> throw IllegalArgumentException("Unknown ScreenItemLambda kind $kind")
        }
    }

    /**
     * Built once for the class and shared by every instance; nothing here holds per-surah state.
     */
    private companion object {
        /**
         * Each label holds an English and an Urdu form, turned into a string by text() when the
         * heading composes.
         */
        val makki = LocalizedText("Makki", "مکی")
        val madani = LocalizedText("Madani", "مدنی")
        val ayahsLabel = LocalizedText("ayahs", "آیات")

        /**
         * Stacks the lines centred and 4 dp apart, with 8 dp of padding above and below.
         */
        val headingContent: @Composable (Surah, Reciter) -> Unit = { surah, reciter ->
            val palette = appColors()
            Column(
                Modifier.fillMaxWidth().padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(surah.nameAr, color = palette.arabic, fontSize = 40.sp)
                // The English name is followed by the meaning, which goes through voiceLabel with
                // its English and Urdu forms, as the reciter's name does below.
                Text(surah.nameEn + " \u2014 " + voiceLabel(surah.meaningEn, surah.meaningUr), color = palette.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                // A Makki surah with 7 ayahs gives "Makki · 7 ayahs · " followed by the reciter's
                // name; the count is the size of surah.ayahs.
                Text(
                    (if (surah.makki) makki else madani).text() + " \u00b7 " + surah.ayahs.size + " " + ayahsLabel.text() + " \u00b7 " +
                        voiceLabel(reciter.en, reciter.ur),
                    color = palette.muted,
                    fontSize = 14.sp,
                )
                // Only surah numbers 1 and 9 skip this line; 2, for example, shows it.
                if (surah.number != 1 && surah.number != 9) {
                    Text("بِسْمِ اللّٰهِ الرَّحْمٰنِ الرَّحِيمِ", color = palette.arabic, fontSize = 28.sp)
                }
            }
        }
    }
}
