/*
 * A LearningRoute value that names only a surah. Equality and hash both come from that number, so
 * HifzSetup(5) equals any other HifzSetup(5) and hashes to 5.
 */
package app.settings;

public final class HifzSetup implements LearningRoute {
    public final int surah;

    public HifzSetup(int surah) {
        this.surah = surah;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HifzSetup)) return false;
        HifzSetup setup = (HifzSetup) other;
        return surah == setup.surah;
    }

    @Override
    public final int hashCode() {
        return surah;
    }

    @Override
    public final String toString() {
        return "HifzSetup(surah=" + surah + ")";
    }
}
