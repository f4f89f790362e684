/*
 * Fetches the live cricket JSON over HTTP and parses it with MatchParser.parseMatch. It returns
 * null on a non-200 reply or any thrown exception, and the connection is disconnected on every
 * exit path.
 */
package app.ui

import java.net.HttpURLConnection
import java.net.URL

suspend fun fetchCricketScores(): Score? = runCatching {
    val conn = URL("https://tv.example/cricket/live.json").openConnection() as HttpURLConnection
    conn.connectTimeout = 10000
    conn.readTimeout = 15000
    conn.setRequestProperty("Accept", "application/json")
    try {
        if (conn.responseCode != 200) return@runCatching null
        val json = conn.inputStream.bufferedReader().use { it.readText() }
        MatchParser.parseMatch(json)
    } finally {
        conn.disconnect()
    }
}.getOrNull()
