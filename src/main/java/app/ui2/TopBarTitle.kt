package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The title slot of the top app bar (ScaffoldContent): the search field while search is open
 * ([searchVisible], shared with the bar's search toggle), else the app's name over the channel
 * tab and its channel count. Typing keeps the query in [query], hands it to [onSearch] and puts
 * the list's selection ([selection]) back on the first result.
 */
class TopBarTitle(
    private val uiState: ChannelUiState,
    private val selection: MutableIntState,
    private val onSearch: (String) -> Unit,
    private val searchVisible: MutableState<Boolean>,
    private val query: MutableState<String>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(this, composer, 0)
    }

    @Composable
    private fun Content() {
        if (searchVisible.value) {
            // The box takes the remote as it opens, so that the letters typed go into it.
            val focus = remember { FocusRequester() }
            LaunchedEffect(Unit) { focus.requestFocus() }
            OutlinedTextField(
                value = query.value,
                onValueChange = {
                    query.value = it
                    selection.intValue = 0
                    onSearch(it)
                },
                placeholder = { Text("Search channels", maxLines = 1) },
                singleLine = true,
                modifier = Modifier.widthIn(max = 420.dp).focusRequester(focus).focusHighlight()
            )
        } else {
            val palette = ThemeManager.currentTheme()
            // The channel tab and its count go under the name, in the room the bar's tiles leave it.
            Column {
                Text("Skyline TV", color = palette.onBackground, fontSize = 22.sp, fontWeight = FontWeight.Bold, maxLines = 1, softWrap = false)
                val count = uiState.categoryChannels.size
                if (count > 0) {
                    Text(uiState.filter + " \u00b7 " + count + " channels", color = palette.muted, fontSize = 14.sp, maxLines = 1, softWrap = false,
                        overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }

    private companion object {
        val content: @Composable (TopBarTitle) -> Unit = { title -> title.Content() }
    }
}
