/*
 * A no-argument callback chosen by kind: 0 pushes a Read screen for the two values, 1 saves them
 * under "quiet_from" and "quiet_to" and refreshes pages, and the counter constructor, always kind
 * 2, steps a counter.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class BrowserActivity private constructor(
    private val target: Any,
    private val firstValue: Int,
    private val secondValue: Int,
    private val kind: Int,
) : () -> Unit {
    constructor(firstValue: Int, secondValue: Int, counter: MutableState<Int>) : this(counter, firstValue, secondValue, 2)

    constructor(viewModel: QuranViewModel, firstValue: Int, secondValue: Int, kind: Int) : this(viewModel as Any, firstValue, secondValue, kind)

    override fun invoke() {
        when (kind) {
            0 -> (target as QuranViewModel).pushScreen(Read(firstValue, secondValue, 4, false))
            1 -> {
                val viewModel = target as QuranViewModel
                viewModel.settings.prefs.edit().putInt("quiet_from", firstValue).apply()
                viewModel.settings.prefs.edit().putInt("quiet_to", secondValue).apply()
                viewModel.refreshPages()
            }
            else -> (target as MutableState<Int>).value = (firstValue + 1) % secondValue
        }
    }
}
