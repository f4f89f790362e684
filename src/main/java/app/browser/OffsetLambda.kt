/*
 * Returns the value that the current layout's map holds for the fixed index.
 */
package app.browser

import app.text.TextLayoutResult

class OffsetLambda(private val state: BasicTextFieldState, private val index: Int) : () -> Int {
    override fun invoke(): Int {
        val lay = state.layout as TextLayoutResult
        return lay.map[index]
    }
}
