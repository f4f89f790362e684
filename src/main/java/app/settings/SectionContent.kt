/*
 * Draws one kind of settings section, chosen by the kind code: headers, voice chips, reciter
 * chips, a surah-choice row, a top-bar action, or translation chips. invoke forwards only the
 * scope to Content through the composer. Chip selection state is read from the view model on each
 * composition. Clicks go back to the view model, either directly or through action objects.
 */
package app.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.icons.surahIcon
import app.icons.topBarIcon
import app.quran.Voice2
import app.ui.ActionDispatcher

/** Helper composable for section content area. */
class SectionContent(
    private val viewModel: QuranViewModel,
    private val kind: Int,
) : (Any, Composer, Int) -> Unit {
    private val content: @Composable (Any) -> Unit = { scope -> Content(scope) }

    override operator fun invoke(scope: Any, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, 0)
    }

    @Composable
    fun Content(
        scope: Any,
    ) {
        when (kind) {
            1 -> SectionHeaderItem(viewModel)
            2 -> SectionHeaderItem(viewModel)
            3 -> SectionHeaderText(viewModel)
            0 -> {
                // There is one chip per entry of Voice2.all. A chip is selected when its voiceId
                // equals the view model's namazVoice, so at most one is highlighted if the ids are
                // distinct.
                for (option in Voice2.all) {
                    QuranWidgets.OptionChip(
                        label = voiceLabel(option.nameEn, option.nameUr),
                        selected = viewModel.namazVoice == option.voiceId,
                        onClick = { ActionDispatcher(27, viewModel, option).invoke() },
                    )
                }
            }
            4 -> {
                // Reciter chips compare by id, so the current reciter is matched even when it is a
                // different object from the list entry.
                for (opt in viewModel.reciters) {
                    QuranWidgets.OptionChip(
                        label = voiceLabel(opt.en, opt.ur),
                        selected = viewModel.reciter.id == opt.id,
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
                    textColor = appColors().text,
                    onClick = { viewModel.pushScreen(LearningRoute.Reset) },
                )
            }
            6 -> SectionHeaderText(viewModel)
            7 -> TopBarAction(
                topBarIcon,
                topBarActionLabel.text(),
                { viewModel.pushScreen(ReleaseChecks.Toggle) },
                Color.Transparent,
                44,
                appColors().text,
            )
            else -> {
                // Translation
                QuranWidgets.OptionChip(
                    label = noTranslationLabel.text(),
                    selected = viewModel.translations.isEmpty(),
                    onClick = ResetStateAction(viewModel, 4) as () -> Unit,
                )

                // The "no translation" chip above is selected only when the translation set is
                // empty, and each available item gets its own chip. The label is the code alone
                // when the code equals the English name, and "code · name" otherwise. A trailing
                // ellipsis is added while the code is in pendingLoads. For example, code "xx" with
                // name "Name", still loading, gives "xx · Name …".
                viewModel.availableItems.forEach { item ->
                    val label = buildString {
                        append(if (item.code == item.en) item.code else "${item.code} · ${item.en}")
                        if (viewModel.pendingLoads.contains(item.code)) append(" …")
                    }
                    val selected = viewModel.translations.contains(item.code)
                    QuranWidgets.OptionChip(
                        label = label,
                        selected = selected,
                        onClick = DispatchAction(1, viewModel, item) as () -> Unit,
                    )
                }
            }
        }
    }
}
