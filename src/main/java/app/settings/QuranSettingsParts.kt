package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.colorOf
import app.ui2.focusHighlight

// Texts and rows of the Quran settings screens (SectionContent's kinds).

/** The text in the language the screens are shown in. */
@Composable
fun LocalizedText.text(): String = if (AppLocals.LocalLanguage.current == Language.Ur) rtlText else ltrText

/** [en] or [ur], by the language the screens are shown in. */
@Composable
fun voiceLabel(en: String, ur: String): String = if (AppLocals.LocalLanguage.current == Language.Ur) ur else en

/** The palette the current Quran screen draws with. */
@Composable
fun appColors(): ThemePalette = PaletteColors.LocalPalette.current

val surahChoiceLabel = LocalizedText("Choose any surah", "\u06a9\u0648\u0626\u06cc \u0628\u06be\u06cc \u0633\u0648\u0631\u062a \u0686\u0646\u06cc\u06ba")

val topBarActionLabel = LocalizedText("Settings", "\u062a\u0631\u062a\u06cc\u0628\u0627\u062a")

val noTranslationLabel = LocalizedText("No translation", "\u06a9\u0648\u0626\u06cc \u062a\u0631\u062c\u0645\u06c1 \u0646\u06c1\u06cc\u06ba")

private val learnersLabel = LocalizedText("Learners", "\u0637\u0644\u0628\u0627\u0621")

private val namazSurahsLabel = LocalizedText("Surahs for namaz", "\u0646\u0645\u0627\u0632 \u06a9\u06cc \u0633\u0648\u0631\u062a\u06cc\u06ba")

/** A row to open something: an icon in a tinted circle, a title and a line under it. */
@Composable
fun ClickableRow(
    title: String,
    subtitle: String,
    iconTint: Color,
    icon: ImageVector,
    modifier: Modifier,
    textColor: Color,
    onClick: () -> Unit,
) {
    val palette = appColors()
    val shape = RoundedCornerShape(14.dp)
    Row(
        modifier = modifier
            .focusHighlight(shape)
            .clip(shape)
            .background(palette.card)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(40.dp).clip(CircleShape).background(iconTint.copy(alpha = 0.2f)).padding(8.dp),
            tint = iconTint,
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = textColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Text(text = subtitle, color = palette.muted, fontSize = 14.sp)
        }
    }
}

/** A round top bar button of [size] dp with an icon, its label read out as the description. */
@Composable
fun TopBarAction(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    background: Color,
    size: Int,
    tint: Color,
) {
    Icon(
        imageVector = icon,
        contentDescription = label,
        modifier = Modifier
            .size(size.dp)
            .focusHighlight(CircleShape)
            .clip(CircleShape)
            .background(background)
            .clickable(onClick = onClick)
            .padding(10.dp),
        tint = tint,
    )
}

private val topBarActionContent: @Composable (ImageVector, String, () -> Unit, Color?, Int, Color?) -> Unit =
    { icon, label, onClick, background, size, tint -> TopBarAction(icon, label, onClick, background ?: Color.Transparent, size, tint ?: appColors().text) }

/**
 * TopBarAction for the callers that pass the composer, with the colours packed; bit 8 of
 * [default] leaves out [background] (transparent), bit 32 [tint] (the palette's text colour).
 */
fun TopBarAction(icon: ImageVector, label: String, onClick: Function0<*>, background: Long, size: Int, tint: Long, composer: Composer, changed: Int, default: Int) {
    (topBarActionContent as ComposableLambda).invoke(
        icon, label, { onClick.invoke(); Unit }, if (default and 8 != 0) null else colorOf(background), size,
        if (default and 32 != 0) null else colorOf(tint), composer, 0,
    )
}

/** The chips of a surah's actions (ActionButtons). */
val readLabel = LocalizedText("Read", "پڑھیں")

val listenLabel = LocalizedText("Listen", "سنیں")

val inNamazLabel = LocalizedText("In namaz", "نماز میں")

val addToNamazLabel = LocalizedText("Add to namaz", "نماز میں شامل کریں")

val hifzLabel = LocalizedText("Learn by heart", "حفظ کریں")

/** The heading of the learners list, with the learner now selected. */
@Composable
fun SectionHeaderItem(viewModel: QuranViewModel) {
    val palette = appColors()
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(text = learnersLabel.text(), color = palette.text, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        val selected = viewModel.selectedProfile
        if (selected != null && selected.name.isNotBlank()) {
            Text(text = "\u2713 " + selected.name, color = palette.muted, fontSize = 15.sp)
        }
    }
}

/** The heading of the namaz surahs, with how many are chosen. */
@Composable
fun SectionHeaderText(viewModel: QuranViewModel) {
    val palette = appColors()
    Text(
        text = namazSurahsLabel.text() + " (" + viewModel.namazSettings.extra.size + ")",
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        color = palette.text,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
    )
}
