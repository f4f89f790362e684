/*
 * Cleans description text in two stages. cleanText splits the text into trimmed pieces, drops
 * advertising pieces and any bare domain that follows them, normalises the rest and joins them.
 * appendFooter runs cleanText, then adds a brand tagline and a fixed download line. The patterns
 * are compiled once at class load and shared by both methods.
 */
package app.ui2;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public abstract class DescriptionCleaner {
    public static final Regex adPattern;
    public static final Regex stripPattern;
    public static final Regex trimPattern;
    public static final Regex spacingPattern;
    public static final Regex promoPattern;
    public static final Regex domainPattern;

    static {
        RegexOption ignoreCase;
        // Tested with containsMatchIn, so a case-insensitive hit anywhere in a piece drops the
        // whole piece.
        adPattern = new Regex("advertis|\u0627\u0634\u062a\u06c1\u0627\u0631|555\\s*0199|/advertise", ignoreCase = RegexOption.IGNORE_CASE);
        stripPattern = new Regex("", ignoreCase);
        trimPattern = new Regex("", ignoreCase);
        spacingPattern = new Regex("");
        promoPattern = new Regex("^Download our (Skyline Stream )?app on TV|apps\\.streamhub\\.example", ignoreCase);
        // Tested with matches, so only a piece that is the domain alone is dropped, never a
        // sentence that mentions it.
        domainPattern = new Regex("(tv\\.)?streamhub\\.example/?", ignoreCase);
    }

    public static String cleanText(String str) {
        ArrayList cleanedLines = new ArrayList<>();
        // A null input is treated as empty text instead of throwing.
        Iterable parts = StringsKt.split(str == null ? "" : str, new char[]{}, false, 0);
        ArrayList trimmedParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            trimmedParts.add(StringsKt.trim(part).toString());
        }
        int size = trimmedParts.size();
        // Set after an ad line, so that a following bare domain line is dropped as well
        int afterAd = 0;
        int index = 0;
        while (index < size) {
            Object item = trimmedParts.get(index);
            index++;
            String line = (String) item;
            // Blank pieces skip the afterAd update, so a blank between an ad and a domain still
            // lets the domain be dropped.
            if (line.length() == 0) {
                continue;
            }
            // Example: with the pieces "Advertise here", "", the domain alone and "Weather at
            // nine", only the last goes on to normalising. Dropped pieces keep afterAd set, so
            // several domain pieces in a row all go, and any kept piece resets it.
            if (!adPattern.containsMatchIn(line) && (afterAd == 0 || !domainPattern.matches(line))) {
                String stripped = stripPattern.replace(line, "");
                String trimmed = trimPattern.replace(stripped, "");
                String cleaned = StringsKt.trim(spacingPattern.replace(trimmed, " ")).toString();
                if (cleaned.length() > 0 && !cleaned.equals("")) {
                    cleanedLines.add(cleaned);
                }
                afterAd = 0;
                continue;
            }
            afterAd = 1;
        }
        String joined = CollectionsKt.joinToString(cleanedLines, "", "", "", -1, "...", null);
        // Returns null rather than an empty string when nothing survives, and appendFooter then
        // returns null too.
        if (joined.length() > 0) {
            return joined;
        }
        return null;
    }

    public static String appendFooter(String str) {
        String cleaned = cleanText(str);
        if (cleaned != null) {
            Iterable parts = StringsKt.split(cleaned, new String[]{""}, false, 0);
            ArrayList filtered = new ArrayList<>();
            for (Object part : parts) {
                // The download line added below itself matches promoPattern, so an earlier copy of
                // it is removed here and only one remains in the result.
                if (!promoPattern.containsMatchIn((String) part)) {
                    filtered.add(part);
                }
            }
            ArrayList lines = (ArrayList) CollectionsKt.toMutableList((java.util.Collection) filtered);
            int size = lines.size();
            int brandIndex = 0;
            int index = 0;
            while (true) {
                if (index >= size) {
                    brandIndex = -1;
                    break;
                }
                Object line = lines.get(index);
                index++;
                if (StringsKt.contains((String) line, "Skyline Stream", true)) {
                    break;
                }
                brandIndex++;
            }
            // brandIndex is the index of the first piece naming the brand, ignoring case, or -1
            // when there is none. In that case the tagline becomes a new piece. Otherwise it is
            // appended to that piece unless already present, so repeated calls do not stack it.
            if (brandIndex < 0) {
                lines.add("Skyline Stream, free for everyone");
            } else if (!StringsKt.contains((CharSequence) lines.get(brandIndex), "free for everyone", true)) {
                lines.set(brandIndex, lines.get(brandIndex) + ", free for everyone");
            }
            lines.add("Download our Skyline Stream app on TV and lots of more free apps at www.apps.streamhub.example");
            return CollectionsKt.joinToString(lines, "", "", "", -1, "...", null);
        }
        return null;
    }
}
