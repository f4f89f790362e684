/*
 * Renders either a width-limited alert dialog or the scrollable body that the dialog shows as its
 * text, with kind choosing which. For kind 0, the dialog builds a second ScreenContent with kind 1
 * and the same arguments, so both share titleState, selectedState, stateB and owner. The confirm
 * slot passes those states to ProfilePickerContent and invokes what it returns. The dismiss button
 * and title come from ScreenDialogParts.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.ui.ProfilePickerContent

/**
 * Tapping outside the dialog or pressing back leaves it open, because its dismiss request handler
 * does nothing.
 */
internal class ScreenContent(
    private val kind: Int,
    private val titleState: MutableState<String?>,
    private val pool: Any?,
    private val selectedState: MutableState<String?>,
    private val stateB: MutableState<Boolean>,
    private val owner: kotlinx.coroutines.CoroutineScope,
) {
    // kind 0 shows the dialog, any other kind its scrollable body
    @Composable fun Content(): Unit = if (kind == 0) AlertDialog(
        onDismissRequest = remember { {} },
        confirmButton = {
            @Suppress("UNCHECKED_CAST")
            ProfilePickerContent(
                stateB,
                selectedState,
                titleState as MutableState<String>,
                owner,
            )()
        },
        modifier = Modifier.widthIn(max = 720.dp).fillMaxWidth(0.9f),
        dismissButton = ScreenDialogParts.dismissButton,
        title = ScreenDialogParts.title,
        text = { ScreenContent(1, titleState, pool, selectedState, stateB, owner).Content() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) else {
        // Limits the body to 420 dp in height and scrolls beyond that, with 12 dp between
        // children.
        Column(
            modifier = Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
        }
    }
}
