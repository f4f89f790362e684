/*
 * Adds a surah to, or removes it from, the passed map of the selected profile's namaz settings,
 * then persists the result. Adding records the current local epoch day under the surah index and
 * overwrites any earlier day for it. Removing also drops any hifz ranges for that surah. Nothing
 * happens when no profile is selected.
 */
package app.settings

/** Handler class for remove/save at surah level. */
class RemoveEntryAction(
    private val index: Int,
    private val viewModel: QuranViewModel,
    private val remove: Boolean,
) : () -> Unit {
    override fun invoke() {
        val prefs = viewModel.prefs
        val profile = viewModel.selectedProfile ?: return
        val pid = profile.id
        val updated = viewModel.namazSettings
            .let { s ->
                if (!remove) {
                    s.copy(passed = s.passed + (index to QuranViewModel.localEpochDay()))
                } else {
                    s.copy(passed = LinkedHashMap(s.passed).apply { remove(index) }.toMap())
                }
            }
        viewModel.namazSettings = updated
        if (remove) {
            val h = viewModel.hifzRanges
            if (h.any { it.surah == index }) {
                viewModel.hifzRanges = h.filter { it.surah != index }
                prefs.saveHifz(pid, viewModel.hifzRanges)
            }
        }
        prefs.saveNamazTimes(pid, viewModel.namazSettings)
    }
}
