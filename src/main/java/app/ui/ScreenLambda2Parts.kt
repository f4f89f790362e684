package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.DiscoveredDevice
import app.ui2.FocusRowShape
import app.ui2.focusHighlight

// Small widgets and lambdas the kinds of ScreenLambda2 use. The widgets are composables with a
// plain adapter each, for the decompiled callers that pass the composer themselves.

/** Widgets shared by several dialogs. */
object CommonWidgets {
    /** A dialog listing [options] (shown by their text); picking one calls onSelect with it. */
    @Composable
    fun OptionListDialog(options: List<*>, onSelect: (Any?) -> Unit, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Close") } },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    for (option in options) {
                        Text(
                            option.toString(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusHighlight(FocusRowShape)
                                .clickable { onSelect(option) }
                                .padding(vertical = 8.dp, horizontal = 4.dp),
                        )
                    }
                }
            },
        )
    }

    private val optionListDialogContent: @Composable (List<*>, (Any?) -> Unit, () -> Unit) -> Unit =
        { options, onSelect, onDismiss -> OptionListDialog(options, onSelect, onDismiss) }

    @JvmStatic
    @JvmName("OptionListDialogWithComposer")
    fun OptionListDialog(options: List<*>, onSelect: Function1<*, *>, onDismiss: Function0<*>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (optionListDialogContent as ComposableLambda).invoke(
            options, onSelect as (Any?) -> Unit, { onDismiss.invoke(); Unit }, composer, 0,
        )
    }

    /**
     * One line of information: [size] in sp, bold or not, in [color] (the current content colour
     * when not given).
     */
    @Composable
    fun InfoText(text: String, bold: Boolean = false, size: Int, color: Color = Color.Unspecified) {
        Text(
            text,
            color = color,
            fontSize = size.sp,
            fontWeight = if (bold) FontWeight.Bold else null,
        )
    }

    private val infoTextContent: @Composable (String, Boolean, Int, Color) -> Unit =
        { text, bold, size, color -> InfoText(text, bold, size, color) }

    /** Default bits: 1 bold (false), 3 color (unspecified). */
    @JvmStatic
    @JvmName("InfoTextWithComposer")
    fun InfoText(text: String, bold: Boolean, size: Int, color: Long, composer: Composer, changed: Int, default: Int) {
        (infoTextContent as ComposableLambda).invoke(
            text,
            if (default and 2 != 0) false else bold,
            size,
            if (default and 8 != 0) Color.Unspecified else Color(color.toULong()),
            composer,
            0,
        )
    }
}

private val confirmButtonContent: @Composable (Function0<*>) -> Unit =
    { action -> TextButton(onClick = { action.invoke() }, modifier = Modifier.focusHighlight()) { Text("OK") } }

/** Dialog buttons; kind 13 is the confirm button, which runs [action]. */
class DialogButtonLambda(private val kind: Int, private val action: Function0<*>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            13 -> (confirmButtonContent as ComposableLambda).invoke(action, composer, 0)
            else -> throw IllegalArgumentException("Unknown DialogButtonLambda kind $kind")
        }
    }
}

private val chooseLabelContent: @Composable () -> Unit = { Text("Choose") }

/** Button contents; kind 18 is the label of a plan button. */
class SlotContentLambda(private val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (kind) {
            18 -> (chooseLabelContent as ComposableLambda).invoke(composer, 0)
            else -> throw IllegalArgumentException("Unknown SlotContentLambda kind $kind")
        }
    }
}

/** Calls [onSelect] with [index], e.g. the position of the plan whose button was pressed. */
class IndexedClickLambda(private val onSelect: Function1<*, *>, private val index: Int) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (onSelect as (Int) -> Any?).invoke(index)
    }
}

/**
 * Click actions on a list item; kind 7 picks a found camera: onPick(item); kind 18 selects a tab
 * chip's option (ClockPanelLambda kind 3): onPick(item).
 */
class ItemClickLambda(private val kind: Int, private val onPick: Function1<*, *>, private val item: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (onPick as (DiscoveredDevice) -> Any?).invoke(item as DiscoveredDevice)
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                (onPick as (Any?) -> Any?).invoke(item)
            }
            else -> throw IllegalArgumentException("Unknown ItemClickLambda kind $kind")
        }
    }
}

private val foundCameraRowContent: @Composable (DiscoveredDevice, Boolean) -> Unit = { camera, added ->
    Column(Modifier.fillMaxWidth()) {
        Text(camera.name.ifBlank { camera.host }, fontWeight = FontWeight.SemiBold)
        Text(
            if (camera.hardware.isBlank()) camera.host else camera.host + " \u00b7 " + camera.hardware,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
        )
        // A camera that is already in the list is shown but can't be added twice.
        if (added) Text("Already added", color = MaterialTheme.colorScheme.secondary, fontSize = 13.sp)
    }
}

/** Rows of a list; kind 2 is a camera found on the network, marked when it is already added. */
class ItemRowLambda(private val item: Any?, private val flag: Boolean, private val kind: Int) :
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (kind) {
            2 -> (foundCameraRowContent as ComposableLambda).invoke(item as DiscoveredDevice, flag, composer, 0)
            else -> throw IllegalArgumentException("Unknown ItemRowLambda kind $kind")
        }
    }
}
