package app.quran;

import java.util.ArrayList;

import J4.CollectionUtils;

public final class SurahIndex {
    public final ArrayList juzStarts;
    public final ArrayList pageStarts;
    public final ArrayList surahs;

    public SurahIndex(ArrayList surahs, ArrayList pageStarts, ArrayList juzStarts) {
        this.surahs = surahs;
        this.pageStarts = pageStarts;
        this.juzStarts = juzStarts;
    }

    /**
     * Returns one ayah count per surah, in list order.
     */
    public final ArrayList getVerseCounts() {
        ArrayList arrayList = this.surahs;
        ArrayList arrayList2 = new ArrayList(CollectionUtils.copy(arrayList));
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            arrayList2.add(Integer.valueOf(((Surah) obj).ayahs.size()));
        }
        return arrayList2;
    }

    /**
     * Takes a 1-based surah number: surahAt(1) reads index 0, and 0 throws
     * IndexOutOfBoundsException.
     */
    public final Surah surahAt(int i) {
        return (Surah) this.surahs.get(i - 1);
    }
}
