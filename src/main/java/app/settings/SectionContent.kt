package app.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.icons.surahIcon
import app.icons.topBarIcon
import app.quran.Voice2

/** Helper composable for section content area. */
class SectionContent(
    private val viewModel: QuranViewModel,
    private val kind: Int,
) : (Any, Composer, Int) -> Unit {
    @Composable
    override operator fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        // Kinds 1 and 2 render the same header item, and kinds 3 and 6 render the same header
        // text.
        when (kind) {
            1 -> SectionHeaderItem(viewModel)
            2 -> SectionHeaderItem(viewModel)
            3 -> SectionHeaderText(viewModel)
            0 -> {
                // A voice chip is selected when its voiceId equals the current namaz voice.
                for (option in Voice2.all) {
                    ActionChip(
                        label = voiceLabel(option.nameEn, option.nameUr),
                        selected = viewModel.namazVoice.value == option.voiceId,
                        onClick = { viewModel.setFajrVoice(option.voiceId) },
                    )
                }
            }
            4 -> {
                // A reciter chip is matched by id, not by object, so another instance with the
                // same id still shows as selected.
                for (opt in viewModel.reciters) {
                    ActionChip(
                        label = voiceLabel(opt.english, opt.urdu),
                        selected = viewModel.reciter.value.id == opt.id,
                        onClick = { viewModel.setReciter(opt) },
                    )
                }
            }
            5 -> {
                ClickableRow(
                    title = surahChoiceLabel.text(),
                    subtitle = voiceLabel(
                        "Any surah of the Quran",
                        "\u0642\u0631\u0622\u0646 \u06a9\u06cc \u06a9\u0648\u0626\u06cc \u0628\u06be\u06cc \u0633\u0648\u0631\u062a",
                    ),
                    iconTint = appColors().accent,
                    icon = surahIcon,
                    modifier = Modifier.fillMaxWidth(),
                    textColor = appColors().textColor,
                    onClick = { viewModel.pushScreen(LearningRoute.Reset) },
                )
            }
            6 -> SectionHeaderText(viewModel)
            7 -> TopBarAction(
                topBarIcon,
                topBarActionLabel.text(),
                { viewModel.pushScreen(ReleaseChecks.Toggle) },
                j0.s.h,
                44,
                appColors().textColor,
            )
            else -> {
                // Translation
                ActionChip(
                    label = noTranslationLabel.text(),
                    selected = viewModel.selectedTranslations.isEmpty(),
                    onClick = { viewModel.clearTranslations() },
                )

                viewModel.translations.value.forEach { item ->
                    val label = buildString {
                        // A code equal to its English name appears once. Code "ur" with English
                        // "Urdu" gives "ur · Urdu".
                        append(if (item.code == item.english) item.code else "${item.code} · ${item.english}")
                        // The ellipsis shows while this translation is still loading.
                        if (viewModel.pendingLoads.contains(item.id)) append(" …")
                    }
                    // Several translations can be selected at once, and each chip toggles its own.
                    val selected = viewModel.selectedTranslations.contains(item.id)
                    ActionChip(
                        label = label,
                        selected = selected,
                        onClick = { viewModel.toggleTranslation(item.id) },
                    )
                }
            }
        }
    }
}
