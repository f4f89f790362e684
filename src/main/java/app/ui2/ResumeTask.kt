package app.ui2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

class ResumeTask(
    val dispatcher: ScrollState
)
{
    suspend fun resume() {
        // The second argument is the negation of dispatcher.value, so 5 becomes -5.
        dispatcher.scrollBy(
            (0 - dispatcher.value).toFloat()
        )
    }
}
