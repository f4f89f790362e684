package app.ui2

import androidx.compose.runtime.Composable

// Kind 0 is the AnimatedContent body; kinds 1 and 2 are the empty loading and error slots of SubcomposeAsyncImage.
class ContentLambda(private val kind: Int) {

    @Composable
    fun render(scope: Any, targetState: Any) {
        // Kinds 1 and 2 deliberately emit nothing.
        when (kind) {
            // A targetState that is not an Int throws here; values outside 0 to 4 show
            // FallbackPage.
            0 -> when (targetState as Int) {
                0 -> FirstPage()
                1 -> SecondPage()
                2 -> ThirdPage()
                3 -> FourthPage()
                4 -> FifthPage()
                else -> FallbackPage()
            }
            else -> { }
        }
    }
}
