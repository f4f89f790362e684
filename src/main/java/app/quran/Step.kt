/*
 * Holds the namaz walkthrough as fixed data. Step pairs an English and Urdu title and instruction
 * with what is said during that step, and NamazSteps.all lists the steps in the order they are
 * done. A recitation comes in one of two forms. A Quran passage carries (surah, ayah) pairs, for
 * example Al-Fatiha as surah 1, ayahs 1 to 7. A dhikr is built by say: it has no ayahs and keeps
 * its Arabic words in the text field. The list walks one rakat up to the sitting between the
 * sajdahs, then the closing sitting. The note on that sitting step sends the reader back to the
 * recitation for the second rakat.
 */
package app.quran

/**
 * One step of the namaz walkthrough: what to do ([en], [ur]), what is said in it ([recitations])
 * and a note shown under them ([noteEn], [noteUr]; empty when there is none).
 */
data class Step(
    val titleEn: String,
    val titleUr: String,
    val en: String,
    val ur: String,
    val recitations: List<Recitation>,
    val noteEn: String = "",
    val noteUr: String = "",
)

/** The steps of a two-rakat namaz, in order. */
object NamazSteps {
    /**
     * Builds a dhikr recitation with an empty ayah list and the words in arabic, the form
     * Recitation uses for anything that is not a passage of the Quran. A reader that looks only at
     * ayahs finds nothing to show for these, so it must fall back to the Arabic text.
     */
    private fun say(id: String, en: String, ur: String, arabic: String) = Recitation(id, en, ur, emptyList(), arabic)

