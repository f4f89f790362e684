/*
 * Answers spoken or typed questions from two local sources and can send unanswered ones to a
 * Firestore collection over its REST API. keywords lowercases the text, strips punctuation and
 * drops stop words. pickAnswer then scores downloaded answers against those keywords, and
 * findGuide scores the built-in lessons, both through wordsMatch. normalize, containsAnyPhrase,
 * parseSeconds and extractTopic are text helpers for reading commands. submitQuestion builds a
 * typed Firestore document and posts it with postJson, and fetchQuestion reads one back by id
 * through httpGet, both sending the account token as a bearer token.
 */
package app.browser2

import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

object AssistantMatcher {

    // ===== Nexi: saved answers + list-style how-to tutorials =====

    fun parseAnswers(json: String): List<Answer> = try {
        // A missing "answers" array gives an empty list, while any element that is not an object
        // throws, and the catch below then discards the whole list.
        val arr = JSONObject(json).optJSONArray("answers") ?: JSONArray()
        (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            val ka = o.optJSONArray("keys") ?: JSONArray()
            // optString gives "" for a missing field, so entries without answer text are removed
            // by the filter that follows.
            Answer(o.optString("q"), (0 until ka.length()).map { ka.getString(it) }, o.optString("a"), o.optString("link"))
        }.filter { it.answer.isNotBlank() }
    } catch (e: Throwable) { emptyList() }

    /**
     * The score is the share of question keywords found among the answer's own question keywords
     * plus its keys. For "clear my history" the keywords are [clear, history], and an answer keyed
     * only "history" scores 1/2 = 0.5, which is just enough to be returned.
     */
    fun pickAnswer(question: String, answers: List<Answer>): Answer? {
        val q = keywords(question)
        if (q.isEmpty()) return null
        var best: Answer? = null; var bestScore = 0.0
        for (a in answers) {
            // Keys are only lowercased, not normalized, so a key with punctuation or several words
            // matches only by equality or prefix.
            val set = keywords(a.question) + a.keys.map { it.lowercase() }
            val hits = q.count { w -> set.any { wordsMatch(w, it) } }
            val score = hits.toDouble() / q.size
            // The strict comparison keeps the earlier answer when two answers tie.
            if (hits > 0 && score > bestScore) { bestScore = score; best = a }
        }
        return if (bestScore >= 0.5) best else null
    }

