/*
 * Renders one of many Compose UI pieces: profile lists, a "Who's watching?" picker, sleep-timer
 * choices, setup steps, dialogs, menus, overlays, contact and place searches. Each instance stores
 * a case number and four untyped slots. The constructors copy typed arguments into those slots in
 * a fixed order, and invoke() switches on the case number and casts each slot back to the type
 * that branch expects. A constructor's slot order must therefore match the casts in its branch, or
 * a ClassCastException is raised at composition time. State lives in caller-owned MutableState
 * objects that branches read during composition and write from click or text callbacks.
 */
package app.ui

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.people.Contact
import app.placepicker.PlaceOptionRow
import app.placepicker.appColors
import app.placepicker.noMatchesText
import app.placepicker.searchButtonText
import app.feed.Place
import app.setup.SetupController
import app.setup.SetupField
import app.setup.SetupState
import app.setup.SetupStep
import app.setup.SetupStepScreen
import app.feed.ActionItem
import app.shared.DeferredAction
import app.shared.PanelModel
import app.tasks.SearchTask
import app.ui2.ActionPanel
import app.ui2.ActionRunning
import app.ui2.ActionState
import app.ui2.DialogConfirmButton
import app.ui2.DialogDismissButton
import app.ui2.DialogMessage
import app.ui2.DialogMessageText
import app.ui2.AccentButton
import app.ui2.FocusRowShape
import app.ui2.FullScreenOverlay
import app.ui2.MenuSpec
import app.ui2.OverlayContent
import app.ui2.OverlayOptions
import app.ui2.OverlaySpec
import app.ui2.RoundFocusShape
import app.ui2.SelectionList
import app.ui2.SharedUi
import app.ui2.SubmitAction
import app.ui2.focusHighlight
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Composable content chosen by [caseIndex]; the other fields hold the values each variant captures.
 */
