/*
 * One callback type that dispatches on kind: 0 and 1 replace the screen with the previous or next
 * NamazStep, 2, 3 and 6 open other screens for value, 4 and 5 change stored settings, and any
 * other kind sets line spacing.
 */
package app.settings

internal class SettingsAction(
    private val viewModel: QuranViewModel,
    private val value: Int,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.replaceScreen(NamazStep(value - 1))
            1 -> viewModel.replaceScreen(NamazStep(value + 1))
            2 -> viewModel.pushScreen(HifzSetup(value))
            3 -> viewModel.pushScreen(Read(value, 0, 6, false))
            4 -> {
                val viewModel = viewModel
                // Without a selected profile nothing changes and nothing is saved.
                viewModel.selectedProfile?.let { profile ->
                    viewModel.namazSettings = viewModel.namazSettings.copy(
                        extra = viewModel.namazSettings.extra - value,
                    )
                    viewModel.prefs.saveNamazTimes(profile.id, viewModel.namazSettings)
                }
            }
            5 -> viewModel.let { model ->
                model.settings.prefs.edit().putInt("reminder", value).apply()
                model.refreshPages()
            }
            6 -> viewModel.replaceScreen(QaidaQuiz(value))
            else -> viewModel.let { model ->
                model.lineSpacing = value.coerceIn(0, 2)
                // lineSpacing is stored rather than the raw value, so prefs match the shown
                // state.
                model.prefs.shared.edit().putInt("line_spacing", model.lineSpacing).apply()
            }
        }
    }
}
