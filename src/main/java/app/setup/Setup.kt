package app.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.ui2.focusHighlight

// A step-by-step setup (ProfilePickerContent cases 3 to 5): each step asks for one answer.

/** One step: its title and what it asks for. */
data class SetupStep(val title: String, val hint: String)

/** The answers given so far, by step title. */
data class SetupState(val answers: Map<String, String> = emptyMap())

/** Keeps the answers ([state]) of the steps. */
class SetupController {
    val state: MutableState<SetupState> = mutableStateOf(SetupState())

    fun answer(step: SetupStep, value: String) {
        state.value = state.value.copy(answers = state.value.answers + (step.title to value))
    }
}

/** A step of the setup; OK in its field moves [counter] on to the next step. */
@Composable
fun SetupStepScreen(step: SetupStep, state: SetupState, counter: MutableIntState, controller: SetupController) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(step.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        SetupField(controller, state.answers[step.title].orEmpty(), { controller.answer(step, it) }, { counter.intValue++ })
        Text(step.hint, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)
    }
}

/** The field of a step: [onChange] gets each edit, [onDone] the keyboard's Done. */
@Composable
fun SetupField(controller: SetupController, value: String, onChange: (String) -> Unit, onDone: () -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth().focusHighlight(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}
