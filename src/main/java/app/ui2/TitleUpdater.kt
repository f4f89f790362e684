package app.ui2

import androidx.compose.runtime.MutableState

/**
 * Keeps the channel a list marks as selected: the value (a channel URL) goes into [title] and is
 * handed to [onChange]. Kinds 1 (selector view) and 2 (compact list) do the same.
 */
class TitleUpdater(
    private val onChange: (String) -> Unit,
    private val title: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val id = value as String
        title.value = id
        onChange(id)
    }
}
