package app.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quran.Ayah
import app.quran.Surah
import app.ui2.focusHighlight

/** Widgets of the Quran screens, drawn in the current [ThemePalette]. */
object QuranWidgets {
    /** The label of the button that adds a learner. */
    @JvmField
    val addLearnerLabel = LocalizedText("Add learner", "\u0637\u0627\u0644\u0628 \u0639\u0644\u0645 \u0634\u0627\u0645\u0644 \u06a9\u0631\u06cc\u06ba")

    /** A learner's chip: a dot of their colour and their name, outlined in the accent when selected. */
    @Composable
    fun LearnerChip(name: String, color: Color, selected: Boolean, onClick: () -> Unit) {
        val palette = PaletteColors.LocalPalette.current
        val shape = RoundedCornerShape(22.dp)
        Row(
            Modifier
                .focusHighlight(shape)
                .clip(shape)
                .background(if (selected) palette.cardAlt else palette.card)
                .border(BorderStroke(if (selected) 2.dp else 1.dp, if (selected) palette.accent else palette.muted.copy(alpha = 0.4f)), shape)
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Box(Modifier.size(14.dp).clip(CircleShape).background(color))
            Text(name, color = palette.text, fontSize = 16.sp, fontWeight = if (selected) FontWeight.Bold else null)
        }
    }

    private val learnerChipContent: @Composable (String, Color, Boolean, () -> Unit) -> Unit =
        { name, color, selected, onClick -> LearnerChip(name, color, selected, onClick) }

    @JvmStatic
    @JvmName("LearnerChipWithComposer")
    fun LearnerChip(name: String, color: Long, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
        (learnerChipContent as ComposableLambda).invoke(name, Color(color.toULong()), selected, onClick, composer, 0)
    }

    /** A choice chip: filled with the accent when selected. */
    @Composable
    fun OptionChip(label: String, selected: Boolean, onClick: () -> Unit) {
        val palette = PaletteColors.LocalPalette.current
        val shape = RoundedCornerShape(18.dp)
        Text(
            label,
            modifier = Modifier
                .focusHighlight(shape)
                .clip(shape)
                .background(if (selected) palette.accent else palette.card)
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            color = if (selected) palette.onAccent else palette.text,
            fontSize = 15.sp,
        )
    }

    private val optionChipContent: @Composable (String, Boolean, () -> Unit) -> Unit =
        { label, selected, onClick -> OptionChip(label, selected, onClick) }

    @JvmStatic
    @JvmName("OptionChipWithComposer")
    fun OptionChip(label: String, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
        (optionChipContent as ComposableLambda).invoke(label, selected, onClick, composer, 0)
    }

    /** One ayah: its Arabic text with its number, then [translation] under it when there is one. */
    @Composable
    fun AyahRow(surah: Surah, ayah: Ayah, translation: String) {
        val palette = PaletteColors.LocalPalette.current
        val textSize = PaletteColors.LocalTextSize.current
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                ayah.text + " \u06dd" + ayah.number,
                modifier = Modifier.fillMaxWidth(),
                color = palette.arabic,
                fontSize = textSize.sp,
                textAlign = TextAlign.End,
            )
            if (translation.isNotBlank()) {
                Text(translation, color = palette.text, fontSize = (textSize * 0.6f).sp)
            }
            Text("${surah.nameEn} ${surah.number}:${ayah.number}", color = palette.muted, fontSize = 12.sp)
        }
    }

    private val ayahRowContent: @Composable (Surah, Ayah, String) -> Unit =
        { surah, ayah, translation -> AyahRow(surah, ayah, translation) }

    @JvmStatic
    @JvmName("AyahRowWithComposer")
    fun AyahRow(surah: Surah, ayah: Ayah, translation: String, composer: Composer, changed: Int) {
        (ayahRowContent as ComposableLambda).invoke(surah, ayah, translation, composer, 0)
    }

    /** A surah's card: its number, names and meaning; pressing it calls onClick. */
    @Composable
    fun SurahCard(surah: Surah, modifier: Modifier, onClick: () -> Unit) {
        val palette = PaletteColors.LocalPalette.current
        val language = AppLocals.LocalLanguage.current
        val shape = RoundedCornerShape(12.dp)
        Row(
            modifier
                .focusHighlight(shape)
                .clip(shape)
                .background(palette.card)
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(surah.number.toString(), color = palette.accent, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Column(Modifier.weight(1f)) {
                Text(surah.nameEn, color = palette.text, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                Text(
                    if (language == Language.Ur) surah.meaningUr else surah.meaningEn,
                    color = palette.muted,
                    fontSize = 13.sp,
                )
            }
            Text(surah.nameAr, color = palette.arabic, fontSize = 20.sp)
        }
    }

    private val surahCardContent: @Composable (Surah, Modifier, () -> Unit) -> Unit =
        { surah, modifier, onClick -> SurahCard(surah, modifier, onClick) }

    @JvmStatic
    @JvmName("SurahCardWithComposer")
    fun SurahCard(surah: Surah, modifier: Modifier, onClick: Function0<*>, composer: Composer, changed: Int) {
        (surahCardContent as ComposableLambda).invoke(surah, modifier, { onClick.invoke(); Unit }, composer, 0)
    }
}
