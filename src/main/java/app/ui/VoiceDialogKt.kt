/*
 * Shows the voice input dialog and connects its remembered state to the effects that drive it.
 * Five states are kept across recompositions: the phase, the spoken text, the status text, the
 * input level and the session key. A focus requester is kept as well. These are handed to a
 * permission callback, a start effect, a recognizer effect and a focus effect. The recognizer
 * effect is given the session key's value as its key, and the dialog text scales a microphone
 * pulse from the level while the phase is Listening.
 */
package app.ui

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import animation.FloatAnimations
import app.ui2.ThemeColors
import compose.ActivityResults
import contracts.ActivityContract
import focus.FocusRequester
import graphics.Colors
import lambda.ComposableLambdas
import material.Dialogs
import result.Launcher
import runtime.ComposeRuntime
import runtime.Composer
import runtime.Composers
import runtime.MutableIntState
import runtime.MutableState
import support.ComposeSupport
import util.ComposeHelpers

val voiceDialogMode: Int = 0

/** Packed ARGB colour 0xFFE53935. */
val voiceAccentColor: Long = Colors.color(4293212469L)

/**
 * Voice input dialog: asks for the microphone permission, runs recognition while the
 * session key is unchanged, and hands the spoken text to [onSpoken].
 */
@Suppress("UNCHECKED_CAST")
fun VoiceDialog(changed: Int, composer: Composer, onDismiss: () -> Unit, onSpoken: (String) -> Unit) {
    // This start and endRestartGroup at the end must pair on every path, including the skip
    // branch.
    composer.startRestartGroup(96196750)
    // dirty ORs the caller's changed bits with per-argument bits: 4 or 2 for onSpoken, and 32 or
    // 16 for onDismiss. For example, changed = 0 with both callbacks changed gives 4 or 32 = 36.
    val dirty = (if (composer.changed(onSpoken)) 4 else 2) or changed or (if (composer.changed(onDismiss)) 32 else 16)
    // Starts true and is cleared below unless the phase is Listening. It sets the pulse target and
    // is passed to the dialog text.
    var listening = true
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val empty = Composers.Empty
        // Each remember reads the next slot and creates and stores the value only if the slot is
        // Empty. The order of these reads must stay the same between compositions.
        var stateSlot = composer.rememberedValue()
        if (stateSlot === empty) {
            // The phase starts as Asking on first composition.
            stateSlot = ComposeRuntime.mutableStateOf(VoiceState.Asking)
            composer.updateRememberedValue(stateSlot)
        }
        val state = stateSlot as MutableState<Any?>
        var spokenSlot = composer.rememberedValue()
        if (spokenSlot === empty) {
            spokenSlot = ComposeRuntime.mutableStateOf("")
            composer.updateRememberedValue(spokenSlot)
        }
        val spokenText = spokenSlot as MutableState<Any?>
        var statusSlot = composer.rememberedValue()
        if (statusSlot === empty) {
            statusSlot = ComposeRuntime.mutableStateOf("")
            composer.updateRememberedValue(statusSlot)
        }
        val statusText = statusSlot as MutableState<Any?>
        var levelSlot = composer.rememberedValue()
        if (levelSlot === empty) {
            levelSlot = ComposeRuntime.mutableStateOf(0.0f)
            composer.updateRememberedValue(levelSlot)
        }
        val level = levelSlot as MutableState<Any?>
        val sessionSlot = composer.rememberedValue()
        // The session key starts at 0. The recognizer effect below is given its value as the key.
        val sessionKey = (if (sessionSlot === empty) ComposeSupport.rememberIntState(0, composer) else sessionSlot) as MutableIntState
        val focusSlot = composer.rememberedValue()
        val focusRequester = (if (focusSlot === empty) ComposeHelpers.rememberFocusRequester(composer) else focusSlot) as FocusRequester
        val contract = ActivityContract(2)
        var permissionCallback = composer.rememberedValue()
        if (permissionCallback === empty) {
            // The permission callback receives the phase, the session key and the status text. It
            // is made once and kept in its slot.
            permissionCallback = PermissionResultCallback(state, sessionKey, statusText)
            composer.updateRememberedValue(permissionCallback)
        }
        val permissionLauncher: Launcher =
            ActivityResults.rememberLauncher(contract, permissionCallback as Function1<Any?, Any?>, composer, 48)
        // The start effect is rebuilt only when the context or the launcher changes, and it is
        // launched with Unit as its key.
        val startChanged = composer.changed(context) or composer.changed(permissionLauncher)
        var startEffect = composer.rememberedValue()
        if (startChanged || startEffect === empty) {
            startEffect = VoiceStartEffect(context, state, sessionKey, permissionLauncher, statusText, null)
            composer.updateRememberedValue(startEffect)
        }
        ComposeRuntime.launchedEffect(composer, startEffect as Function2<Any?, Any?, Any?>, Unit)
        val key = sessionKey.intValue
        // Rebuilt when the context changes or dirty shows a changed callback. For example, dirty
        // 36 gives (36 and 0x70) = 32 and (36 and 0xe) = 4, so both checks hold.
        val recognizerChanged = composer.changed(context) or ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4)
        var recognizerEffect = composer.rememberedValue()
        if (recognizerChanged || recognizerEffect === empty) {
            val effect = RecognizerEffect(context, sessionKey, spokenText, statusText, state, level, onDismiss, onSpoken)
            composer.updateRememberedValue(effect)
            recognizerEffect = effect
        }
        ComposeRuntime.disposableEffect(key, recognizerEffect as Function1<Any?, Any?>, composer)
        // The focus effect is created once and launched with the current phase as its key.
        val current = state.value as VoiceState
        var focusEffect = composer.rememberedValue()
        if (focusEffect === empty) {
            focusEffect = FocusEffect(null, state, focusRequester)
            composer.updateRememberedValue(focusEffect)
        }
        ComposeRuntime.launchedEffect(composer, focusEffect as Function2<Any?, Any?, Any?>, current)
        val palette = ThemeColors.current()
        if ((state.value as VoiceState) != VoiceState.Listening) {
            listening = false
        }
        // The target scale is 1 plus a quarter of the level while listening, and 1 otherwise. For
        // example, level 0.8 gives 1.2.
        val pulse = FloatAnimations.animateFloatAsState(
            if (listening) 1.0f + (level.value as Number).toFloat() * 0.25f else 1.0f, null, "micPulse", composer,
            3072, 22)
        // onDismiss is passed both as the dialog's dismiss handler and inside CallbackContent. The
        // text content gets listening, the palette, the pulse, the phase, the spoken text and the
        // status.
        Dialogs.alertDialog(
            onDismiss,
            ComposableLambdas.composableLambda(-392361770,
                VoiceConfirmLambda(context, permissionLauncher, focusRequester, state, sessionKey, 0), composer),
            null,
            ComposableLambdas.composableLambda(-2039724712, CallbackContent(7, onDismiss), composer),
            ComposableSingletons.voiceDialogTitle,
            ComposableLambdas.composableLambda(-215801829,
                VoiceDialogText(listening, palette, pulse, state, spokenText, statusText), composer),
            null, 0L, 0L, 0L, 0L, 0.0f, null, composer,
            ((dirty shr 3) and 0xe) or 0x1b0c30, 0, 16276)
    } else {
        // When shouldExecute returns false, the dialog emitted last time is kept.
        composer.skipToGroupEnd()
    }
    // A null scope means no restart is registered. Otherwise the scope gets a RecomposeLambda
    // holding the same callbacks and changed value.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.onUpdate = RecomposeLambda(onSpoken, onDismiss, changed, 3)
    }
}
