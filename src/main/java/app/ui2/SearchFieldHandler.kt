package app.ui2

import app.feed.DeviceBrand

/** Text change callbacks: store the new text and refresh the dependent results. */
class SearchFieldHandler(
    val queryState: Q.W_2,
    val modeState: Q.W_2,
    val countState: Q.W_2,
    val filterState: Q.W_2,
    val sortState: Q.W_2,
    val tagState: Q.W_2,
    val resultState: Q.W_2,
    val kind: Int
) : (String) -> Unit {

    override fun invoke(text: String) {
        when (kind) {
            0 -> {
                queryState.value = text
                // In any other mode, kind 0 stores the text without refreshing.
                if (modeState.value == DeviceBrand.WYZE) {
                    ResultListComponent.refresh(modeState, countState, filterState, queryState, sortState, tagState, resultState)
                }
            }
            1 -> {
                // Keep only the digits.
                val digits = StringBuilder()
                for (c in text) if (c.isDigit()) digits.append(c)
                // Example: "a1-2b3" becomes "123" before being passed to f5.h_2.B0 with 3.
                queryState.value = f5.h_2.B0(3, digits.toString())
                // queryState sits at a different argument position of refresh in each kind, so
                // keep those positions when editing.
                ResultListComponent.refresh(modeState, countState, queryState, filterState, sortState, tagState, resultState)
            }
            else -> {
                queryState.value = text
                ResultListComponent.refresh(modeState, queryState, countState, filterState, sortState, tagState, resultState)
            }
        }
    }
}
