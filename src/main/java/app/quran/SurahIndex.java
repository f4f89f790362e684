/*
 * Loads the bundled Quran JSON from the app's assets into an in-memory index of surahs plus lists
 * of page and juz start markers. It offers lookup by 1-based surah number and per-surah ayah
 * counts. load reads the whole file as UTF-8, parses it, and builds one Surah for each array
 * element, in file order.
 */
package app.quran;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
     * Returns a new list whose i-th entry is the ayah count of the i-th surah; for surahs with 7
     * and 286 ayahs it gives [7, 286].
     */
    public final ArrayList<Integer> getVerseCounts() {
        ArrayList arrayList = this.surahs;
        ArrayList<Integer> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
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
     * Numbers are 1-based, so 1 maps to index 0; 0 or a number past the list size throws
     * IndexOutOfBoundsException. Lookup is by list position, not by Surah.number.
     */
    public final Surah surahAt(int i) {
        return (Surah) this.surahs.get(i - 1);
    }

    /**
     * Reads the bundled Quran text, assets/quran/quran.json: {"surahs": [{"number", "nameAr",
     * "nameEn", "meaningEn", "meaningUr", "makki", "ayahs": [text, ...]}, ...], "pageStarts": [...],
     * "juzStarts": [...]}, the starts as "surah:ayah" texts.
     */
    public static SurahIndex load(Context context) throws IOException, JSONException {
        String text;
        // try-with-resources closes the asset stream even if reading fails; readAllBytes loads the
        // whole file into memory at once.
        try (InputStream in = context.getApplicationContext().getAssets().open("quran/quran.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject root = new JSONObject(text);
        // A missing surahs or ayahs array throws JSONException, while other surah fields fall back
        // to defaults: number to its position plus one, strings to empty, and makki to false.
        JSONArray list = root.getJSONArray("surahs");
        ArrayList surahs = new ArrayList(list.length());
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            JSONArray a = o.getJSONArray("ayahs");
            ArrayList ayahs = new ArrayList(a.length());
            for (int j = 0; j < a.length(); j++) {
                ayahs.add(a.getString(j));
            }
            surahs.add(new Surah(o.optInt("number", i + 1), o.optString("nameAr"), o.optString("nameEn"),
                    o.optString("meaningEn"), o.optString("meaningUr"), o.optBoolean("makki"), ayahs));
        }
        // pageStarts and juzStarts are optional; strings turns an absent array into an empty list.
        return new SurahIndex(surahs, strings(root.optJSONArray("pageStarts")), strings(root.optJSONArray("juzStarts")));
    }

    /**
     * Returns an empty list for a null array, so callers never receive null.
     */
    private static ArrayList strings(JSONArray array) throws JSONException {
        ArrayList out = new ArrayList();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                out.add(array.getString(i));
            }
        }
        return out;
    }
}
