/*
 * Renders button content inside a button's RowScope, choosing what to draw from an integer index
 * fixed at construction. Indices 0 to 2 draw an icon followed by a bold text label. Indices 3 to
 * 28 draw plain text, and any other value, including a negative one, falls through to "Add".
 * Several indices share the same text, so the index, not the text, identifies a button. The
 * companion exposes ready-made lambdas that build an instance and invoke it.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import icons.AppIcons

/** Content of the app's buttons, picked by [index]. */
class ButtonLabels(private val index: Int) {

    /**
     * As a RowScope extension, this can only be called where a row receiver is in scope, such as
     * inside a button's content lambda.
     */
    @Composable
    operator fun RowScope.invoke() {
        when (index) {
            // The 6 dp start padding separates the text from the icon laid out before it in the
            // row. The icon has no content description, so the text alone names the button.
            0 -> { Icon(AppIcons.icGamepad(), contentDescription = null); Text("Games", modifier = Modifier.padding(start = 6.dp), fontWeight = FontWeight.Bold) }
            1 -> { Icon(AppIcons.icCloud(), contentDescription = null); Text("Weather", modifier = Modifier.padding(start = 6.dp), fontWeight = FontWeight.Bold) }
            2 -> { Icon(AppIcons.icQuran(), contentDescription = null); Text("Quran", modifier = Modifier.padding(start = 6.dp), fontWeight = FontWeight.Bold) }
            3 -> Text("Yes")
            4 -> Text("No")
            5 -> Text("Back")
            6 -> Text("Got it")
            7 -> Text("\u2753 Open Help")
            8 -> Text("Send")
            9 -> Text("Close")
            10 -> Text("\uff0b New message")
            11 -> Text("Back")
            12 -> Text("Cancel")
            13 -> Text("Move earlier")
            14 -> Text("Move later")
            15 -> Text("Look again")
            16 -> Text("Close")
            17 -> Text("Save")
            18 -> Text("Remove")
            19 -> Text("Cancel")
            20 -> Text("Back to the usual screen")
            21 -> Text("Back to the usual CP24 screen")
            22 -> Text("Back to the usual My Screen")
            23 -> Text("Back to the usual Home screen")
            24 -> Text("Back to the usual tile")
            25 -> Text("Done")
            26 -> Text("Remove")
            27 -> Text("Remove")
            28 -> Text("Cancel")
            else -> Text("Add")
        }
    }

    /**
     * Each lambda saves its receiver as scope because, inside with, the ButtonLabels instance
     * becomes the receiver, and invoke needs both that instance and the RowScope.
     */
    companion object {
        /**
         * The optional leading button of a dialog's button row (ContentLambda3): "Remove" (index
         * 18), as the camera form offers it for a saved camera.
         */
        val leading: @Composable RowScope.() -> Unit = { val scope = this; with(ButtonLabels(18)) { scope.invoke() } }

        /** The main (last) button of a dialog's button row: "Cancel" (index 12). */
        val main: @Composable RowScope.() -> Unit = { val scope = this; with(ButtonLabels(12)) { scope.invoke() } }
    }
}