    /**
     * Only the id and the keyword list of each lesson are read here: score compares question
     * keywords with both, and list order breaks ties.
     */
    val guides: List<Lesson> = listOf(
        Lesson("remote", "Moving around with the remote",
            listOf("remote", "pointer", "click", "arrows", "move", "scroll", "mouse"),
            listOf("The arrows move the pointer on the page, and OK clicks where it is.", "Keep pressing down at the bottom edge and the page scrolls.", "Press up at the top of the page to reach the bar with all the buttons.", "Back goes to the last page, then the start page.")),
        Lesson("search", "Searching and typing a website",
            listOf("search", "type", "website", "address", "keyboard", "find", "google"),
            listOf("Go up to the search box and press OK.", "Pick Speak to say it, Type to use the keyboard, or type on your phone with NextGen Remote.", "Say or type a website, or words to search for, and the page opens.")),
        Lesson("video", "Watching videos full screen",
            listOf("video", "full", "screen", "fullscreen", "skip", "forward", "pause", "watch"),
            listOf("Open a video site from the start page, like YouTube or Bilibili, and start a video.", "Go up to the bar and press the full screen button.", "Left and right skip back or forward ten seconds, and OK pauses.", "Back leaves full screen.")),
        Lesson("save", "Saving your sites",
            listOf("save", "bookmark", "star", "favourite", "favorite", "remove", "delete", "tile"),
            listOf("Open the page you like, then press the star button on the bar.", "It now has its own tile on the start page under Your sites.", "To remove one, hold OK on its tile and pick Remove.")),
        Lesson("tabs", "Tabs and history",
            listOf("tab", "tabs", "history", "visited", "earlier", "close"),
            listOf("Press the menu button with three dots and pick New tab. Your old page stays open in its own tab.", "The tabs button shows all your tabs. Pick one to go back to it.", "History in the same menu lists the pages you opened.")),
        Lesson("private", "Private mode",
            listOf("private", "incognito", "secret", "hidden", "indigo"),
            listOf("Press the glasses button on the bar. The bar turns purple.", "While it is purple, nothing you visit is kept.", "Press the glasses again to leave, and everything from it is cleared.")),
        Lesson("read", "Reading aloud and translating",
            listOf("read", "aloud", "listen", "translate", "urdu", "language", "hindi"),
            listOf("Open a page and press the speaker button to hear it read aloud. Press it again to stop.", "For another language, open the menu and pick Translate this page, then your language.")),
        Lesson("layout", "Computer or phone layout",
            listOf("layout", "desktop", "computer", "phone", "mobile", "zoomed", "version"),
            listOf("If a site looks like a phone page, open the menu.", "Pick Computer layout for this site. The browser remembers it for that site.", "Pick Phone layout to go back.")),
        Lesson("find", "Finding a word on the page",
            listOf("find", "word", "look", "page", "match"),
            listOf("Open the menu with three dots and pick Find in page.", "Type the word and press Find. The browser shows how many times it is on the page.", "Next and Previous jump between them, and Done clears them.")),
        Lesson("textsize", "Making the text bigger or smaller",
            listOf("text", "bigger", "smaller", "size", "zoom", "font", "small", "large"),
            listOf("Open the menu with three dots and pick Bigger text. Each press makes it a little bigger.", "Pick Smaller text to make it smaller again.", "The browser remembers your size for next time.")),
        Lesson("links", "Jumping from link to link",
            listOf("link", "links", "jump", "focus", "pointer", "mode"),
            listOf("Open the menu and pick Jump from link to link.", "Now the arrows go from one link to the next, and OK opens it.", "Pick Use the pointer in the same menu to get the pointer back.")),
        Lesson("safe", "How the browser keeps you safe",
            listOf("safe", "safety", "popup", "pop-up", "ads", "virus", "harmful", "block", "secure"),
            listOf("The browser blocks pop-ups, and ads and trackers from big ad networks.", "Harmful sites get a warning, and pages open only secure https addresses.", "A page can't open another app without asking you, and can't use your camera, microphone or location.")),
        Lesson("settings", "Search engine and clearing your data",
            listOf("settings", "engine", "bing", "duckduckgo", "clear", "data", "cookies", "delete", "history"),
            listOf("Open the menu and pick Settings.", "Search with lets you pick Google, Bing or DuckDuckGo for your searches.", "Clear browsing data deletes your history, cookies and sign-ins. Your saved sites stay.")),
        Lesson("movenexi", "Moving Nexi on the screen",
            listOf("move", "nexi", "owl", "drag", "place", "corner", "put"),
            listOf("Hold OK on the owl button on the bar, or open Nexi and pick Move Nexi.", "Move him with the arrows, then press OK to put him there.", "He stays in that spot next time. On a touch screen, just drag him.")),
        Lesson("nexi", "Talking to Nexi",
            listOf("nexi", "owl", "talk", "ask", "voice", "speak", "help"),
            listOf("Press the owl button on the bar, or the Ask Nexi tile.", "Tell him what to do, like open YouTube, full screen, or go back.", "Ask him how something works and he shows you a video.", "If he doesn't know yet, he sends your question to our team and the answer comes back to you."))
    )

    /**
     * Anchored at the start and case-sensitive, so it expects text already passed through
     * normalize.
     */
    val questionPattern = Regex("^(how|what|why|where|when|which|who|can|could|is|are|does|do|will|kaise|kaisay|kya|kyun|kyon|kahan|kab|کیسے|کیا|کیوں|کہاں|کب)\\b")
    /**
     * Unanchored, so these phrases match anywhere in the text.
     */
    val tutorialPattern = Regex("(tutorial|show me how|show how|teach me|how to videos?|how-to|sikha|sikhao|video dikhao|video dikha|ویڈیو دکھا|سکھا)")

    fun normalize(s: String): String =
        s.lowercase().replace(Regex("[?!.,،۔؟]"), " ").replace(Regex("\\s+"), " ").trim()

