/*
 * One letter's character, pronunciation, English and Urdu text, and joining flag.
 */
package app.quran

data class Letter(
    val char: String,
    val say: String,
    val en: String,
    val ur: String,
    val joins: Boolean
)
