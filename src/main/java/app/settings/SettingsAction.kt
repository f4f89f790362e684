package app.settings

internal class SettingsAction(
    private val viewModel: QuranViewModel,
    private val value: Int,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 0 to 6 falls through to the line-spacing branch.
        when (kind) {
            // value is not bounded here, so a value of 0 gives NamazStep(-1).
            0 -> viewModel.replaceScreen(NamazStep(value - 1))
            1 -> viewModel.replaceScreen(NamazStep(value + 1))
            2 -> viewModel.pushScreen(HifzSetup(value))
            3 -> viewModel.pushScreen(Read(value, 0, 6, false))
            4 -> {
                val viewModel = viewModel
                // Without a selected profile, kind 4 changes nothing.
                viewModel.getSelectedProfile()?.let { profile ->
                    viewModel.namazSettings.value = viewModel.getNamazSettings().copy(
                        extra = J4.o_2.t0(viewModel.getNamazSettings().extra, value),
                    )
                    // This is saved after the state update, so the stored times include the new
                    // extra value.
                    viewModel.prefs.saveNamazTimes(profile.profileId, viewModel.getNamazSettings())
                }
            }
            5 -> viewModel.let { model ->
                model.settings.prefs.edit().putInt("reminder", value).apply()
                model.bumpRefresh()
            }
            6 -> viewModel.replaceScreen(QaidaQuiz(value))
            else -> viewModel.let { model ->
                model.lineSpacing.value = Y0.m_2.j(value, 0, 2)
                // lineSpacing.value is stored rather than the raw value, so prefs match the shown
                // state.
                model.prefs.target.edit().putInt("line_spacing", model.lineSpacing.value).apply()
            }
        }
    }
}