    /**
     * A phrase must be bounded by spaces or the ends of the text, so "ten" does not match "often",
     * and "ten," only matches after normalize removes the comma.
     */
    fun containsAnyPhrase(text: String, vararg phrases: String): Boolean =
        phrases.any { Regex("(^|\\s)" + Regex.escape(it) + "($|\\s)").containsMatchIn(text) }

    /**
     * Entries are checked in this order, and the first one present wins.
     */
    private val numberWords = mapOf("five" to 5, "ten" to 10, "fifteen" to 15, "twenty" to 20, "thirty" to 30, "forty" to 40, "sixty" to 60, "one" to 1, "two" to 2, "three" to 3, "das" to 10, "bees" to 20, "tees" to 30, "ek" to 1)

    /**
     * The first run of digits wins, and a number word is the fallback. With neither, the result is
     * 10. "skip 2 minutes" gives 120, "forward twenty" gives 20 and "go back" gives 10. Digits too
     * large for an Int fail toIntOrNull and fall through to the words.
     */
    fun parseSeconds(text: String): Int {
        val n = Regex("(\\d+)").find(text)?.value?.toIntOrNull()
            ?: numberWords.entries.firstOrNull { containsAnyPhrase(text, it.key) }?.value ?: return 10
        // "minut" also matches "minute" and "minutes", and the word may appear anywhere in the
        // text.
        val minutes = Regex("(minute|minut|منٹ)").containsMatchIn(text)
        return if (minutes) n * 60 else n
    }

    /**
     * Start phrases are tried before end phrases, and only a start match also drops a leading
     * "the". With starts ["open"], "open the youtube" gives "youtube", and a bare "open" matches
     * neither list and returns null.
     */
    fun extractTopic(q: String, starts: List<String>, ends: List<String>): String? {
        for (s in starts) if (q.startsWith("$s ")) return q.removePrefix("$s ").trim().removePrefix("the ").trim()
        for (e in ends) if (q.endsWith(" $e")) return q.removeSuffix(" $e").trim()
        return null
    }

    fun findGuide(question: String): Lesson? {
        val q = keywords(question)
        if (q.isEmpty()) return null
        val best = guides.maxByOrNull { score(q, it) } ?: return null
        val hits = q.count { w -> best.keys.any { wordsMatch(w, it) } }
        // A lesson must match at least one keyword, so a match on its id alone is not enough.
        return if (hits >= 1) best else null
    }

    private fun score(q: List<String>, lesson: Lesson): Int {
        val a = q.count { w -> lesson.keys.any { wordsMatch(w, it) } }
        // An id match adds one point, which only breaks ties between lessons with equal keyword
        // hits.
        val b = if (q.any { wordsMatch(it, lesson.id) }) 1 else 0
        return a + b
    }

    /**
     * Video and tutorial words are removed here, so a tutorial request has to be matched by its
     * other words.
     */
    private val stopWords = setOf("how", "what", "why", "where", "when", "which", "who", "can", "could", "is", "are", "does", "do", "will", "i", "me", "my", "you", "your", "the", "a", "an", "to", "in", "on", "of", "for", "and", "or", "it", "this", "that", "with", "use", "using", "please", "show", "video", "videos", "tutorial", "teach", "browser", "nextgen", "kaise", "kya", "hai", "ko", "ka", "ki", "ke", "mein", "se", "karo", "karte", "karen", "kar", "hain", "aur", "get", "there", "here", "app", "want", "need")

    // Site ids known to the assistant.
    val siteIds = listOf("nextgen-browser", "nextgen-cable", "nextgen-home", "read-to-me", "apphub", "general")

    /**
     * Words of one character are dropped, and duplicates are removed so a repeated word cannot
     * raise a hit count.
     */
    fun keywords(text: String): List<String> =
        normalize(text).split(' ').filter { it.length > 1 && it !in stopWords }.distinct()

    /**
     * Prefix matching needs both words to have at least four letters, so "bookmarks" matches
     * "bookmark", but "tab" matches only "tab".
     */
    private fun wordsMatch(a: String, b: String): Boolean =
        a == b || (a.length >= 4 && b.length >= 4 && (a.startsWith(b) || b.startsWith(a)))

