/*
 * Route value with two flags; equality and hashing both use forHifz and kids together.
 */
package app.settings;

/** Route to the surah index; [forHifz] and [kids] select its mode. */
public final class SurahList implements LearningRoute {
    public final boolean forHifz;
    public final boolean kids;

    public SurahList(boolean forHifz, boolean kids) {
        this.forHifz = forHifz;
        this.kids = kids;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SurahList)) {
                return false;
            }
            SurahList surahList = (SurahList) obj;
            if (this.forHifz != surahList.forHifz) {
                return false;
            }
            return this.kids == surahList.kids;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each flag hashes as 1231 for true and 1237 for false, and the two are combined with
        // factor 31: forHifz true and kids false give 1231 * 31 + 1237 = 39398.
        return ((this.forHifz ? 1231 : 1237) * 31) + (this.kids ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "SurahList(forHifz=" + this.forHifz + ", kids=" + this.kids + ")";
    }
}
