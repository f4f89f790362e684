/*
 * Runs one of three no-argument actions chosen by kind, all working on the same state holder and
 * view model. Kind 0 deletes the profile held in state, kind 1 plays the phrase stored as the
 * first half of a pair, and any other kind flips a boolean flag. The state must hold the type each
 * kind casts to.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.quran.Phrase
import app.quran.Profile

internal class ActionCallback(
    private val owner: QuranViewModel,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Deletes the pending profile unless it is the last one.
                val target = state.value as Profile?
                if (target != null) {
                    val p = owner.prefs
                    val id = target.id
                    // With only one profile left nothing is removed, but state is still cleared
                    // below.
                    if (owner.profiles.size > 1) {
                        owner.profiles = owner.profiles.filter { it.id != id }
                        p.saveProfiles(owner.profiles)
                        // Per-profile keys are prefix plus id, so profile 7 loses stars_7, hifz_7
                        // and namaz_7.
                        p.shared.edit()
                            .remove("stars_$id")
                            .remove("hifz_$id")
                            .remove("namaz_$id")
                            .apply()
                        // The size check above ensures a remaining profile exists to select.
                        if (owner.selectedProfile?.id == id) {
                            owner.selectProfile(owner.profiles.first())
                        }
                    }
                }
                // Runs on every path, including a null target or a refused deletion.
                state.value = null
            }

            1 -> owner.downloads.play(
                ((state.value as Pair<*, *>).first as Phrase).say,
                null,
            )

            else -> {
                // Reads the old value before the flip: true stops downloads, then becomes false.
                if (state.value as Boolean) owner.downloads.stop()
                state.value = !(state.value as Boolean)
            }
        }
    }
}
