package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Content slots of the camera form's dialog (MainScreenContent2). */
object ComposableLambdas {
    /** The confirm button (ToggleSection2): "Save" (ButtonLabels index 17). */
    @JvmField
    val toggleContent: @Composable RowScope.() -> Unit = { val scope = this; with(ButtonLabels(17)) { scope.invoke() } }
}