@Suppress("UNCHECKED_CAST")
class ProfilePickerContent private constructor(
    private val caseIndex: Int,
    private val firstState: Any?,
    private val callback: Any?,
    private val secondState: Any?,
    private val thirdValue: Any?,
) {

    /**
     * Builds case 9, the submit button. busy lands in firstState, text in callback, the extra
     * state in secondState and scope in thirdValue, which is the order branch 9 casts them back
     * in.
     */
    constructor(
        busy: MutableState<Boolean>,
        second: MutableState<*>,
        text: MutableState<String>,
        scope: CoroutineScope,
    ) : this(9, busy, text, second, scope)

    /**
     * Builds case 1, the "Who's watching?" picker. profiles go to firstState, onPick to callback,
     * currentId to secondState and the focus requester to thirdValue.
     */
    constructor(
        profiles: MutableState<List<Profile>>,
        focusRequester: FocusRequester,
        onPick: (Profile) -> Unit,
        currentId: MutableState<String?>,
    ) : this(1, profiles, onPick, currentId, focusRequester)

    /**
     * Builds case 8, the alert dialog. The dialog state goes to firstState, the message to
     * callback, onDismiss to secondState and the focus requester to thirdValue.
     */
    constructor(
        onDismiss: () -> Unit,
        focusRequester: FocusRequester,
        state: MutableState<*>,
        message: DialogMessage,
    ) : this(8, state, message, onDismiss, focusRequester)

    /**
     * Builds case 10, the contact search. The query goes to firstState, onSelect to callback, the
     * error text to secondState and the loaded list to thirdValue.
     */
    constructor(
        onSelect: (Contact) -> Unit,
        query: MutableState<String>,
        error: MutableState<String?>,
        items: MutableState<List<Contact>?>,
    ) : this(10, query, onSelect, error, items)

    /**
     * Builds the place search, with case number 15. Because invoke() has no branch 15, it falls
     * through to the else branch. The query goes to firstState, onPick to callback, scope to
     * secondState and results to thirdValue.
     */
    constructor(
        scope: CoroutineScope,
        query: MutableState<String>,
        results: MutableState<List<Place>?>,
        onPick: (Place) -> Unit,
    ) : this(15, query, onPick, scope, results)

    /**
     * Generic form where the caller picks the case. It differs from the next overload only in
     * requiring a Function1 as the action, so the caller must supply slot values in the order that
     * case's branch casts them.
     */
    constructor(
        second: Any?,
        action: Function1<*, *>,
        third: Any?,
        first: Any?,
        kind: Int,
    ) : this(kind, first, action, second, third)

    /**
     * Same mapping as the previous constructor but with an untyped action: first to firstState,
     * action to callback, second to secondState, third to thirdValue.
     */
    constructor(
        second: Any?,
        third: Any?,
        action: Any?,
        first: Any?,
        kind: Int,
    ) : this(kind, first, action, second, third)

    // The fifth argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(
        second: Any?,
        third: Any?,
        action: Any?,
        first: Any?,
        flags: Int,
        kind: Int,
    ) : this(kind, first, action, second, third)

    // The last argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(
        title: String,
        options: List<*>,
        selected: String,
        onSelect: Function1<*, *>,
        flags: Int,
    ) : this(6, selected, onSelect, title, options)

    // case 10
    @Composable
    private fun renderProfileList() {
        // The casts mirror the case-10 constructor. Passing a state of another element type fails
        // only when the list is filtered, since generic casts are unchecked.
        val onSelect = callback as (Contact) -> Unit
        val first = firstState as MutableState<String>
        val second = secondState as MutableState<String?>
        val third = thirdValue as MutableState<List<Contact>?>
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Typing writes straight into the shared query state, which recomposes this function
            // and refilters the list below.
            OutlinedTextField(
                value = first.value,
                onValueChange = { first.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = SharedUi.searchLabel,
                singleLine = true,
            )
            // An error is shown even when an earlier list is still present, so old results and an
            // error can appear together.
            val error = second.value
            if (error != null) {
                Text(error, color = MaterialTheme.colorScheme.error)
            }
            val items = third.value
            // Still loading: nothing received and no error yet
            if (items == null && second.value == null) {
                // The spinner shows only while both the list and the error are null. Once either
                // arrives it disappears.
                CircularProgressIndicator()
            }
            if (items != null) {
                // The query is trimmed and lowercased with Locale.ROOT so case folding does not
                // depend on the device language. An empty result means no filtering.
                val text = first.value.trim().lowercase(Locale.ROOT)
                val list = ArrayList<Contact>()
                for (item in items) {
                    if (text.isNotEmpty()) {
                        // Matching is a substring test on "first last" in lowercase. For example,
                        // the query " Ann " becomes "ann" and keeps "Joanna Smith", because
                        // "joanna smith" contains "ann". It drops "Bob Lee".
                        val fullName = "${item.firstName} ${item.lastName}".lowercase(Locale.ROOT)
                        if (!fullName.contains(text)) {
                            continue
                        }
                    }
                    list.add(item)
                }
                // A new ArrayList is built on every recomposition. Because remember compares keys
                // with equals and ArrayList equality is element-wise, the same item content is
                // reused while the filtered contacts and onSelect stay equal.
                val content = remember(list, onSelect) { ContactListItems(12, list, onSelect) }
                // The list is capped at 360 dp tall, so longer results scroll inside it instead of
                // growing the column.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 360.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    content = content,
                )
            }
        }
    }

    // case 13
    @Composable
    private fun renderAddProfileAction() {
        // Slot casts for case 13. The focus requester sits in firstState and the action item in
        // thirdValue.
        val state = secondState as ActionState
        val onClick = callback as (ActionItem) -> Unit
        val item = thirdValue as ActionItem
        val focus = firstState as FocusRequester
        // While the action is running, the button is removed from composition entirely rather than
        // disabled.
        if (state !is ActionRunning) {
            AccentButton(
                onClick = { onClick(item) },
                modifier = Modifier.focusRequester(focus).focusHighlight(),
                content = SharedUi.continueButtonContent,
            )
            // The effect is keyed to Unit but sits inside the if, so it starts again each time the
            // button re-enters composition, for example after a run finishes. Focus then returns
            // to the button.
            LaunchedEffect(Unit) { focus.requestFocus() }
        }
    }

    /**
     * Dispatches on caseIndex. Cases 0 to 14 have their own branches, and any other number,
     * including the 15 used for place search, takes the else branch.
     */
    @Composable
    operator fun invoke() {
        when (caseIndex) {
            // Profile list in settings
            0 -> {
                // Case 0 has no dedicated constructor. firstState must be a Boolean state that the
                // add button sets to true, secondState the profile list, thirdValue the current
                // profile id and callback the row click handler.
                val list = secondState as State<List<Profile>>
                val current = thirdValue as State<String?>
                val cb = callback as (Profile) -> Unit
                val first = firstState as MutableState<Boolean>
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(
                        "Each person gets their own favourites, last channel and languages. With two or more, Ambertide TV asks \"Who's watching?\" when it starts.",
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Each profile gets a clickable row calling cb. The current profile, matched
                    // by id, is bolded and gets the "(watching now)" suffix.
                    for (profile in list.value) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .focusHighlight(FocusRowShape)
                                    .clickable { cb(profile) }
                                    .padding(10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(profile.face, fontSize = 22.sp)
                                Spacer(Modifier.width(12.dp))
                                Text(
                                    profile.name + if (profile.id == current.value) "  (watching now)" else "",
                                    fontWeight = if (profile.id == current.value) FontWeight.Bold else FontWeight.Normal,
                                )
                            }
                            // The extra text button appears only for profiles other than the
                            // current one. Its action is remembered per profile, so the same
                            // instance survives recompositions.
                            if (profile.id != current.value) {
                                val action = remember(profile) { DeferredAction(1, profile) }
                                TextButton(
                                    onClick = action,
                                    modifier = Modifier.focusHighlight(),
                                    content = ProfileButtonLabels.otherProfile,
                                )
                            }
                        }
                    }
                    // The add button shows only while fewer than four profiles exist. Tapping it
                    // just flips the shared flag, and whatever observes that flag opens the add
                    // flow.
                    if (list.value.size < 4) {
                        TextButton(
                            onClick = { first.value = true },
                            modifier = Modifier.focusHighlight(),
                            content = ProfileButtonLabels.addProfile,
                        )
                    }
                }
            }
            // "Who's watching?" picker
            1 -> {
                // Slot casts for case 1, in the order fixed by the case-1 constructor.
                val first = firstState as State<List<Profile>>
                val focus = thirdValue as FocusRequester
                val third = callback as (Profile) -> Unit
                val currentId = secondState as State<String?>
                Box(
                    modifier = Modifier.fillMaxSize().background(Color(0xF0080C14), RectangleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("Who's watching?", color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(28.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(24.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Profiles are laid out in one horizontal row in list order, with no
                            // wrapping.
                            for (profile in first.value) {
                                // The current profile takes the initial focus
                                val base = if (profile.id == currentId.value) {
                                    // Only the profile whose id equals currentId carries the
                                    // shared focus requester. If no profile matches, no item is
                                    // attached to it.
                                    Modifier.focusRequester(focus)
                                } else {
                                    Modifier
                                }
                                Column(
                                    modifier = base
                                        .focusHighlight(RoundFocusShape)
                                        .clickable { third(profile) }
                                        .padding(16.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .size(110.dp)
                                            .background(Color.White.copy(alpha = 0.1f), RoundFocusShape),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Text(profile.face, fontSize = 56.sp)
                                    }
                                    Spacer(Modifier.height(10.dp))
                                    Text(profile.name, color = Color.White, fontSize = 20.sp)
                                }
                            }
                        }
                    }
                }
            }
            // Sleep timer choices
            2 -> {
                // secondState is the remaining minutes, or null when no timer is active. endsAt
                // decides whether "Off" shows as selected.
                val n = secondState as Int?
                val focus = thirdValue as FocusRequester
                val m = callback as () -> Unit
                val endsAt = firstState as MutableState<Long?>
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The message switches on n. A value such as 12 gives "turns off in about 12
                    // min", and null gives the generic explanation.
                    val text = if (n != null) {
                        "Ambertide TV turns off in about $n min."
                    } else {
                        "Ambertide TV closes by itself after the time you pick."
                    }
                    Text(
                        text,
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // One row is built per entry in AppState.snoozeOptions. Each row's click
                    // handler is remembered per minutes value and callback, so rows keep stable
                    // handlers.
                    AppState.snoozeOptions.forEachIndexed { index, minutes ->
                        val choice = remember(minutes, m) { DelayedCallback(minutes, m) }
                        // The first option, whatever its value, takes the focus requester, so
                        // callers requesting focus land on the top row.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(if (index == 0) Modifier.focusRequester(focus) else Modifier)
                                .focusHighlight(FocusRowShape)
                                .clickable(onClick = choice)
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Only the zero-minute option can ever show as selected, and only
                            // while endsAt is null. Rows for active timers never show a checked
                            // radio.
                            RadioButton(selected = minutes == 0 && endsAt.value == null, onClick = null)
                            // The 0, 60, 90 and 120 values have fixed labels. Any other value,
                            // such as 45, renders as "45 minutes".
                            Text(
                                when (minutes) {
                                    0 -> "Off"
                                    60 -> "1 hour"
                                    90 -> "1\u00bd hours"
                                    120 -> "2 hours"
                                    else -> "$minutes minutes"
                                },
                                modifier = Modifier.padding(start = 8.dp),
                            )
                        }
                    }
                }
            }
            // Case 3 reads state.value during composition, so SetupStepScreen redraws whenever the
            // shared setup state changes.
            3 -> {
                val t = secondState as SetupStep
                val counter = thirdValue as MutableIntState
                val m = callback as SetupController
                val state = firstState as MutableState<SetupState>
                SetupStepScreen(t, state.value, counter, m)
            }
            // Case 4 passes a fixed SetupState snapshot instead of a state holder, so this screen
            // only changes if the instance is rebuilt with a new value. Its slot order also
            // differs from case 3.
            4 -> SetupStepScreen(
                secondState as SetupStep,
                thirdValue as SetupState,
                callback as MutableIntState,
                firstState as SetupController,
            )
            // Forwards to SetupField with the controller in secondState, the text in thirdValue,
            // the change handler in callback and a no-argument action in firstState.
            5 -> SetupField(
                secondState as SetupController,
                thirdValue as String,
                callback as (String) -> Unit,
                firstState as () -> Unit,
            )
            // Argument order matches the kind-6 constructor, which stores the title in
            // secondState, the options in thirdValue and the selected value in firstState.
            6 -> SharedUi.OptionPicker(
                secondState as String,
                thirdValue as List<String>,
                firstState as String,
                callback as (String) -> Unit,
            )
            // Popup menu surface
            7 -> {
                val spec = secondState as MenuSpec
                val onFirst = callback as Function1<*, *>
                val onSecond = thirdValue as Function1<*, *>
                val onThird = firstState as Function1<*, *>
                // The requester is remembered so the same instance survives recompositions. The
                // effect keyed to Unit requests focus once when the menu enters composition.
                val focus = remember { FocusRequester() }
                LaunchedEffect(Unit) { focus.requestFocus() }
                // The menu has a fixed 300 by 460 dp size regardless of how many entries the spec
                // holds.
                Surface(
                    modifier = Modifier.size(300.dp, 460.dp),
                    shape = RoundedCornerShape(16.dp),
                    color = MaterialTheme.colorScheme.surface,
                    content = MenuSurfaceContent(spec, focus, onFirst, onSecond, onThird),
                )
            }
            8 -> {
                val onDismiss = secondState as () -> Unit
                val focus = thirdValue as FocusRequester
                val state = firstState as MutableState<*>
                val message = callback as DialogMessage
                // Both an outside dismiss request and the confirm button call onDismiss. Only the
                // confirm button receives the focus requester.
                AlertDialog(
                    onDismissRequest = onDismiss,
                    confirmButton = DialogConfirmButton(onDismiss, focus, 1),
                    dismissButton = DialogDismissButton(onDismiss, state, 0),
                    title = DialogMessageText(message, 0),
                    text = DialogMessageText(message, 1),
                )
            }
            9 -> {
                val first = firstState as MutableState<Boolean>
                val second = secondState as MutableState<*>
                val scope = thirdValue as CoroutineScope
                val text = callback as MutableState<String>
                // The button is enabled only when the text has a non-whitespace character and no
                // submission is in flight. For example, "  " keeps it disabled, as does busy being
                // true.
                val enabled = !text.value.isBlank() && !first.value
                // Keyed on all four holders, so one SubmitAction instance is reused until a
                // different state object or scope is passed in.
                val onClick = remember(first, second, scope, text) { SubmitAction(text, first, second, scope) }
                Button(
                    onClick = onClick,
                    modifier = Modifier.focusHighlight(),
                    enabled = enabled,
                    content = SharedUi.submitButtonContent,
                )
            }
            10 -> renderProfileList()
            11 -> {
                val onClose = secondState as () -> Unit
                val spec = thirdValue as OverlaySpec
                val onAction = callback as () -> Unit
                val options = firstState as OverlayOptions
                val view: View = LocalView.current
                // The view-bound action is remembered per View. SideEffect runs it after every
                // successful recomposition of this branch, not just once.
                val viewAction = remember(view) { DeferredAction(10, view) }
                SideEffect(viewAction)
                // A fresh requester is remembered for the overlay, and focus is requested once
                // when the branch first composes.
                val focus = remember { FocusRequester() }
                LaunchedEffect(Unit) { focus.requestFocus() }
                FullScreenOverlay(OverlayContent(onClose, focus, spec, onAction, options, 0))
            }
            // Forwards to SelectionList with the option list in secondState, the current value in
            // thirdValue and the two String callbacks in callback and firstState.
            12 -> SelectionList(
                secondState as List<String>,
                thirdValue as String,
                callback as (String) -> Unit,
                firstState as (String) -> Unit,
            )
            13 -> renderAddProfileAction()
            // Forwards to ActionPanel with the panel model in secondState and three no-argument
            // actions taken from thirdValue, callback and firstState.
            14 -> ActionPanel(
                secondState as PanelModel,
                thirdValue as () -> Unit,
                callback as () -> Unit,
                firstState as () -> Unit,
            )
            // Place search
            else -> {
                // Also reached by any caseIndex outside 0 to 14, so a mistyped case number ends
                // here and fails on these casts.
                val scope = secondState as CoroutineScope
                val query = firstState as MutableState<String>
                val results = thirdValue as MutableState<List<Place>?>
                val onPick = callback as (Place) -> Unit
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The keyboard Search action and the button below each hold their own
                    // remembered search object keyed only on scope. Both receive the same query
                    // and results holders.
                    val search = remember(scope) { PlaceSearchAction(scope, query, results, 25) }
                    OutlinedTextField(
                        value = query.value,
                        onValueChange = { query.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = search),
                    )
                    val runSearch = remember(scope) { SearchTask(scope, query, results, 16) }
                    PlaceOptionRow(searchButtonText.resolve(), false, runSearch)
                    val places = results.value
                    // A non-null empty list shows the no-matches text. A null list shows nothing,
                    // neither that text nor any rows.
                    if (places != null && places.isEmpty()) {
                        Text(noMatchesText.resolve(), color = appColors().secondaryText)
                    }
                    if (places != null) {
                        for (place in places) {
                            // The label joins the non-blank city and region with ", ". For
                            // example, city "Lyon" with a blank region gives "Lyon", and with
                            // region "Rhône" gives "Lyon, Rhône".
                            val label = listOf(place.city, place.region)
                                .filter { !it.isBlank() }
                                .joinToString(", ")
                            // Each row builds a new lambda capturing its place, so picking always
                            // reports the place shown on that row.
                            PlaceOptionRow(label, false, { onPick(place) })
                        }
                    }
                }
            }
        }
    }
}