    /**
     * Throws IllegalStateException with the status for any non-2xx response, and otherwise returns
     * the body decoded as UTF-8.
     */
    fun httpGet(url: String, token: String?): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 10000
        conn.readTimeout = 15000
        // Asks caches along the way not to return a stored copy, so each call gets the current
        // document.
        conn.setRequestProperty("Cache-Control", "no-cache")
        if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
        val code = conn.responseCode
        if (code !in 200..299) {
            conn.errorStream?.close()
            conn.disconnect()
            throw IllegalStateException("HTTP $code")
        }
        return conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    /**
     * On failure the exception carries the first 200 characters of the error body. A success body
     * that is empty or not a JSON object makes the JSONObject constructor throw.
     */
    fun postJson(url: String, body: String, contentType: String = "application/json", token: String? = null): JSONObject {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 10000
        conn.readTimeout = 15000
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", contentType)
        if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
        // The body is written and its stream closed before responseCode sends the request and
        // reads the reply.
        conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        val ok = conn.responseCode in 200..299
        val stream = if (ok) conn.inputStream else conn.errorStream
        val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
        if (!ok) throw IllegalStateException("HTTP ${conn.responseCode}: ${text.take(200)}")
        return JSONObject(text)
    }

    /**
     * Any network, HTTP or parse failure, or a reply without "fields", returns null rather than
     * throwing.
     */
    fun fetchQuestion(account: AssistantAccount, id: String): SentQuestion? = try {
        val fields = JSONObject(httpGet("https://firestore.googleapis.com/v1/projects/your-project-id/databases/(default)/documents/assistantQuestions/" + id, account.token)).getJSONObject("fields")
        SentQuestion(id, stringField("question", fields), stringField("status", fields), stringField("answer", fields))
    } catch (e: Throwable) { null }

    /**
     * Reads Firestore's typed wrapper {"stringValue": ...}, and returns "" when the field is
     * missing or is not an object.
     */
    fun stringField(name: String, fields: JSONObject): String =
        fields.optJSONObject(name)?.optString("stringValue") ?: ""

    fun stringValue(s: String): JSONObject = JSONObject().put("stringValue", s)

    // Stores the question as a new Firestore document and returns its id.
    fun submitQuestion(account: AssistantAccount, question: String, page: String, lang: String): String {
        // Formats the current time as UTC ISO 8601 with milliseconds. That is the text form
        // Firestore accepts for timestampValue, and it is also stored as the message time.
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        fmt.timeZone = TimeZone.getTimeZone("UTC")
        val now = fmt.format(Date())
        // The question is trimmed and capped at 500 characters, and the page is capped at 80.
        val text = question.trim().take(500)
        // The question also starts a messages array as a map holding the sender, the text and the
        // time.
        val message = JSONObject().put("mapValue", JSONObject().put("fields",
            JSONObject().put("from", stringValue("user")).put("text", stringValue(text)).put("at", stringValue(now))))
        val fields = JSONObject().put("app", stringValue("site:nextgen-browser")).put("site", stringValue("nextgen-browser"))
            .put("uid", stringValue(account.uid)).put("question", stringValue(text)).put("kind", stringValue("question"))
            .put("page", stringValue(page.take(80))).put("lang", stringValue(lang)).put("contact", stringValue(""))
            .put("company", stringValue("")).put("country", stringValue("")).put("product", stringValue("NextGen Cable"))
            .put("messages", JSONObject().put("arrayValue", JSONObject().put("values", JSONArray().put(message))))
            .put("status", stringValue("new")).put("answer", stringValue("")).put("at", JSONObject().put("timestampValue", now))
            .put("updated", JSONObject().put("timestampValue", now))
        // Firestore's create call expects the fields wrapped in an outer {"fields": ...} object.
        val body = JSONObject().put("fields", fields).toString()
        val name = postJson("https://firestore.googleapis.com/v1/projects/your-project-id/databases/(default)/documents/assistantQuestions",
            body, token = account.token).getString("name")
        // The response name is the full resource path, and its last segment is the new id. With no
        // slash, the whole name is returned.
        return name.substringAfterLast('/', name)
    }
}
