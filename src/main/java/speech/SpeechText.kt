package speech

import android.speech.tts.TextToSpeech

/** Helpers for reading page text aloud with TextToSpeech. */
object SpeechText {

    /** Letters used by Urdu but not by Arabic. */
    private const val URDU_LETTERS = "\u0679\u0688\u0691\u06BA\u06BE\u06C1\u06D2\u06A9\u06AF\u067E\u0686\u0698"

    /**
     * BCP 47 tag for the language the text is written in, judged by its script: Arabic script
     * gives "ur" when Urdu-only letters occur and "ar" otherwise, Devanagari "hi", Bengali "bn",
     * Chinese "zh", Japanese kana "ja", Hangul "ko", Cyrillic "ru", and anything else "en".
     */
    fun languageTagOf(text: String): String {
        var arabic = 0
        var urdu = 0
        val counts = HashMap<String, Int>()
        for (ch in text) {
            if (URDU_LETTERS.indexOf(ch) >= 0) urdu++
            val tag = when (Character.UnicodeBlock.of(ch)) {
                Character.UnicodeBlock.ARABIC, Character.UnicodeBlock.ARABIC_SUPPLEMENT,
                Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
                Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B -> { arabic++; null }
                Character.UnicodeBlock.DEVANAGARI -> "hi"
                Character.UnicodeBlock.BENGALI -> "bn"
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS -> "zh"
                Character.UnicodeBlock.HIRAGANA, Character.UnicodeBlock.KATAKANA -> "ja"
                Character.UnicodeBlock.HANGUL_SYLLABLES -> "ko"
                Character.UnicodeBlock.CYRILLIC -> "ru"
                else -> null
            }
            if (tag != null) counts[tag] = (counts[tag] ?: 0) + 1
        }
        val other = counts.maxByOrNull { it.value }
        if (arabic > 0 && arabic >= (other?.value ?: 0)) return if (urdu > 0) "ur" else "ar"
        // Kana decides Japanese even when kanji outnumber it.
        if ((counts["ja"] ?: 0) > 0 && other?.key == "zh") return "ja"
        return other?.key ?: "en"
    }

    /**
     * Splits the text into pieces TextToSpeech accepts in one speak() call, breaking after sentence
     * ends where possible, else at a space, else hard at the length limit. Blank pieces are dropped.
     */
    fun splitForSpeech(text: String): List<String> {
        val max = maxOf(1, minOf(TextToSpeech.getMaxSpeechInputLength(), 3900))
        val chunks = ArrayList<String>()
        var rest = text.trim()
        while (rest.length > max) {
            val window = rest.substring(0, max)
            var cut = window.lastIndexOfAny(charArrayOf('.', '!', '?', '\n', '\u06D4', '\u061F', '\u0964'))
            if (cut < max / 2) cut = window.lastIndexOf(' ')
            val end = if (cut <= 0) max else cut + 1
            val piece = rest.substring(0, end).trim()
            if (piece.isNotEmpty()) chunks.add(piece)
            rest = rest.substring(end).trim()
        }
        if (rest.isNotEmpty()) chunks.add(rest)
        return chunks
    }
}