    /**
     * Each Step is filled by position: titleEn, titleUr, en, ur, recitations, and then the
     * optional noteEn and noteUr. Swapping two strings moves a text into the wrong field without
     * any compile error. The Intention step passes emptyList() so that its two note strings still
     * land in the note fields. The list is built once, when NamazSteps is first used, and its
     * index is the walkthrough order. Quran passages map a range to pairs: (1..4).map { 112 to it
     * } gives (112,1), (112,2), (112,3), (112,4).
     */
    val all: List<Step> = listOf(
        Step(
            "Intention", "نیت",
            "Stand facing the Qibla and make the intention in your heart for the prayer you are about to offer.",
            "قبلہ رخ کھڑے ہو کر دل میں اس نماز کی نیت کریں جو آپ پڑھنے جا رہے ہیں۔",
            emptyList(),
            "The intention is made in the heart; it need not be said aloud.",
            "نیت دل سے ہوتی ہے، زبان سے کہنا ضروری نہیں۔",
        ),
        Step(
            "Takbir", "تکبیر تحریمہ",
            "Raise both hands to the ears and say Allahu Akbar, then fold the hands.",
            "دونوں ہاتھ کانوں تک اٹھا کر اللہ اکبر کہیں، پھر ہاتھ باندھ لیں۔",
            listOf(say("takbir", "Allah is the Greatest", "اللہ سب سے بڑا ہے", "اَللّٰهُ أَكْبَرُ")),
        ),
        Step(
            "Qiyam: opening", "قیام: ثنا",
            "Standing, recite the opening praise, seek refuge and say Bismillah.",
            "کھڑے ہو کر ثنا پڑھیں، تعوذ اور بسم اللہ پڑھیں۔",
            listOf(
                say("thana", "Glory be to You, O Allah, and praise; blessed is Your name and high Your majesty; there is no god but You.",
                    "اے اللہ! تو پاک ہے اور تیری ہی تعریف ہے، تیرا نام بابرکت اور تیری شان بلند ہے، تیرے سوا کوئی معبود نہیں۔",
                    "سُبْحَانَكَ اللّٰهُمَّ وَبِحَمْدِكَ وَتَبَارَكَ اسْمُكَ وَتَعَالَىٰ جَدُّكَ وَلَا إِلٰهَ غَيْرُكَ"),
                say("taawwudh", "I seek refuge in Allah from Satan, the outcast.", "میں شیطان مردود سے اللہ کی پناہ مانگتا ہوں۔",
                    "أَعُوذُ بِاللّٰهِ مِنَ الشَّيْطَانِ الرَّجِيمِ"),
            ),
        ),
        Step(
            "Qiyam: recitation", "قیام: قراءت",
            "Recite Surah Al-Fatiha, then a short surah such as Al-Ikhlas.",
            "سورۃ الفاتحہ پڑھیں، پھر کوئی چھوٹی سورت جیسے سورۃ الاخلاص۔",
            listOf(
                Recitation("fatiha", "Al-Fatiha", "سورۃ الفاتحہ", (1..7).map { 1 to it }),
                Recitation("ikhlas", "Al-Ikhlas", "سورۃ الاخلاص", (1..4).map { 112 to it }),
            ),
            "Any surah you know may follow Al-Fatiha.",
            "الفاتحہ کے بعد کوئی بھی یاد سورت پڑھی جا سکتی ہے۔",
        ),
        Step(
            "Ruku", "رکوع",
            "Say Allahu Akbar and bow, hands on the knees, back straight. Say three times:",
            "اللہ اکبر کہہ کر رکوع کریں، ہاتھ گھٹنوں پر اور کمر سیدھی۔ تین بار کہیں:",
            listOf(say("ruku", "Glory be to my Lord, the Magnificent.", "پاک ہے میرا رب عظمت والا۔", "سُبْحَانَ رَبِّيَ الْعَظِيمِ")),
        ),
        Step(
            "Standing up", "قومہ",
            "Rise from the bow saying the first words, and once standing the second.",
            "رکوع سے اٹھتے ہوئے پہلے الفاظ کہیں اور سیدھے کھڑے ہو کر دوسرے۔",
            listOf(
                say("tasmi", "Allah hears the one who praises Him.", "اللہ نے اس کی سن لی جس نے اس کی تعریف کی۔", "سَمِعَ اللّٰهُ لِمَنْ حَمِدَهُ"),
                say("tahmid", "Our Lord, to You is all praise.", "اے ہمارے رب! تیری ہی تعریف ہے۔", "رَبَّنَا لَكَ الْحَمْدُ"),
            ),
        ),
        Step(
            "Sajdah", "سجدہ",
            "Say Allahu Akbar and prostrate on forehead, nose, hands, knees and toes. Say three times:",
            "اللہ اکبر کہہ کر سجدہ کریں: پیشانی، ناک، ہاتھ، گھٹنے اور پاؤں کی انگلیاں زمین پر۔ تین بار کہیں:",
            listOf(say("sujud", "Glory be to my Lord, the Most High.", "پاک ہے میرا رب سب سے بلند۔", "سُبْحَانَ رَبِّيَ الْأَعْلَىٰ")),
        ),
        Step(
            "Sitting between", "جلسہ",
            "Sit up briefly, then make the second sajdah the same way.",
            "تھوڑی دیر سیدھے بیٹھیں، پھر اسی طرح دوسرا سجدہ کریں۔",
            listOf(say("jalsa", "My Lord, forgive me.", "اے میرے رب! مجھے بخش دے۔", "رَبِّ اغْفِرْ لِي")),
            "After the second sajdah, stand up for the second rakat and repeat from the recitation.",
            "دوسرے سجدے کے بعد دوسری رکعت کے لیے کھڑے ہوں اور قراءت سے دہرائیں۔",
        ),
        Step(
            "Tashahhud", "تشہد",
            "After the second rakat, sit and recite the tashahhud.",
            "دوسری رکعت کے بعد بیٹھ کر تشہد پڑھیں۔",
            listOf(
                say("tashahhud", "All greetings, prayers and good words are for Allah. Peace be on you, O Prophet, and the mercy of Allah and His blessings. Peace be on us and on the righteous servants of Allah. I bear witness that there is no god but Allah, and I bear witness that Muhammad is His servant and messenger.",
                    "تمام قولی، بدنی اور مالی عبادتیں اللہ کے لیے ہیں۔ اے نبی! آپ پر سلام اور اللہ کی رحمت اور برکتیں ہوں۔ ہم پر اور اللہ کے نیک بندوں پر سلام ہو۔ میں گواہی دیتا ہوں کہ اللہ کے سوا کوئی معبود نہیں اور محمد اس کے بندے اور رسول ہیں۔",
                    "اَلتَّحِيَّاتُ لِلّٰهِ وَالصَّلَوَاتُ وَالطَّيِّبَاتُ، اَلسَّلَامُ عَلَيْكَ أَيُّهَا النَّبِيُّ وَرَحْمَةُ اللّٰهِ وَبَرَكَاتُهُ، اَلسَّلَامُ عَلَيْنَا وَعَلَىٰ عِبَادِ اللّٰهِ الصَّالِحِينَ، أَشْهَدُ أَنْ لَا إِلٰهَ إِلَّا اللّٰهُ وَأَشْهَدُ أَنَّ مُحَمَّدًا عَبْدُهُ وَرَسُولُهُ"),
            ),
        ),
        Step(
            "Durood", "درود",
            "Still sitting, send blessings on the Prophet.",
            "بیٹھے ہوئے نبی ﷺ پر درود بھیجیں۔",
            listOf(
                say("durood", "O Allah, send blessings on Muhammad and on the family of Muhammad, as You sent blessings on Ibrahim and on the family of Ibrahim; You are Praised, Glorious.",
                    "اے اللہ! محمد اور آل محمد پر رحمت بھیج جیسے تو نے ابراہیم اور آل ابراہیم پر رحمت بھیجی، بے شک تو تعریف والا بزرگی والا ہے۔",
                    "اَللّٰهُمَّ صَلِّ عَلَىٰ مُحَمَّدٍ وَعَلَىٰ آلِ مُحَمَّدٍ كَمَا صَلَّيْتَ عَلَىٰ إِبْرَاهِيمَ وَعَلَىٰ آلِ إِبْرَاهِيمَ إِنَّكَ حَمِيدٌ مَجِيدٌ"),
            ),
        ),
        Step(
            "Salam", "سلام",
            "Turn the face to the right and then to the left, saying each time:",
            "چہرہ پہلے دائیں طرف اور پھر بائیں طرف پھیریں اور ہر بار کہیں:",
            listOf(say("salam", "Peace be on you and the mercy of Allah.", "تم پر سلامتی اور اللہ کی رحمت ہو۔", "اَلسَّلَامُ عَلَيْكُمْ وَرَحْمَةُ اللّٰهِ")),
            "The namaz is complete.",
            "نماز مکمل ہو گئی۔",
        ),
    )
}
