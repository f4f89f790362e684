// Stand-in for Compose's AndroidContentCaptureManager (Android-only compose-ui, not on Maven Central): the
// semantics nodes the view shows to content capture, by id, and the substitution of translated text into them.
package androidx.compose.ui.contentcapture

import android.util.LongSparseArray
import android.view.View
import android.view.translation.ViewTranslationResponse
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

class AndroidContentCaptureManager(val view: View) {
    /** The nodes on screen by semantics id. */
    var currentSemanticsNodes: Map<Int, SemanticsNode> = emptyMap()

    object ViewTranslationHelperMethods {
        /** Puts each translated text (by virtual view id) into its node through the node's text substitution action. */
        fun doTranslation(contentCaptureManager: AndroidContentCaptureManager, response: LongSparseArray<*>) {
            for (i in 0 until response.size()) {
                val key = response.keyAt(i)
                val translation = response.valueAt(i) as? ViewTranslationResponse ?: continue
                val text = translation.getValue("android:text")?.text ?: continue
                contentCaptureManager.currentSemanticsNodes[key.toInt()]
                    ?.config
                    ?.getOrNull(SemanticsActions.SetTextSubstitution)
                    ?.action
                    ?.invoke(AnnotatedString(text.toString()))
            }
        }
    }
}
