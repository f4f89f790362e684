/*
 * Describes a reciter and builds its per-ayah audio URLs.
 */
package app.quran

import java.util.Locale

data class Reciter(val id: String, val folder: String, val en: String, val ur: String) {
    /**
     * Sura 2, ayah 5 gives 002005.mp3.
     */
    fun buildAudioUrl(sura: Int, ayah: Int): String =
        String.format(Locale.ROOT, "https://everyayah.com/data/%s/%03d%03d.mp3", folder, sura, ayah)
}
