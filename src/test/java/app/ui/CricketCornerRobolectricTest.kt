/*
 * Checks that MatchParser.parseMatch returns null, not a score, for a match marked FINISHED, a
 * live match between two other teams, a team with an empty name and no abbreviation, and text that
 * is not JSON.
 */
package app.ui

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CricketCornerRobolectricTest {
    @Test
    fun finishedMatchesAndOtherCountriesGiveNoScore() {
        assertNull(MatchParser.parseMatch("""{"matches":[{"stage":"FINISHED","teams":[{"team":{"abbreviation":"PAK"}},{"team":{"abbreviation":"IND"}}]}]}"""))
        assertNull(MatchParser.parseMatch("""{"matches":[{"state":"LIVE","teams":[{"team":{"abbreviation":"ENG"}},{"team":{"abbreviation":"NZ"}}]}]}"""))
        assertNull(MatchParser.parseMatch("""{"matches":[{"state":"LIVE","teams":[{"team":{"abbreviation":"PAK"}},{"team":{"name":""}}]}]}"""))
        // Input that cannot be parsed must come back as null rather than throw.
        assertNull(MatchParser.parseMatch("not json"))
    }
}
