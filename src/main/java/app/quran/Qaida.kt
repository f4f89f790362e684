/*
 * Builds the five lessons once as fixed data. lesson() finds a lesson by its id and falls back to
 * the first one. asPhrase() turns any item into a Phrase, so a screen can show and speak letters
 * and phrases the same way. Items passed to asPhrase must be a Letter or a Phrase, since anything
 * else fails the cast.
 */
package app.quran

/**
 * The Qaida lessons: the letters with their names, how letters join, the short vowels, first
 * words and first phrases of the Quran. Each lesson's items are Letters (the letters lesson) or
 * Phrases; [say] of each is what the voice reads out.
 */
object Qaida {
    /**
     * joins defaults to true. Only the six letters ا د ذ ر ز و pass false, which matches lesson
     * 2's note that these never join the next letter.
     */
    private fun letter(char: String, say: String, en: String, ur: String, joins: Boolean = true) = Letter(char, say, en, ur, joins)

    /**
     * There are 28 letters. Each holds the character shown, its vowelled Arabic name (the say text
     * the voice reads out), and its English and Urdu names. Letters that sound alike, such as ت
     * and ط, are told apart in English by "(heavy)" and "(light)".
     */
    private val letters = listOf(
        letter("ا", "أَلِف", "Alif", "الف", false), letter("ب", "بَاء", "Ba", "با"), letter("ت", "تَاء", "Ta", "تا"),
        letter("ث", "ثَاء", "Tha", "ثا"), letter("ج", "جِيم", "Jim", "جیم"), letter("ح", "حَاء", "Ha", "حا"),
        letter("خ", "خَاء", "Kha", "خا"), letter("د", "دَال", "Dal", "دال", false), letter("ذ", "ذَال", "Dhal", "ذال", false),
        letter("ر", "رَاء", "Ra", "را", false), letter("ز", "زَاي", "Zay", "زا", false), letter("س", "سِين", "Sin", "سین"),
        letter("ش", "شِين", "Shin", "شین"), letter("ص", "صَاد", "Sad", "صاد"), letter("ض", "ضَاد", "Dad", "ضاد"),
        letter("ط", "طَاء", "Ta (heavy)", "طا"), letter("ظ", "ظَاء", "Za (heavy)", "ظا"), letter("ع", "عَيْن", "Ayn", "عین"),
        letter("غ", "غَيْن", "Ghayn", "غین"), letter("ف", "فَاء", "Fa", "فا"), letter("ق", "قَاف", "Qaf", "قاف"),
        letter("ك", "كَاف", "Kaf", "کاف"), letter("ل", "لَام", "Lam", "لام"), letter("م", "مِيم", "Mim", "میم"),
        letter("ن", "نُون", "Nun", "نون"), letter("ه", "هَاء", "Ha (light)", "ہا"), letter("و", "وَاو", "Waw", "واؤ", false),
        letter("ي", "يَاء", "Ya", "یا"),
    )

    /**
     * A phrase is read out just as it is written, so the same text fills both the shown and the
     * said field. Letters are the only items whose said text differs from their character, since
     * asPhrase gives the letter's name as say.
     */
    private fun phrase(text: String, en: String, ur: String) = Phrase(text, text, en, ur)

    /**
     * Lesson ids run 1 to 5 in list order. lesson() matches on the id, not the position, so an
     * unknown id such as 0 or 6 returns lesson 1. Each lesson pairs a quiz category with its
     * items: 28 letters, 12 joined pairs, 12 vowelled syllables (ب ت س م, each with fatha, kasra
     * and damma), 8 words and 4 phrases.
     */
    val lessons: List<Lesson> = listOf(
        Lesson(1, "The letters", "حروف تہجی", "Listen to each letter and say its name.", "ہر حرف سنیں اور اس کا نام دہرائیں۔", QuizCategory.Letters, letters),
        Lesson(
            2, "Joined letters", "مرکب حروف", "Most letters join the next one; ا د ذ ر ز و never do.", "اکثر حروف اگلے سے ملتے ہیں؛ ا د ذ ر ز و کبھی نہیں ملتے۔",
            QuizCategory.Shapes,
            listOf(
                phrase("لا", "Lam-alif", "لام الف"), phrase("بت", "Ba-ta", "با تا"), phrase("تم", "Ta-mim", "تا میم"),
                phrase("سل", "Sin-lam", "سین لام"), phrase("عن", "Ayn-nun", "عین نون"), phrase("في", "Fa-ya", "فا یا"),
                phrase("قل", "Qaf-lam", "قاف لام"), phrase("كم", "Kaf-mim", "کاف میم"), phrase("من", "Mim-nun", "میم نون"),
                phrase("هل", "Ha-lam", "ہا لام"), phrase("بد", "Ba-dal", "با دال"), phrase("ور", "Waw-ra", "واؤ را"),
            ),
        ),
        Lesson(
            3, "Short vowels", "حرکات", "Fatha sounds a, kasra i and damma u.", "زبر سے آ، زیر سے اِ اور پیش سے اُ کی آواز۔",
            QuizCategory.Sounds,
            listOf(
                phrase("بَ", "ba", "بَ"), phrase("بِ", "bi", "بِ"), phrase("بُ", "bu", "بُ"),
                phrase("تَ", "ta", "تَ"), phrase("تِ", "ti", "تِ"), phrase("تُ", "tu", "تُ"),
                phrase("سَ", "sa", "سَ"), phrase("سِ", "si", "سِ"), phrase("سُ", "su", "سُ"),
                phrase("مَ", "ma", "مَ"), phrase("مِ", "mi", "مِ"), phrase("مُ", "mu", "مُ"),
            ),
        ),
        Lesson(
            4, "First words", "پہلے الفاظ", "Read the letters together as one word.", "حروف ملا کر ایک لفظ پڑھیں۔",
            QuizCategory.Words,
            listOf(
                phrase("بَابٌ", "door", "دروازہ"), phrase("قَلَمٌ", "pen", "قلم"), phrase("كِتَابٌ", "book", "کتاب"),
                phrase("شَمْسٌ", "sun", "سورج"), phrase("قَمَرٌ", "moon", "چاند"), phrase("بَيْتٌ", "house", "گھر"),
                phrase("نُورٌ", "light", "روشنی"), phrase("مَاءٌ", "water", "پانی"),
            ),
        ),
        Lesson(
            5, "First phrases", "پہلے جملے", "Phrases from the Quran you will say every day.", "قرآن کے جملے جو آپ روز پڑھیں گے۔",
            QuizCategory.Surahs,
            listOf(
                phrase("بِسْمِ اللّٰهِ", "In the name of Allah", "اللہ کے نام سے"),
                phrase("اَلْحَمْدُ لِلّٰهِ", "All praise is for Allah", "سب تعریف اللہ کے لیے ہے"),
                phrase("قُلْ هُوَ اللّٰهُ أَحَدٌ", "Say: He is Allah, One", "کہہ دو: وہ اللہ ایک ہے"),
                phrase("اَللّٰهُ الصَّمَدُ", "Allah, the Eternal", "اللہ بے نیاز ہے"),
            ),
        ),
    )

    /** The lesson with [id], or the first lesson when there is none. */
    fun lesson(id: Int): Lesson = lessons.firstOrNull { it.id == id } ?: lessons.first()

    /** An item of a lesson as a Phrase (a letter reads as its character, said by its name). */
    fun asPhrase(item: Any): Phrase = when (item) {
        is Letter -> Phrase(item.char, item.say, item.en, item.ur)
        else -> item as Phrase
    }
}
