package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.feed.Place
import app.people.Contact
import app.tasks.SearchTask
import app.ui2.DialogButtons
import app.ui2.FocusRowShape
import app.ui2.MenuSpec
import app.ui2.focusHighlight
import kotlinx.coroutines.CoroutineScope

// Pieces that ProfilePickerContent's variants draw: the family profiles' buttons, the contact
// rows, the popup menu and the place search's keyboard action.

/** Labels of the family profiles' buttons (ProfilePickerContent case 0). */
object ProfileButtonLabels {
    /** The button beside each profile not in use: it deletes that profile. */
    val otherProfile: @Composable RowScope.() -> Unit = { DialogButtons(19).invoke(this, currentComposer, 0) }

    /** Starts a new profile. */
    val addProfile: @Composable RowScope.() -> Unit = { Text("\u2795 New profile") }
}

/** The rows of [contacts]; OK on one hands it to [onSelect]. [kind] tells the callers apart. */
@Suppress("UNUSED_PARAMETER")
fun ContactListItems(kind: Int, contacts: List<Contact>, onSelect: (Contact) -> Unit): LazyListScope.() -> Unit = {
    items(contacts) { contact ->
        Text(
            "${contact.firstName} ${contact.lastName}",
            modifier = Modifier.fillMaxWidth().focusHighlight(FocusRowShape).clickable { onSelect(contact) }
                .padding(horizontal = 8.dp, vertical = 10.dp),
        )
    }
}

/** A popup menu: [spec]'s title, then its entries, each handing the spec to its action. */
@Suppress("UNCHECKED_CAST")
fun MenuSurfaceContent(
    spec: MenuSpec,
    focus: FocusRequester,
    onFirst: Function1<*, *>,
    onSecond: Function1<*, *>,
    onThird: Function1<*, *>,
): @Composable () -> Unit = {
    Column(Modifier.padding(12.dp)) {
        Text(spec.title, fontWeight = FontWeight.Bold, modifier = Modifier.padding(8.dp))
        val actions = listOf(onFirst, onSecond, onThird) as List<(MenuSpec) -> Any?>
        spec.entries.take(actions.size).forEachIndexed { index, entry ->
            TextButton(
                onClick = { actions[index](spec) },
                modifier = Modifier.fillMaxWidth().then(if (index == 0) Modifier.focusRequester(focus) else Modifier).focusHighlight(),
            ) { Text(entry) }
        }
    }
}

/** The place search's keyboard action (Search on the keyboard): the search of SearchTask. */
class PlaceSearchAction(
    scope: CoroutineScope,
    query: MutableState<String>,
    results: MutableState<List<Place>?>,
    kind: Int,
) : (KeyboardActionScope) -> Unit {
    private val search = SearchTask(scope, query, results, kind)

    override fun invoke(scope: KeyboardActionScope) {
        search()
    }
}
