package app.feed

/** A news section: a country, its title and an optional set of languages. */
data class LanguageSection(
	val country: String,
	val title: String,
	val languages: Set<String>?,
) {
	/**
	 * Printed as "Section". A null languages set shows as "null".
	 */
	override fun toString(): String = "Section(country=$country, title=$title, languages=$languages)"
}
