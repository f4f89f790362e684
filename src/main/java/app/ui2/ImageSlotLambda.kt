/*
 * Fills an image slot with the shared placeholder from TvScreens, and both caseId branches do
 * exactly the same. The body is skipped only when changed has 0x80 set and bit 0 clear.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import coil3.compose.SubcomposeAsyncImageScope

class ImageSlotLambda(
    val caseId: Int,
) : (SubcomposeAsyncImageScope, Any, Composer, Int) -> Unit {
    override fun invoke(
        scope: SubcomposeAsyncImageScope,
        state: Any,
        composer: Composer,
        changed: Int,
    ) {
        when (caseId) {
            0 -> {
                // For example, changed = 128 skips, while 0 or 129 draws the placeholder.
                if (!composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                    composer.skipToGroupEnd(); return
                }
                TvScreens.imagePlaceholder.invoke(composer, 6)
            }
            else -> {
                if (!composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                    composer.skipToGroupEnd(); return
                }
                TvScreens.imagePlaceholder.invoke(composer, 6)
            }
        }
    }
}
