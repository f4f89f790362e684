/*
 * Builds one line per edit command for an error message that lists a batch of commands. invoke
 * marks the failing command with " > " and indents every other line by three spaces, so the lines
 * align. Commands that carry text log only the text length and cursor position. The other known
 * command types use their own toString, and any other object is named by its class.
 */
package app.update

import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.MoveCursorCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand

/**
 * One line of the edit-command batch error message (UpdateChecker.applyCommands): the command
 * that failed is marked with " > ". Typed text shows only as its length, so the log never holds
 * what the user typed.
 */
class CommandLogLine(val failedCommand: Any?, val owner: Any?) : (Any?) -> CharSequence {

    /**
     * The match uses identity (===), so a command that is equal to the failed one but is a
     * different instance is not marked.
     */
    override fun invoke(command: Any?): CharSequence =
        (if (failedCommand === command) " > " else "   ") + toStringForLog(command)

    /**
     * A null command, or an object whose class has no simple name (such as an anonymous class), is
     * logged as "{anonymous EditCommand}".
     */
    private fun toStringForLog(command: Any?): String = when (command) {
        is CommitTextCommand -> "CommitTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
        is SetComposingTextCommand ->
            "SetComposingTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
        is SetComposingRegionCommand, is DeleteSurroundingTextCommand, is DeleteSurroundingTextInCodePointsCommand,
        is SetSelectionCommand, is FinishComposingTextCommand, is BackspaceCommand, is MoveCursorCommand,
        is DeleteAllCommand -> command.toString()
        else -> "Unknown EditCommand: " + (command?.let { it::class.simpleName } ?: "{anonymous EditCommand}")
    }
}
