/*
 * Picks the first running or live match whose teams include one of the listed country codes and
 * turns it into a Score. parseMatch filters the matches array and relies on parseTeams to build
 * each Side. Any exception while parsing yields null.
 */
package app.ui

import org.json.JSONObject

object MatchParser {
    val countryCodes = listOf("PAK", "IND")

    fun parseMatch(jsonString: String): Score? {
        return runCatching {
            val root = JSONObject(jsonString)
            // A missing matches array returns null straight away.
            val matchesArray = root.optJSONArray("matches") ?: return null
            // Non-object entries are dropped, and a match passes if stage is RUNNING or state is
            // LIVE.
            val matches = (0 until matchesArray.length())
                .mapNotNull(matchesArray::optJSONObject)
                .filter { it.optString("stage") == "RUNNING" || it.optString("state") == "LIVE" }
            val match = matches.firstOrNull { match ->
                parseTeams(match).any { it.team in countryCodes }
            } ?: return null

            val teams = parseTeams(match)
            // Teams are parsed again here, and fewer than two named teams rejects the match.
            if (teams.size < 2) {
                return null
            }
            // Only the first two teams are kept, and a literal "null" status becomes empty.
            Score(teams = teams.take(2), statusText = match.optString("statusText").takeUnless { it == "null" }.orEmpty())
        }.getOrNull()
    }

    fun parseTeams(match: JSONObject): List<Side> {
        val teamsArray = match.optJSONArray("teams") ?: return emptyList()
        return (0 until teamsArray.length()).mapNotNull { index ->
            teamsArray.optJSONObject(index)?.let { item ->
                val team = item.optJSONObject("team")
                // The abbreviation is preferred over the name, and an entry is skipped when both
                // are blank.
                val name = team?.optString("abbreviation")?.takeIf(String::isNotBlank)
                    ?: team?.optString("name")
                    ?.takeIf(String::isNotBlank)
                    .orEmpty()
                if (name.isBlank()) {
                    null
                } else {
                    Side(
                        team = name,
                        score = item.optString("score").takeUnless { it.isBlank() || it == "null" }.orEmpty(),
                        info = item.optString("scoreInfo").takeUnless { it.isBlank() || it == "null" }.orEmpty(),
                        isLive = item.optBoolean("isLive")
                    )
                }
            }
        }
    }
}
