/*
 * One lesson's English and Urdu titles and tips, quiz category, and untyped items.
 */
package app.quran

data class Lesson(
    val id: Int,
    val en: String,
    val ur: String,
    val tipEn: String,
    val tipUr: String,
    val kind: QuizCategory,
    val items: List<Any>
)
