/*
 * A phrase with pronunciation and translations; toString labels it as Item.
 */
package app.quran

data class Phrase(val text: String, val say: String, val en: String, val ur: String) {
    override fun toString() = "Item(text=$text, say=$say, en=$en, ur=$ur)"
}
