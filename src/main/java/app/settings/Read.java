package app.settings;

/**
 * Route to the reader at [surah] and [ayah]; [kids] selects the kids' mode.
 * Bit 2 of the defaults mask resets [ayah] to 1, bit 4 resets [kids] to false.
 */
public final class Read implements LearningRoute {
    public final int ayah;
    public final int surah;
    public final boolean kids;

    public Read(int surah, int ayah, int defaults, boolean kids) {
        // Defaults replace the parameters before the fields are set, so the stored fields, equals
        // and hashCode all see the replaced values.
        ayah = (defaults & 2) != 0 ? 1 : ayah;
        kids = (defaults & 4) != 0 ? false : kids;
        this.surah = surah;
        this.ayah = ayah;
        this.kids = kids;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Read)) {
            return false;
        }
        if (this.surah != ((Read) obj).surah) {
            return false;
        }
        if (this.ayah != ((Read) obj).ayah) {
            return false;
        }
        return this.kids == ((Read) obj).kids;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (((this.surah * 31) + this.ayah) * 31) + (this.kids ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Read(surah=" + this.surah + ", ayah=" + this.ayah + ", kids=" + this.kids + ")";
    }
}
