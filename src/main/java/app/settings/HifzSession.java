/*
 * An immutable LearningRoute value with six int settings and a revising flag. Equality and hashing
 * both use all seven fields, so two sessions built from the same arguments are interchangeable.
 */
package app.settings;

public final class HifzSession implements LearningRoute {
    public final int surah;
    public final int fromAyah;
    public final int toAyah;
    public final int perAyah;
    public final int wholeTimes;
    public final int gapSeconds;
    public final boolean revising;

    public HifzSession(int surah, int fromAyah, int toAyah, int perAyah, int wholeTimes, int gapSeconds, boolean revising) {
        this.surah = surah;
        this.fromAyah = fromAyah;
        this.toAyah = toAyah;
        this.perAyah = perAyah;
        this.wholeTimes = wholeTimes;
        this.gapSeconds = gapSeconds;
        this.revising = revising;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Only another HifzSession can be equal, so a HifzSetup with the same surah is not.
        if (!(other instanceof HifzSession)) return false;
        HifzSession session = (HifzSession) other;
        return surah == session.surah
                && fromAyah == session.fromAyah
                && toAyah == session.toAyah
                && perAyah == session.perAyah
                && wholeTimes == session.wholeTimes
                && gapSeconds == session.gapSeconds
                && revising == session.revising;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with factor 31, and the flag adds Boolean's 1231 or 1237. For
        // surah 1, from 2, to 3, perAyah 1, wholeTimes 1, gap 0 and revising true the result is
        // 947564529, and larger values simply wrap around.
        int result = surah;
        result = result * 31 + fromAyah;
        result = result * 31 + toAyah;
        result = result * 31 + perAyah;
        result = result * 31 + wholeTimes;
        result = result * 31 + gapSeconds;
        return result * 31 + (revising ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // fromAyah and toAyah print as from and to, for example HifzSession(surah=1, from=2, to=3,
        // perAyah=1, wholeTimes=1, gapSeconds=0, revising=true).
        StringBuilder sb = new StringBuilder("HifzSession(surah=").append(surah).append(", from=").append(fromAyah).append(", to=");
        sb.append(toAyah).append(", perAyah=").append(perAyah).append(", wholeTimes=");
        sb.append(wholeTimes).append(", gapSeconds=").append(gapSeconds).append(", revising=");
        sb.append(revising);
        sb.append(")");
        return sb.toString();
    }
}
