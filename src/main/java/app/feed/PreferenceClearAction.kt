package app.feed

/** The chosen option of each [SettingsSection]; a section without a choice gives null. */
data class PreferenceClearAction(val values: Map<SettingsSection, String>) {
    fun valueFor(section: SettingsSection): String? = values[section]
}
