/*
 * Handles text input for one of three fields, chosen by kind. It stores the text in queryState, in
 * kind 1 only a digit-only form of it, and then asks CameraListScreen.updateGeneratedUrl to
 * rebuild the result.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.DropdownEnumOne
import app.feed.DropdownEnumTwo

/** Text change callbacks: store the new text and refresh the dependent results. */
class SearchFieldHandler(
    val queryState: MutableState<String>,
    val modeState: MutableState<DropdownEnumOne>,
    val countState: MutableState<String>,
    val filterState: MutableState<String>,
    val sortState: MutableState<DropdownEnumTwo>,
    val tagState: MutableState<String>,
    val resultState: MutableState<String>,
    val kind: Int
) : (String) -> Unit {

    override fun invoke(text: String) {
        when (kind) {
            0 -> {
                queryState.value = text
                // In kind 0 the URL is only rebuilt when the mode is WYZE; in other modes only the
                // text is stored.
                if (modeState.value == DropdownEnumOne.WYZE) {
                    CameraListScreen.updateGeneratedUrl(modeState, countState, filterState, queryState, sortState, tagState, resultState)
                }
            }
            1 -> {
                // Keep only the digits.
                val digits = StringBuilder()
                for (c in text) if (c.isDigit()) digits.append(c)
                // Example: "a1-2b3" becomes "123" before being cut to its first 3.
                queryState.value = digits.toString().take(3)
                // queryState goes in a different argument slot in each kind: third here, fourth in
                // kind 0 and second otherwise. The same holder therefore fills a different
                // parameter of updateGeneratedUrl per kind.
                CameraListScreen.updateGeneratedUrl(modeState, countState, queryState, filterState, sortState, tagState, resultState)
            }
            else -> {
                queryState.value = text
                CameraListScreen.updateGeneratedUrl(modeState, queryState, countState, filterState, sortState, tagState, resultState)
            }
        }
    }
}
