package app.ui2;

import java.util.ArrayList;

public abstract class DescriptionCleaner {
    public static final f5.f adPattern;
    public static final f5.f stripPattern;
    public static final f5.f trimPattern;
    public static final f5.f spacingPattern;
    public static final f5.f promoPattern;
    public static final f5.f domainPattern;

    static {
        f5.g_2 ignoreCase;
        adPattern = new f5.f("advertis|\u0627\u0634\u062a\u06c1\u0627\u0631|555\\s*0199|/advertise", ignoreCase = f5.g_2.IGNORE_CASE);
        stripPattern = new f5.f("", ignoreCase);
        trimPattern = new f5.f("", ignoreCase);
        spacingPattern = new f5.f("");
        promoPattern = new f5.f("^Download our (Skyline Stream )?app on TV|apps\\.streamhub\\.example", ignoreCase);
        domainPattern = new f5.f("(tv\\.)?streamhub\\.example/?", ignoreCase);
    }

    public static String cleanText(String str) {
        ArrayList cleanedLines = new ArrayList<>();
        Iterable parts = f5.h_2.s0(str == null ? "" : str, new char[]{});
        ArrayList trimmedParts = new ArrayList<>(J4.p_2.h(parts));
        for (String part : (Iterable<String>) parts) {
            trimmedParts.add(f5.h_2.C0(part).toString());
        }
        int size = trimmedParts.size();
        // Set after an ad line, so that a following bare domain line is dropped as well
        int afterAd = 0;
        int index = 0;
        while (index < size) {
            Object item = trimmedParts.get(index);
            index++;
            String line = (String) item;
            if (line.length() == 0) {
                continue;
            }
            if (!adPattern.a(line) && (afterAd == 0 || !domainPattern.e(line))) {
                String stripped = stripPattern.g(line, "");
                String trimmed = trimPattern.g(stripped, "");
                String cleaned = f5.h_2.C0(spacingPattern.g(trimmed, " ")).toString();
                if (cleaned.length() > 0 && !cleaned.equals("")) {
                    cleanedLines.add(cleaned);
                }
                afterAd = 0;
                continue;
            }
            afterAd = 1;
        }
        String joined = J4.o_2.m0(cleanedLines, "", null, null, null, 62);
        if (joined.length() > 0) {
            return joined;
        }
        return null;
    }

    public static String appendFooter(String str) {
        String cleaned = cleanText(str);
        if (cleaned != null) {
            Iterable parts = f5.h_2.t0(cleaned, new String[]{""});
            ArrayList filtered = new ArrayList<>();
            for (Object part : parts) {
                if (!promoPattern.a((String) part)) {
                    filtered.add(part);
                }
            }
            ArrayList lines = J4.o_2.E0(filtered);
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
                if (f5.h_2.Z((String) line, "Skyline Stream", true)) {
                    break;
                }
                brandIndex++;
            }
            if (brandIndex < 0) {
                lines.add("Skyline Stream, free for everyone");
            } else if (!f5.h_2.Z((CharSequence) lines.get(brandIndex), "free for everyone", true)) {
                lines.set(brandIndex, lines.get(brandIndex) + ", free for everyone");
            }
            lines.add("Download our Skyline Stream app on TV and lots of more free apps at www.apps.streamhub.example");
            return J4.o_2.m0(lines, "", null, null, null, 62);
        }
        return null;
    }
}
