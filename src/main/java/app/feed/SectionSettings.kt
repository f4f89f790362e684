package app.feed

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Persisted, cycling per-section settings.
 */
object SectionSettings {
	/** Where chosen values are stored; nothing is saved while this is unset. */
	var preferences: SharedPreferences? = null

	/**
	 * Insertion order is kept, and "Usual" maps to null instead of a fraction.
	 */
	@JvmField val percentOptions: LinkedHashMap<String, Float?> = linkedMapOf(
		"Usual" to null,
		"60%" to 0.6f,
		"70%" to 0.7f,
		"75%" to 0.75f,
		"85%" to 0.85f,
	)

	val colorOptions: LinkedHashMap<String, Long> = linkedMapOf(
		"Gold" to 0xFFFFC107,
		"Red" to 0xFFE53935,
		"Green" to 0xFF2ecc71,
		"Blue" to 0xFF4FA3FF,
		"Purple" to 0xFFB388FF,
	)

	val sectionNames: List<String> =
		listOf("Clock", "Weather", "Prayer times", "Markets", "Currency rates", "Top stories", "Second channel", "Nothing")

	val sectionState = MutableStateFlow(PreferenceClearAction(emptyMap()))

	/** Current per-section settings, as a read-only flow. */
	val sectionFlow: StateFlow<PreferenceClearAction> = sectionState.asStateFlow()

	/** Advances [section] to its next option and persists the chosen label as a
	 * plain String pref. */
	@JvmStatic fun cycleSection(section: SettingsSection) {
		val state = sectionState.value
		val names = section.options
		val current = state.valueFor(section)
		val currentIndex = names.indexOf(current)
		// A current value missing from the options gives index -1, so the result is the first
		// option. Past the last option it wraps to the first.
		val nextName = names[(currentIndex + 1) % names.size]
		// Swaps in a new state object instead of changing the old map.
		sectionState.value = PreferenceClearAction(state.values + (section to nextName))
		// Stored under the section's name, and skipped entirely while preferences is null.
		preferences?.edit()?.putString(section.name, nextName)?.apply()
	}
}
