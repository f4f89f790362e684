/*
 * Converts Gregorian dates to Hijri dates with pure arithmetic and holds twelve English month
 * names and a matching twelve-entry list, monthNamesAr, in month order. toHijri first computes a
 * Julian Day Number. It then splits the day count into 30-year Hijri cycles of 10631 days to find
 * the year, month and day.
 */
package app.quran;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Triple;

public abstract class HijriCalendar {
    public static final List monthNamesEn = CollectionsKt.listOf(new String[]{"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani", "Jumada al-Ula", "Jumada al-Thani", "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhul Qadah", "Dhul Hijjah"});
    public static final List monthNamesAr = CollectionsKt.listOf(new String[]{"\u0645\u062d\u0631\u0645", "\u0635\u0641\u0631",
            "\u0631\u0628\u06cc\u0639 \u0627\u0644\u0627\u0648\u0644",
            "\u0631\u0628\u06cc\u0639 \u0627\u0644\u062b\u0627\u0646\u06cc",
            "\u062c\u0645\u0627\u062f\u06cc \u0627\u0644\u0627\u0648\u0644",
            "\u062c\u0645\u0627\u062f\u06cc \u0627\u0644\u062b\u0627\u0646\u06cc", "\u0631\u062c\u0628",
            "\u0634\u0639\u0628\u0627\u0646", "\u0631\u0645\u0636\u0627\u0646", "\u0634\u0648\u0627\u0644",
            "\u0630\u0648\u0627\u0644\u0642\u0639\u062f\u06c1", "\u0630\u0648\u0627\u0644\u062d\u062c\u06c1"});

    // Converts a Gregorian year, month and day (plus a day offset) to Hijri (day, month, year)
    public static Triple toHijri(int i, int i2, int i3, int i4) {
        int i7 = i2;
        int i8 = i;
        // January and February count as months 13 and 14 of the previous year, which puts the leap
        // day at the end of the computed year; for example, 2000-01-01 becomes year 1999, month
        // 13.
        if (i7 < 3) {
            i8--;
            i7 += 12;
        }
        double floor2 = Math.floor(i8 / 100.0d);
        // Gregorian century correction B = 2 - A + floor(A/4), where A is the century; for year
        // 1999, A = 19 and B = -13.
        double floor3 = Math.floor(floor2 / 4) + (2 - floor2);
        i8 += 4716;
        double floor4 = Math.floor(i8 * 365.25d);
        // Julian Day Number: for 2000-01-01, floor(365.25*6715) + floor(14*30.6001) + 1 - 13 -
        // 1524 = 2452653 + 428 - 1536 = 2451545. The i4 offset shifts the day, and subtracting
        // 1948440 and adding 10632 gives 513737 when i4 is 0.
        double d6 = Math.floor((i7 + 1) * 30.6001d) + floor4 + i3 + floor3 - 1524 + i4 - 1948440 + 10632;
        // floor5 counts complete 30-year cycles of 10631 days, and each cycle adds 30 years to the
        // final year.
        double floor5 = Math.floor((d6 - 1) / 10631.0d);
        double d7 = d6 - 10631.0d * floor5 + 354;
        // From here down to d11, the day is placed within its cycle: d9 becomes the year index
        // inside the cycle and d11 the day of that year plus 29, using the cycle's fixed pattern
        // of leap years.
        double floor6 = Math.floor((10985.0d - d7) / 5316.0d);
        double d8 = Math.floor(50.0d * d7 / 17719.0d) * floor6;
        double floor7 = Math.floor(d7 / 5670.0d);
        double d9 = Math.floor(43.0d * d7 / 15238.0d) * floor7 + d8;
        double floor8 = Math.floor((30.0d - d9) / 15.0d);
        double d10 = d7 - Math.floor(17719.0d * d9 / 50.0d) * floor8;
        double floor9 = Math.floor(d9 / 16.0d);
        double d11 = d10 - Math.floor(15238.0d * d9 / 43.0d) * floor9 + 29.0d;
        // Months alternate between 30 and 29 days, averaging 709/24 days each, so this factor maps
        // the day count to a month numbered 1 to 12, and the remainder becomes the day; index the
        // name lists with month - 1.
        double floor10 = Math.floor(24.0d * d11 / 709.0d);
        Integer day = (int) (d11 - Math.floor(709.0d * floor10 / 24.0d));
        Integer month = (int) floor10;
        // Adds 30 years per full cycle plus the year inside the cycle, minus the 30 years that the
        // earlier +10632 added.
        Integer year = (int) (30.0d * floor5 + d9 - 30.0d);
        return new Triple(day, month, year);
    }
}
