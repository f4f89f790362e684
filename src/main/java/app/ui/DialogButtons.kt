/*
 * Holds button contents as top-level composable lambdas, so each is a single instance that any
 * caller can reuse across recompositions. The RowScope receiver lets most of them go straight into
 * a Material 3 button's content slot. Most entries draw a single Text. The three toolbar entries
 * at the end pair an Icon with a bold Text instead.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.icons.ModesIcon
import app.ui.icons.GuideIcon
import app.ui.icons.LibraryIcon

/** Labels and contents for the app's dialog and toolbar buttons. */

internal val ProfileCancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

/**
 * A separate value from ShowNowDoneLabel and DoneLabel even though all three show the same text,
 * so changing one leaves the others as they are.
 */
internal val ProfileDoneLabel: @Composable RowScope.() -> Unit = { Text("Done") }

internal val ProfileRemoveLabel: @Composable RowScope.() -> Unit = { Text("Remove") }

internal val AddProfileLabel: @Composable RowScope.() -> Unit = { Text("\uff0b Add a profile") }

internal val WatchLabel: @Composable RowScope.() -> Unit = { Text("Watch") }

/**
 * Drawn in Color.White instead of the default text color, as TurnOffNowLabel is.
 */
internal val DismissLabel: @Composable RowScope.() -> Unit = { Text("Dismiss", color = Color.White) }

internal val ShowNowLabel: @Composable RowScope.() -> Unit = { Text("\u25b6 Show it now") }

internal val ShowNowDoneLabel: @Composable RowScope.() -> Unit = { Text("Done") }

internal val CloseLabel: @Composable RowScope.() -> Unit = { Text("Close") }

internal val KeepWatchingLabel: @Composable RowScope.() -> Unit = { Text("Keep watching") }

internal val TurnOffNowLabel: @Composable RowScope.() -> Unit = { Text("Turn off now", color = Color.White) }

/**
 * Same text as TryAgainLabel but a distinct value; both need editing if their wording should stay
 * the same.
 */
internal val ErrorRetryLabel: @Composable RowScope.() -> Unit = { Text("Try again") }

internal val ErrorCloseLabel: @Composable RowScope.() -> Unit = { Text("Close") }

internal val DoneLabel: @Composable RowScope.() -> Unit = { Text("Done") }

/**
 * Draws nothing, and unlike the other entries it takes a ColumnScope receiver, so it fits
 * column-shaped content slots.
 */
internal val EmptyColumnContent: @Composable ColumnScope.() -> Unit = {}

/**
 * Only this label combines Color.White with bold weight.
 */
internal val KeypadToggleLabel: @Composable RowScope.() -> Unit = {
    Text("123", color = Color.White, fontWeight = FontWeight.Bold)
}

internal val TryAgainLabel: @Composable RowScope.() -> Unit = { Text("Try again") }

internal val ReportChannelLabel: @Composable RowScope.() -> Unit = {
    Text("\u26a0 Report and go to the next channel", color = Color.White)
}

// This content never renders normally: it always fails with a NullPointerException.
internal val FailingOutlinedContent: @Composable RowScope.() -> Unit = { throw NullPointerException() }

/**
 * OK here and in AcknowledgeOkLabel are two independent values with identical text.
 */
internal val OkLabel: @Composable RowScope.() -> Unit = { Text("OK") }

internal val SendLabel: @Composable RowScope.() -> Unit = { Text("Send") }

internal val LaterLabel: @Composable RowScope.() -> Unit = { Text("Later") }

internal val AcknowledgeOkLabel: @Composable RowScope.() -> Unit = { Text("OK") }

internal val SaveLabel: @Composable RowScope.() -> Unit = { Text("Save") }

internal val CancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

/**
 * contentDescription = null keeps the icon out of accessibility announcements, leaving the
 * adjacent Text as what screen readers read. The 6.dp start padding sets the gap between icon and
 * text.
 */
internal val ModesButtonContent: @Composable RowScope.() -> Unit = {
    Icon(ModesIcon, contentDescription = null)
    Text("Modes", modifier = Modifier.padding(start = 6.dp), fontWeight = FontWeight.Bold)
}

internal val GetPremiumLabel: @Composable RowScope.() -> Unit = { Text("Get Premium") }

internal val NotNowLabel: @Composable RowScope.() -> Unit = { Text("Not now") }

/**
 * Uses the same icon-plus-text layout as ModesButtonContent; the 6.dp gap and bold weight must be
 * changed in all three if they should keep looking alike.
 */
internal val LibraryButtonContent: @Composable RowScope.() -> Unit = {
    Icon(LibraryIcon, contentDescription = null)
    Text("Library", modifier = Modifier.padding(start = 6.dp), fontWeight = FontWeight.Bold)
}

/**
 * Mirrors LibraryButtonContent except for its icon and text.
 */
internal val GuideButtonContent: @Composable RowScope.() -> Unit = {
    Icon(GuideIcon, contentDescription = null)
    Text("Guide", modifier = Modifier.padding(start = 6.dp), fontWeight = FontWeight.Bold)
}
