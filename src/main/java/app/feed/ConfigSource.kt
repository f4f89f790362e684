package app.feed

/** The content chosen for each [SectionKind]; a section without a choice gives null. */
data class ConfigSource(val values: Map<SectionKind, String>) {
    fun optionFor(kind: SectionKind): String? = values[kind]
}
