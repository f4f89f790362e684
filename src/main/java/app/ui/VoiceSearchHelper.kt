/*
 * Reports whether speech recognition is available and builds a free-form speech intent, pinned to
 * the first listed voice package that can resolve it, else left for any handler.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.speech.SpeechRecognizer
import com.livetv.app.MainActivity

object VoiceSearchHelper {
    val VOICE_SEARCH_PACKAGES = listOf("com.google.android.katniss", "com.google.android.googlequicksearchbox")

    fun isVoiceRecognitionAvailable(context: Context): Boolean {
        // A throwing availability check reads as unavailable.
        return try {
            SpeechRecognizer.isRecognitionAvailable(context)
        } catch (_: Throwable) {
            false
        }
    }

    fun buildVoiceIntent(activity: MainActivity): Intent {
        val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
            .putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
            .putExtra("android.speech.extra.PROMPT", "Say a channel name")
        // List order sets preference; each candidate is queried on a copy, so the returned intent
        // stays unpinned until one matches.
        val pkg = VOICE_SEARCH_PACKAGES.firstOrNull { p ->
            try {
                activity.packageManager.queryIntentActivities(Intent(intent).setPackage(p), 0).isNotEmpty()
            } catch (_: Throwable) {
                false
            }
        }
        return if (pkg != null) intent.setPackage(pkg) else intent
    }
}
