/*
 * Immutable surah record: its number, Arabic and English names, English and Urdu meanings, a makki
 * flag and the ayah texts. Equality and hashing include the whole ayah list, so comparing or
 * hashing a surah walks every ayah.
 */
package app.quran;

import java.util.ArrayList;

public final class Surah {
    public final ArrayList ayahs;
    public final int number;
    public final String nameAr;
    public final String nameEn;
    public final String meaningEn;
    public final String meaningUr;
    public final boolean makki;

    /**
     * Stores the caller's list itself, so later changes to that list change this surah and its
     * hash code.
     */
    public Surah(int number, String nameAr, String nameEn, String meaningEn, String meaningUr, boolean makki, ArrayList ayahs) {
        this.number = number;
        this.nameAr = nameAr;
        this.nameEn = nameEn;
        this.meaningEn = meaningEn;
        this.meaningUr = meaningUr;
        this.makki = makki;
        this.ayahs = ayahs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Surah)) {
            return false;
        }
        Surah surah = (Surah) obj;
        // String fields are compared with equals, so a null name or meaning here throws
        // NullPointerException; SurahIndex.load fills them with optString, which yields an empty
        // string rather than null.
        return this.number == surah.number && this.nameAr.equals(surah.nameAr) && this.nameEn.equals(surah.nameEn) && this.meaningEn.equals(surah.meaningEn) && this.meaningUr.equals(surah.meaningUr) && this.makki == surah.makki && this.ayahs.equals(surah.ayahs);
    }

    public final int hashCode() {
        return (((((((((this.number * 31) + this.nameAr.hashCode()) * 31 + this.nameEn.hashCode()) * 31 + this.meaningEn.hashCode()) * 31 + this.meaningUr.hashCode()) * 31) + (this.makki ? 1231 : 1237)) * 31) + this.ayahs.hashCode());
    }

    public final String toString() {
        return "Surah(number=" + this.number + ", nameAr=" + this.nameAr + ", nameEn=" + this.nameEn + ", meaningEn=" + this.meaningEn + ", meaningUr=" + this.meaningUr + ", makki=" + this.makki + ", ayahs=" + this.ayahs + ")";
    }
}
